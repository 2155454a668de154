/*
 * Formats NumberPicker values as half steps. The picker's integer is halved and passed to the
 * stored function, and that function's String result is the text shown, so value 3 is passed as
 * 1.5 and value 0 as 0.0.
 */
package app.reminder;

import android.widget.NumberPicker;

import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity;

public final class NumberPickerFormatter implements NumberPicker.Formatter {

    public final kotlin.jvm.functions.Function1 transform;
    public NumberPickerFormatter(kotlin.jvm.functions.Function1 transform) {
        this.transform = transform;
    }

    @Override
    public final String format(int value) {
        kotlin.jvm.functions.Function1 fun;

        int defVal = ReminderActivity.DEFAULT_STATE;
        fun = this.transform;
        // each picker step is half a unit
        Double half = value * 0.5;
        return (String) fun.invoke(half);

    }
}
