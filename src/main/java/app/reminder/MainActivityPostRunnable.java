/*
 * Runnable for the main activity that works on the title card taken from its binding. Kind 0 shows
 * a hint tooltip anchored on that card. Every other kind measures the card and stores its width,
 * less a margin, in the shared preferences under titleWidth, but only while no real width has been
 * stored yet. Reading the width makes sense only once the card has been laid out, because a view
 * reports 0 before measurement.
 */
package app.reminder;

import android.content.SharedPreferences;

import androidx.cardview.widget.CardView;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import app.data.ReminderRepository;
import c5.Intrinsics;
import util.CursorUtil;
import app.bridge.TaggedHolder;
import bindings.ViewBindingHolder;

public final class MainActivityPostRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityPostRunnable(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int width;
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                TaggedHolder binding = activity.binding;
                // Throws UninitializedPropertyAccessException when the binding has not been
                // assigned yet; the throw null after it is never reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The title card is the second view of the binding holder's target; the tooltip
                // text comes from the text4hint string resource.
                CardView cardView = (CardView) ((ViewBindingHolder) binding.target).second;
                String string = activity.getString(R.string.text4hint);
                Intrinsics.checkNotNullExpressionValue("getString(...)", string);
                activity.showTooltip(cardView, string);
                return;
            }
            default: {
                int i = MainActivity.defaultValue;
                // 700 serves as both the default and a marker: a width is saved only while the
                // stored value still reads 700, so once another value is written later runs leave
                // it alone.
                if (((SharedPreferences) activity.preferencesLazy.getValue()).getInt("titleWidth", 700) == 700) {
                    SharedPreferences preferences = (SharedPreferences) activity.preferencesLazy.getValue();
                    Intrinsics.checkNotNullExpressionValue("<get-preferences>(...)", preferences);
                    SharedPreferences.Editor editor = preferences.edit();
                    TaggedHolder binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CardView cardView2 = (CardView) ((ViewBindingHolder) binding.target).second;
                    width = cardView2.getWidth();
                    ReminderRepository reminderRepository = ResourceProvider.repository;
                    // Example: a card 1000 px wide, with dpToPx giving 330 for 110 dp, stores 670.
                    // The conversion uses the application context obtained from the repository.
                    editor.putInt("titleWidth", width - CursorUtil.dpToPx(ReminderRepository.getApplicationContext(), 110.0f));
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the next getInt already sees the new value.
                    editor.apply();
                    return;
                }
                return;
            }
        }
    }
}
