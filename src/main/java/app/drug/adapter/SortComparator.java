/*
 * Comparator with two modes chosen by kind. Kind 0 orders reminder times by the HH:mm text from
 * the owning ReminderTimeAdapter; any other value orders MaterialButtons within the owning toggle
 * group. owner must fit the mode, or the cast throws ClassCastException.
 */
package app.drug.adapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {

    final public int kind;
    final public Object owner;

    public SortComparator(int number, Object reminderTimeAdapter) {
        this.kind = number;
        this.owner = reminderTimeAdapter;
    }

    @Override
    public final int compare(Object t1, Object t2) {
        switch (this.kind) {
            case 0:
                long j = ((Number) t1).longValue();
                ReminderTimeAdapter l = (ReminderTimeAdapter) this.owner;
                // Only the clock text is compared and the date is ignored, so 23:00 yesterday
                // sorts after 07:00 today; zero-padded HH:mm makes text order match clock order.
                String o = l.timeFormat.format(Long.valueOf(j));
                long j2 = ((Number) t2).longValue();
                return ComparisonsKt.compareValues(o,
                        l.timeFormat.format(Long.valueOf(j2)));
            default:
                MaterialButton mb = (MaterialButton) t1;
                MaterialButton mb2 = (MaterialButton) t2;
                MaterialButtonToggleGroup mbtg = (MaterialButtonToggleGroup) this.owner;

                // false sorts before true. Unchecked buttons come first, then unpressed before
                // pressed, then the lower child index; for example, two checked, unpressed buttons
                // at indexes 3 and 1 put index 1 first.
                int c = Boolean.valueOf(mb.isChecked()).compareTo(Boolean.valueOf(mb2.isChecked()));
                if (c == 0) {
                    c = Boolean.valueOf(mb.isPressed())
                            .compareTo(Boolean.valueOf(mb2.isPressed()));
                    if (c == 0) {
                        c = Integer.valueOf(mbtg.indexOfChild(mb))
                                .compareTo(Integer.valueOf(mbtg.indexOfChild(mb2)));
                    }
                }
                return c;
        }
    }
}
