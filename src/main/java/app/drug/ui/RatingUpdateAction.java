/*
 * Handles a failed rating upload for ReportActionRateFragment: it launches DrugLoadCoroutine in
 * mode 1 with the chosen rating in the fragment's lifecycle scope and, while the fragment is
 * added, sets the status text.
 */
package app.drug.ui;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import bindings.SearchHistoryBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import coroutines.CoroutineLauncher;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ui.fragments.ReportActionRateFragment;

public final class RatingUpdateAction implements Function0 {
    public final ReportActionRateFragment fragment;
    public final float rating;

    public RatingUpdateAction(ReportActionRateFragment reportActionRateFragment, float f) {
        this.fragment = reportActionRateFragment;
        this.rating = f;
    }

    @Override
    public final Object invoke() {
        ReportActionRateFragment reportActionRateFragment = this.fragment;
        // Mode 1 here, against mode 0 in RatingResultHandler, is the only difference in what the
        // two handlers pass to DrugLoadCoroutine.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(reportActionRateFragment), null, null, new DrugLoadCoroutine(reportActionRateFragment, this.rating, null, 1), 3);
        // Unlike the success path, this leaves the action button as it was and only sets the
        // status text, and only while the fragment is attached, since requireContext throws
        // otherwise.
        if (reportActionRateFragment.isAdded()) {
            SearchHistoryBinding searchHistoryBinding = reportActionRateFragment.binding;
            ((TextView) searchHistoryBinding.statusText).setText(reportActionRateFragment.requireContext().getString(R.string.report_actions_thanks_grades_successful_saved));
        }
        return Unit.INSTANCE;
    }
}
