/*
 * Runs one of three actions for DrugActivity when invoked as a Kotlin Function0, and returns
 * kotlin.Unit. Mode 0 logs a toolbar back event to Analytics and then sends a back press to the
 * activity's dispatcher. Mode 1 handles a favorite-button click: it locks the button, schedules an
 * ActionRunnable 300 ms later on the main thread, and logs the click. If the activity has loaded,
 * it also launches a DrugActivityCoroutine and shows the content. Any other mode removes the touch
 * listener from the scroll view of the total information fragment.
 */
package app.reminder;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.functions.Function0;
import config.BuildConfig;
import logging.AppLog;
import app.notification.Analytics;
import app.util.ActionRunnable;

import ru.weltedex.analogilekarstv.ui.activity.DrugActivity;
import ru.weltedex.analogilekarstv.ui.fragments.TotalInformationFragment;
import bindings.ScreenBinding;
import app.data.ReminderRepository;
import coroutines.CoroutineLauncher;

public final class DrugActivityAction implements Function0 {

    public final int mode;
    public final DrugActivity activity;
    public DrugActivityAction(DrugActivity activity, int mode) {
        this.mode = mode;

        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit;
        switch(this.mode) {
            case 0:
                DrugActivity activity = this.activity;

                unit = kotlin.Unit.INSTANCE;
                int i = DrugActivity.UNSET_VALUE;

                Analytics analytics = Analytics.INSTANCE;
                // The event is logged before the back press is dispatched.
                String event = "Нажата кнопка назад в Toolbar";
                Analytics.logEvent(event, null);



                activity.getOnBackPressedDispatcher().onBackPressed();
                return unit;

            case 1:

                activity = this.activity;

                unit = kotlin.Unit.INSTANCE;
                View button = this.activity.buttonFavorite;
                // If buttonFavorite is null, the code calls c5.i_2.l and then runs throw null,
                // which raises NullPointerException.
                if (button == null) {
                    c5.i_2.l("buttonFavorite");
                    throw null;
                }
                // The button is disabled and made unclickable first, so a disabled view delivers
                // no clicks until the ActionRunnable posted below runs 300 ms later.
                button.setEnabled(false);
                button = this.activity.buttonFavorite;
                if (button == null) {
                    c5.i_2.l("buttonFavorite");
                    throw null;
                } else {
                    button.setClickable(false);
                    (new Handler(Looper.getMainLooper())).postDelayed(new ActionRunnable(1, this.activity), 300L);
                    String msg = "click";
                    if (BuildConfig.instance != null) {

                        ReminderRepository.logMessage("buttonFavorite", msg);
                    }



                    String tag = "buttonFavorite";
                    AppLog.logFine(tag, "getLogger(...)", msg);
                    // When loaded is false, the click is only logged and nothing is launched.
                    if (activity.loaded) {
                        var scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity);

                         DrugActivityCoroutine continuation = new DrugActivityCoroutine(this.activity, null, 0);
                        CoroutineLauncher.launch(scope, null, null, continuation, 3);
                        this.activity.showContent();
                    }
                    return unit;
                }

            default:
                DrugActivity activity2 = this.activity;

                unit = kotlin.Unit.INSTANCE;

                // The binding is read only when AppLog.isFragmentReady accepts the fragment;
                // otherwise the scroll view keeps its current touch listener.
                if (AppLog.isFragmentReady(activity2.totalInformationFragment)) {
                    TotalInformationFragment fragment = this.activity.totalInformationFragment;
                    ScreenBinding binding = fragment.binding;
                    c5.i_2.b(binding);
                    ((NestedScrollView) binding.tertiary).setOnTouchListener(null);
                }

                return unit;
        }
    }
}
