/*
 * Click listener that flips the checked state of one CheckBox, so a click on some other view can
 * toggle that box. Every branch, kinds 0 to 5 and the default alike, does exactly the same thing;
 * the kind only labels the instance.
 */
package app.reminder;

import android.view.View;
import android.widget.CheckBox;

import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final int kind;
    public final CheckBox checkBox;

    /**
     * The kind is stored but does not change behaviour, since each branch of onClick toggles the
     * same box it was given here.
     */
    public CheckBoxToggleListener(CheckBox checkBox, int i) {
        this.kind = i;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        CheckBox checkBox = this.checkBox;
        switch (kind) {
            case 0: {
                int i = ReminderActivity.defaultValue;
                // Inverts the current state: checked becomes unchecked and unchecked becomes
                // checked. A real state change also reaches any checked-change listener on the
                // box, as setChecked does.
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            case 1: {
                int i = ReminderActivity.defaultValue;
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            case 2: {
                int i = ReminderActivity.defaultValue;
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            case 3: {
                int i = ReminderActivity.defaultValue;
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            case 4: {
                int i = ReminderActivity.defaultValue;
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            case 5: {
                int i = ReminderActivity.defaultValue;
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            // Kinds outside 0 to 5, negative ones included, reach this branch and still toggle.
            default: {
                int i = ReminderActivity.defaultValue;
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
        }
    }
}
