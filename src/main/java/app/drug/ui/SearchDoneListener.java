/*
 * Maps a keyboard action to a screen's main action: mode 0 treats Done (action id 6) in
 * ReportActionReviewFragment as a click on the button in its binding's secondary slot, and any
 * other mode treats Search (action id 3) as a tap on a CustomSearchBar's search icon. Returning
 * true consumes the action, while other ids return false and fall through to default handling.
 */
package app.drug.ui;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import config.BuildConfig;
import app.data.ReminderRepository;
import logging.AppLog;
import ui.holder.ComponentContainer;

import ru.weltedex.analogilekarstv.ui.fragments.ReportActionReviewFragment;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;

public final class SearchDoneListener implements TextView.OnEditorActionListener {
    public final int mode;
    /**
     * A ReportActionReviewFragment for mode 0 and a CustomSearchBar for any other mode; it is cast
     * only when an action arrives.
     */
    public final Object target;

    public SearchDoneListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        boolean z = false;
        switch (this.mode) {
            case 0: {
                ReportActionReviewFragment fragment = (ReportActionReviewFragment) this.target;
                if (i == 6) {
                    if (BuildConfig.logTarget != null) {
                        ReminderRepository.logMessage("ReportActionsFragment", "call button click from IME_ACTION_DONE");
                    }
                    // Logged to ReminderRepository only when BuildConfig.logTarget is set, and
                    // through AppLog in every case.
                    AppLog.logFine("ReportActionsFragment", "getLogger(...)", "call button click from IME_ACTION_DONE");
                    ComponentContainer binding = fragment.binding;
                    ((Button) binding.secondary).callOnClick();
                    z = true;
                }
                return z;
            }
            default: {
                CustomSearchBar searchBar = (CustomSearchBar) this.target;
                if (i == 3) {
                    // Invokes the same function the search bar runs for its icon, so pressing
                    // Search on the keyboard and tapping the icon behave alike.
                    searchBar.getSearchIconClickListener().invoke();
                    z = true;
                }
                return z;
            }
        }
    }
}
