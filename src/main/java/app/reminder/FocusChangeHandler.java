/*
 * Focus listener that, in mode 0, shows the soft keyboard for FirstAidActivity's search view when
 * focus is gained and hides it by the search view's window token when focus is lost. Any other
 * mode does nothing. When the activity has no inputMethodManager, "imm" is passed to c5.i_2.l and
 * an exception is thrown.
 */
package app.reminder;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;

public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final int mode;

    /**
     * In mode 0 this must be a FirstAidActivity; the cast fails otherwise.
     */
    public final Object target;

    public FocusChangeHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                FirstAidActivity firstAidActivity = (FirstAidActivity) obj;
                if (hasFocus) {
                    InputMethodManager inputMethodManager = firstAidActivity.inputMethodManager;
                    if (inputMethodManager != null) {
                        // Flag 1 is InputMethodManager.SHOW_IMPLICIT, and the keyboard targets the
                        // search view, not v.
                        inputMethodManager.showSoftInput(firstAidActivity.getSearchView(), 1);
                        return;
                    } else {
                        c5.i_2.l("imm");
                        throw null;
                    }
                }
                InputMethodManager inputMethodManager2 = firstAidActivity.inputMethodManager;
                if (inputMethodManager2 != null) {
                    // Flag 0 hides the keyboard with no extra hide flags.
                    inputMethodManager2.hideSoftInputFromWindow(firstAidActivity.getSearchView().getWindowToken(), 0);
                    return;
                } else {
                    c5.i_2.l("imm");
                    throw null;
                }
            // Cut: mode 1 (an older copy of CustomSearchBar's own focus lambda, no caller; it needs
            // the bar's private views) and modes 2/else (Material TextInputLayout end-icon
            // delegates, library copies with no app caller).
            default:
                return;
        }
    }
}
