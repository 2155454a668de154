package app.reminder;

import androidx.lifecycle.LifecycleOwnerKt;

import functions.ConnectionCallback;
import runtime.Intrinsics;
import coroutines.CoroutineLauncher;
import stdlib.Unit;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import suggestions.SearchSuggestion;
import app.coroutines.ContinuationTask;

/**
 * One-argument callbacks for the main screen, chosen by kind.
 */
public final class MainActivityCallback implements ConnectionCallback {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // Kind 0 expects a Boolean; a null value fails on unboxing.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i = MainActivity.defaultValue;
                activity.setLoading(booleanValue);
                return unit;
            }
            // Any other kind expects a non-null SearchSuggestion.
            default: {
                SearchSuggestion suggestion = (SearchSuggestion) obj;
                int i = MainActivity.defaultValue;
                Intrinsics.checkNotNullParameter("suggestion", suggestion);
                // The keyboard is hidden before the suggestion is handled in the lifecycle scope.
                activity.getSearchBar().clearFocusAndHideKeyboard();
                // Launched in the activity's lifecycle scope, so the work is tied to that
                // lifecycle.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ContinuationTask(suggestion, activity, null, 6), 3);
                return unit;
            }
        }
    }
}
