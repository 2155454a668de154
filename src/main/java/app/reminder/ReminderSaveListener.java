/*
 * Click handler for a day-selection dialog. It copies the checked state of seven check boxes into
 * the activity's selectedDays under keys 1 to 7, sets the days text in the activity's layout from
 * getDaysText, and closes the dialog. The map is fully written before getDaysText is called.
 */
package app.reminder;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity;
import ui.holder.ReminderBinding;

public final class ReminderSaveListener implements View.OnClickListener {

    public final Dialog dialog;
    public final ReminderActivity activity;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    public final CheckBox checkBox4;
    public final CheckBox checkBox5;
    public final CheckBox checkBox6;
    public final CheckBox checkBox7;

    public ReminderSaveListener(ReminderActivity activity, CheckBox checkBox1, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, CheckBox checkBox6, CheckBox checkBox7, Dialog dialog) {
        this.activity = activity;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.checkBox5 = checkBox5;
        this.checkBox6 = checkBox6;
        this.checkBox7 = checkBox7;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ReminderActivity activity = this.activity;

        // checkBox1 maps to key 1 and so on up to checkBox7 and key 7, so the order of the
        // constructor arguments decides which day each box stands for.
        activity.selectedDays.put(1, this.checkBox1.isChecked());
        activity.selectedDays.put(2, this.checkBox2.isChecked());
        activity.selectedDays.put(3, this.checkBox3.isChecked());
        activity.selectedDays.put(4, this.checkBox4.isChecked());
        activity.selectedDays.put(5, this.checkBox5.isChecked());
        activity.selectedDays.put(6, this.checkBox6.isChecked());
        activity.selectedDays.put(7, this.checkBox7.isChecked());

        ReminderBinding binding = activity.binding;
        // If binding is null, the method throws before dismissing, which leaves the dialog open
        // while selectedDays is already updated.
        if (binding == null) {
            c5.i_2.l("binding");
            throw null;
        }
        binding.daysText.setText(activity.getDaysText());
        this.dialog.dismiss();
    }
}
