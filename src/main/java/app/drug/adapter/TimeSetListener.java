/*
 * Stores a time picked in the picker into one slot of a reminder time list, then keeps the
 * adapter's list sorted and refreshes it.
 */
package app.drug.adapter;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.collections.CollectionsKt;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final ArrayList times;
    public final int index;
    public final ReminderTimeAdapter parent;

    public TimeSetListener(ArrayList times, int index, ReminderTimeAdapter p) {
        this.times = times;
        this.index = index;
        this.parent = p;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Today's date with the chosen hour and minute and zeroed seconds; picking 8:30 yields
        // today at 08:30:00.000 in milliseconds.
        long ret = calendar.getTimeInMillis();
        times.set(index, ret);

        // Sorting happens after the set, so index names the slot before sorting.
        if (parent.times.size() > 1)
            CollectionsKt.sortWith(parent.times, new SortComparator(0, parent));
        parent.refresh();
    }
}
