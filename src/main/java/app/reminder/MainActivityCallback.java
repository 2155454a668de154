/*
 * String callback that the main activity gives to its search bar. It is split by kind between
 * reacting to focus and handling a picked suggestion, and both branches return Unit.
 */
package app.reminder;

import androidx.lifecycle.LifecycleOwnerKt;

import c5.Intrinsics;
import coroutines.CoroutineLauncher;
import kotlin.Unit;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import app.coroutines.ContinuationTask;

public final class MainActivityCallback implements kotlin.jvm.functions.Function1<String, Unit> {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(String obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // The search bar calls kind 0 only when its query field gains focus (with the text).
                int i = MainActivity.defaultValue;
                // The passed text is ignored in this branch; only the background visibility
                // changes.
                activity.setBackgroundVisible(true);
                return unit;
            }
            // Any other kind gets the picked suggestion's text.
            default: {
                String suggestion = obj;
                int i = MainActivity.defaultValue;
                // A null suggestion throws here, before the keyboard is hidden or anything is
                // launched.
                Intrinsics.checkNotNullParameter("suggestion", suggestion);
                activity.getSearchBar().clearFocusAndHideKeyboard();
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled when
                // the activity is destroyed. The task is built with kind 6 and carries both the
                // activity and the suggestion.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ContinuationTask(6, activity, suggestion), 3);
                return unit;
            }
        }
    }
}
