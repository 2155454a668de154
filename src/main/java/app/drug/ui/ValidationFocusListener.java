/*
 * Scrolls ReportActionReviewFragment so a review field is visible when that field gains focus.
 * Each instance watches one field chosen by mode, the binding's fallback slot for 0, tertiary for
 * 1 and quaternary for any other value, and hands that ValidationEditText to the fragment's
 * scrollIntoView. Losing focus does nothing.
 */
package app.drug.ui;

import android.view.View;

import ru.weltedex.analogilekarstv.ui.fragments.ReportActionReviewFragment;
import ru.weltedex.analogilekarstv.views.ValidationEditText;

import ui.holder.ComponentContainer;

public final class ValidationFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    /**
     * The fragment's binding is read at each focus change rather than stored here, so it must be
     * set before any watched field can take focus.
     */
    public final ReportActionReviewFragment fragment;

    public ValidationFocusListener(ReportActionReviewFragment reportActionReviewFragment, int i) {
        this.mode = i;
        this.fragment = reportActionReviewFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
            case 0:
                if (z) {
                    ReportActionReviewFragment reportActionReviewFragment = this.fragment;
                    ComponentContainer binding = reportActionReviewFragment.binding;
                    ValidationEditText validationEditText = (ValidationEditText) binding.fallback;
                    // The field comes from the binding by mode, not from the view argument, so the
                    // listener scrolls to its own slot's field whichever view it is attached to.
                    reportActionReviewFragment.scrollIntoView(validationEditText);
                    break;
                }
                break;
            case 1:
                if (z) {
                    ReportActionReviewFragment reportActionReviewFragment2 = this.fragment;
                    ComponentContainer binding2 = reportActionReviewFragment2.binding;
                    ValidationEditText validationEditText2 = (ValidationEditText) binding2.tertiary;
                    reportActionReviewFragment2.scrollIntoView(validationEditText2);
                    break;
                }
                break;
            default:
                if (z) {
                    ReportActionReviewFragment reportActionReviewFragment3 = this.fragment;
                    ComponentContainer binding3 = reportActionReviewFragment3.binding;
                    ValidationEditText validationEditText3 = (ValidationEditText) binding3.quaternary;
                    reportActionReviewFragment3.scrollIntoView(validationEditText3);
                    break;
                }
                break;
        }
    }
}
