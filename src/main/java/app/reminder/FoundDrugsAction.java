/*
 * No-argument action bound to the found-drugs screen that returns Unit, as a Kotlin function type
 * requires. Kinds 0 and 1 both put the activity into its error state. Every other kind clears the
 * search bar's focus and hides the keyboard.
 */
package app.reminder;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import ru.weltedex.analogilekarstv.ui.activity.FoundDrugsActivity;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;

public final class FoundDrugsAction implements Function0 {
    public final int kind;
    public final FoundDrugsActivity activity;

    public FoundDrugsAction(FoundDrugsActivity foundDrugsActivity, int i) {
        this.kind = i;
        this.activity = foundDrugsActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        FoundDrugsActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int i = FoundDrugsActivity.defaultValue;
                activity.showErrorState();
                return unit;
            }
            case 1: {
                int i = FoundDrugsActivity.defaultValue;
                activity.showErrorState();
                return unit;
            }
            default: {
                int i = FoundDrugsActivity.defaultValue;
                ((CustomSearchBar) activity.binding.second).clearFocusAndHideKeyboard();
                return unit;
            }
        }
    }
}
