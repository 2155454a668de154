package app.reminder;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import app.coroutines.ContinuationTask;
import app.data.ReminderRepository;
import app.widgets.SearchButton;
import app.widgets.VisibilityMode;
import config.BuildConfig;
import logging.AppLog;
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;

/**
 * One focus listener for several views. The mode picks the target's type, and target must be of
 * that type or the cast fails.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final int mode;

    public final Object target;

    public FocusChangeHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        int mode = this.mode;
        // taskId is passed unchanged to ContinuationTask in mode 1. i is the shared loop index,
        // which is safe because only one of the two loops runs.
        int taskId = 14;
        int i = 0;
        Object obj = this.target;
        switch (mode) {
            case 0:
                FirstAidActivity firstAidActivity = (FirstAidActivity) obj;
                if (hasFocus) {
                    InputMethodManager inputMethodManager = firstAidActivity.inputMethodManager;
                    if (inputMethodManager != null) {
                        // Flag 1 is InputMethodManager.SHOW_IMPLICIT; the hide call passes 0,
                        // meaning no flags.
                        inputMethodManager.showSoftInput(firstAidActivity.getSearchView(), 1);
                        return;
                    } else {
                        c5.i_2.l("imm");
                        throw null;
                    }
                }
                InputMethodManager inputMethodManager2 = firstAidActivity.inputMethodManager;
                if (inputMethodManager2 != null) {
                    inputMethodManager2.hideSoftInputFromWindow(firstAidActivity.getSearchView().getWindowToken(), 0);
                    return;
                } else {
                    c5.i_2.l("imm");
                    throw null;
                }
            case 1:
                CustomSearchBar customSearchBar = (CustomSearchBar) obj;
                int defaultFlags = CustomSearchBar.defaultFlags;
                String msg = "hasFocus: " + hasFocus;
                c5.i_2.e("msg", msg);
                if (BuildConfig.logReceiver != null) {
                    ReminderRepository.logMessage("CustomSearchBar", msg);
                }
                AppLog.log("CustomSearchBar", "getLogger(...)", msg);
                // The outside focus listener is told before any view changes.
                customSearchBar.searchFocusChangeListener.invoke(Boolean.valueOf(hasFocus));
                View view = customSearchBar.suggestionsList;
                ArrayList arrayList = customSearchBar.entries;
                View view2 = customSearchBar.titleView;
                if (hasFocus) {
                    // while searching, the title and focus-bound buttons are hidden
                    view2.setVisibility(8);
                    int size = arrayList.size();
                    while (i < size) {
                        SearchButton searchButton2 = (SearchButton) arrayList.get(i);
                        // Only buttons in these two visibility modes follow focus; all others keep
                        // their current visibility. 8 is View.GONE and 0 is View.VISIBLE.
                        if (searchButton2.mode == VisibilityMode.SET_SEARCH_FOCUS || searchButton2.mode == VisibilityMode.HIDE_WHEN_SEARCH_IF_FOCUS) {
                            searchButton2.button.setVisibility(8);
                        }
                        i++;
                    }
                    u5.e_2 dispatcher = n5.J_2.a;
                    n5.z_2.r(n5.z_2.b(s5.o_2.a), null, null, new ContinuationTask(customSearchBar, null, taskId), 3);
                    view.setVisibility(0);
                } else {
                    // Losing focus restores the title and the same buttons and hides suggestions,
                    // undoing the focus branch step for step.
                    view2.setVisibility(0);
                    int size2 = arrayList.size();
                    while (i < size2) {
                        SearchButton searchButton3 = (SearchButton) arrayList.get(i);
                        if (searchButton3.mode == VisibilityMode.SET_SEARCH_FOCUS || searchButton3.mode == VisibilityMode.HIDE_WHEN_SEARCH_IF_FOCUS) {
                            searchButton3.button.setVisibility(0);
                        }
                        i++;
                    }
                    view.setVisibility(8);
                }
                return;
            case 2:
                w3.c_2 delegate = (w3.c_2) obj;
                delegate.s(delegate.t());
                return;
            default:
                w3.i_2 iconDelegate = (w3.i_2) obj;
                // l is set before p() is called; s(false) and clearing m happen only on losing
                // focus.
                iconDelegate.l = hasFocus;
                iconDelegate.p();
                if (!hasFocus) {
                    iconDelegate.s(false);
                    iconDelegate.m = false;
                    return;
                }
                return;
        }
    }
}
