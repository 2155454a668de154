/*
 * Click listener that closes the dialog it was built with. Modes 0 to 4 call cancel, which on an
 * Android Dialog also runs any cancel listener set on it before dismissing. Mode 5 and any other
 * value call dismiss, which closes the dialog without that cancel callback.
 */
package app.reminder;

import android.view.View;

import ru.weltedex.analogilekarstv.ui.activity.DrugActivity;
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity;
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity;

public final class DialogButtonListener implements View.OnClickListener {

    public final int mode;
    public final android.app.Dialog dialog;
    public DialogButtonListener(android.app.Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Modes 2 and 3 behave the same; the branches differ only in which activity's static value
        // they read before closing the dialog.
        switch(this.mode) {

            case 0:
                int i = DrugActivity.UNSET_VALUE;
                this.dialog.cancel();
                break;
            case 1:
                int i1 = FirstAidActivity.DEFAULT_VALUE;
                this.dialog.cancel();
                break;
            case 2:
                int i2 = ReminderActivity.DEFAULT_STATE;
                this.dialog.cancel();
                break;
            case 3:
                int i3 = ReminderActivity.DEFAULT_STATE;
                this.dialog.cancel();
                break;
            case 4:
                int i4 = SearchHistoryActivity.INITIAL_POSITION;
                this.dialog.cancel();
                break;
            case 5:

                this.dialog.dismiss();
                break;
            default:

                this.dialog.dismiss();
                break;
        }
    }
}
