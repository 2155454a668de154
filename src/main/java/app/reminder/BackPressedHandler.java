package app.reminder;

import backpress.OnBackPressedCallback;
import fragments.SearchController;
import navigation.NavBackStackEntry;
import navigation.NavController;
import navstate.NavigatorState;
import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import runtime.Intrinsics;

/**
 * Back handling for three owners, chosen by kind: main activity, SearchController or
 * NavController.
 */
public final class BackPressedHandler extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    /**
     * Starts disabled; the owner must enable it before it receives back presses.
     */
    public BackPressedHandler(int i, Object obj) {
        super(false);
        this.kind = i;
        this.target = obj;
    }

    /**
     * Main-screen handler, enabled from the start.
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
                NavBackStackEntry peek = activity.getNavController().navigator.peek();
                Integer valueOf;
                // An empty back stack gives a null destination id.
                if (peek != null) {
                    valueOf = peek.destination.id;
                } else {
                    valueOf = null;
                }
                clearFocusAndHideKeyboard = activity.getSearchBar().clearFocusAndHideKeyboard();
                // A back press that clears search focus is consumed and goes no further.
                if (clearFocusAndHideKeyboard) {
                    activity.getSearchBar().clearFocusAndHideKeyboard();
                } else if ((valueOf == null || valueOf.intValue() != R.id.navigation_favorites) && ((valueOf == null || valueOf.intValue() != R.id.navigation_dashboard) && (valueOf == null || valueOf.intValue() != R.id.navigation_blank_fragment))) {
                    activity.navigateBack();
                } else {
                    activity.finish();
                }
                return;
            }
            case 1: {
                SearchController controller = (SearchController) target;
                // Pending work is applied first so the enabled check below sees current state.
                controller.executePending(true);
                if (controller.backCallback.enabled) {
                    controller.popBackStack();
                } else {
                    controller.dispatcher.onBackPressed();
                }
                return;
            }
            default: {
                NavigatorState navigator = ((NavController) target).navigator;
                // An empty stack is left alone.
                if (!navigator.entries.isEmpty()) {
                    NavBackStackEntry entry = navigator.peek();
                    Intrinsics.checkNotNull(entry);
                    // Pops the top entry inclusively; listeners are told only when something was
                    // actually popped.
                    if (navigator.popBackStack(entry.destination.id, true, false)) {
                        navigator.notifyChanged();
                    }
                }
                return;
            }
        }
    }
}
