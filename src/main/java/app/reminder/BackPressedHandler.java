/*
 * Handles the system back press for the main activity. First the search bar may drop its focus and
 * keyboard. Otherwise navigation pops back, and on three root destinations the activity is closed
 * instead. The kind field selects the behaviour in handleOnBackPressed, and the target is cast to
 * match it. Only kind 0 has a branch here; any other kind falls through the switch and does
 * nothing.
 */
package app.reminder;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavBackStackEntry;
import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;

/**
 * Back handling for the main activity (kind 0).
 */
public final class BackPressedHandler extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    /**
     * Creates a callback that starts disabled (enabled flag false). It receives no back presses
     * until it is enabled, and a kind other than 0 does nothing even then.
     */
    public BackPressedHandler(int i, Object obj) {
        super(false);
        this.kind = i;
        this.target = obj;
    }

    /**
     * Main-activity form: enabled at once with kind 0, so it handles back presses as soon as it is
     * registered.
     */
    public BackPressedHandler(MainActivity mainActivity) {
        super(true);
        this.kind = 0;
        this.target = mainActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                boolean clearFocusAndHideKeyboard;
                int i = MainActivity.defaultValue;
                // A null entry leaves the destination id null. Every test below treats null as not
                // one of the three roots, so that case calls navigateBack.
                NavBackStackEntry peek = activity.getNavController().getCurrentBackStackEntry();
                Integer valueOf;
                if (peek != null) {
                    valueOf = peek.getDestination().getId();
                } else {
                    valueOf = null;
                }
                // When this first call reports true, the press is used up on the search bar and no
                // navigation happens.
                clearFocusAndHideKeyboard = activity.getSearchBar().clearFocusAndHideKeyboard();
                if (clearFocusAndHideKeyboard) {
                    activity.getSearchBar().clearFocusAndHideKeyboard();
                } else if ((valueOf == null || valueOf.intValue() != R.id.navigation_favorites) && ((valueOf == null || valueOf.intValue() != R.id.navigation_dashboard) && (valueOf == null || valueOf.intValue() != R.id.navigation_blank_fragment))) {
                    activity.navigateBack();
                } else {
                    activity.finish();
                }
                return;
            }
            // Cut: kind 1 (FragmentManager back callback) and other kinds (NavController pop), library copies with no app caller.
        }
    }
}
