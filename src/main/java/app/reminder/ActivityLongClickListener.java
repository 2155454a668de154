/*
 * Handles a long press on one of several drug-lookup screens by starting MainActivity with a fixed
 * flag value on the intent. The mode given at construction picks the HostActivity subclass that
 * the stored activity is cast to: 0 is DrugActivity, 1 is DrugOptionsActivity, 2 is
 * DrugsOfRubricActivity, 3 is FoundDrugsActivity, and any other value is RubricListActivity. The
 * cast activity serves as the intent's context and also calls startActivity.
 */
package app.reminder;

import android.content.Intent;
import android.view.View;

import compat.HostActivity;

import ru.weltedex.analogilekarstv.ui.activity.DrugActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity;
import ru.weltedex.analogilekarstv.ui.activity.FoundDrugsActivity;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity;

public final class ActivityLongClickListener implements View.OnLongClickListener {
    /**
     * The creator chooses this value, and it must match the runtime type of activity, because a
     * mismatch makes the cast in onLongClick throw ClassCastException.
     */
    public final int mode;
    public final HostActivity activity;

    public ActivityLongClickListener(HostActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i;

        // Every branch returns true, which tells Android the long click was consumed, so the view
        // does no further long-click handling of its own.
        switch(this.mode) {
            case 0:

                DrugActivity activity = (DrugActivity) this.activity;
                i = DrugActivity.UNSET_VALUE;
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(268468224);
                activity.startActivity(intent);
                return true;
            case 1:

                DrugOptionsActivity activity1 = (DrugOptionsActivity) this.activity;
                i = DrugOptionsActivity.UNSET_VALUE;
                Intent intent2 = new Intent(activity1, MainActivity.class);
                intent2.setFlags(268468224);

                activity1.startActivity(intent2);
                return true;
            case 2:

                DrugsOfRubricActivity activity2 = (DrugsOfRubricActivity) this.activity;
                i = DrugsOfRubricActivity.defaultValue;
                Intent intent3 = new Intent(activity2, MainActivity.class);
                intent3.setFlags(268468224);

                activity2.startActivity(intent3);
                return true;
            case 3:
                FoundDrugsActivity activity3 = (FoundDrugsActivity) this.activity;
                i = FoundDrugsActivity.defaultValue;
                Intent intent4 = new Intent(activity3, MainActivity.class);
                intent4.setFlags(268468224);

                activity3.startActivity(intent4);
                return true;
            // Mode 4 and every other value, including negative ones, end up here.
            default:
                RubricListActivity activity4 = (RubricListActivity) this.activity;
                i = RubricListActivity.INITIAL_POSITION;
                Intent intent5 = new Intent(activity4, MainActivity.class);
                intent5.setFlags(268468224);

                activity4.startActivity(intent5);
                return true;

        }
    }
}
