package app.reminder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

import app.data.ReminderRepository;
import app.dispatch.DispatchFunction;
import app.drug.ui.SearchAnalogClickListener;
import logging.AppLog;
import app.notification.InAppUpdateManager;
import config.BuildConfig;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import app.util.ActionRunnable;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.ui.activity.SplashScreenActivity;
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

/**
 * One coroutine body class: 0 the splash screen's next step, 1 the in-app update setup. The kind chosen at construction selects the
 * target type and the body g runs. Every copy made by d keeps both the kind and the target.
 */
public final class UiCoroutine extends T4.j_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final Object target;

    public UiCoroutine(Object target, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Creates a fresh instance for each start, bound to the same target. The cast checks that the
     * target fits the kind. Any kind other than 0 becomes kind 1.
     */
    @Override
    public final kotlin.coroutines.Continuation d(kotlin.coroutines.Continuation continuation, Object obj) {
        switch (kind) {
            case 0:
                return new UiCoroutine((SplashScreenActivity) target, continuation, 0);
            default:
                return new UiCoroutine((SearchAnalogFragment) target, continuation, 1);
        }
    }

    @Override
    public final Object g(Object obj) {
        switch (kind) {
            case 0:
                kotlin.ResultKt.throwOnFailure(obj);
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) target;
                long startTime = splashScreenActivity.startTime;
                // Once the splash has shown for 400 ms, the next activity is started and this one
                // finishes. Otherwise ActionRunnable mode 6 is posted to the main looper after
                // 400 ms and nothing is launched now.
                if (timeInMillis - startTime > 400L) {
                    if (BuildConfig.debugLog != null) {
                        ReminderRepository.logMessage("SplashScreenActivity", "goToNextActivity True");
                    }
                    AppLog.v("SplashScreenActivity", "getLogger(...)", "goToNextActivity True");
                    // The next activity is started before finish is called, so the task is never
                    // left without a screen.
                    splashScreenActivity.startActivity(splashScreenActivity.nextIntent);
                    splashScreenActivity.finish();
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(6, splashScreenActivity), 400L);
                    if (BuildConfig.debugLog != null) {
                        ReminderRepository.logMessage("SplashScreenActivity", "goToNextActivity Else");
                    }
                    AppLog.v("SplashScreenActivity", "getLogger(...)", "goToNextActivity Else");
                }
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                SearchAnalogFragment searchAnalogFragment = (SearchAnalogFragment) target;
                String tag = searchAnalogFragment.TAG;
                c5.i_2.e("tag", tag);
                if (BuildConfig.debugLog != null) {
                    ReminderRepository.logMessage(tag, "In-App Update initInAppUpdater");
                }
                AppLog.v(tag, "getLogger(...)", "In-App Update initInAppUpdater");
                ReminderRepository companion = ResourceProvider.Companion;
                // The new manager is stored in ResourceProvider before getInAppUpdateUtils is read
                // on the next line.
                // The status listener is a reference to searchAnalogFragment::onStateUpdateChange.
                ResourceProvider.inAppUpdateManager = new InAppUpdateManager(searchAnalogFragment.requireActivity(),
                        (kotlin.jvm.functions.Function1<Object, Object>) status -> {
                            searchAnalogFragment.onStateUpdateChange((Integer) status);
                            return kotlin.Unit.INSTANCE;
                        });
                InAppUpdateManager inAppUpdateManager = ReminderRepository.getInAppUpdateUtils();
                LinearLayout linearLayout = searchAnalogFragment.llDownloadUpdate;
                // If llDownloadUpdate is missing, this aborts after the manager is stored but
                // before any update check is made.
                if (linearLayout == null) {
                    c5.i_2.l("llDownloadUpdate");
                    throw null;
                }
                if (BuildConfig.debugLog != null) {
                    ReminderRepository.logMessage("In-App Update", "initAppUpdaterAndCheckForUpdate");
                }
                AppLog.v("In-App Update", "getLogger(...)", "initAppUpdaterAndCheckForUpdate");
                Context context = inAppUpdateManager.context;
                // The library's factory keeps one shared manager built on the application context.
                inAppUpdateManager.updateManager = AppUpdateManagerFactory.create(context);
                inAppUpdateManager.checkForUpdate();
                inAppUpdateManager.setDownloadLayout(linearLayout);
                View view = searchAnalogFragment.btnDownloadInstall;
                if (view == null) {
                    c5.i_2.l("btnDownloadInstall");
                    throw null;
                }
                view.setOnClickListener(new SearchAnalogClickListener(searchAnalogFragment, 3));
                View view2 = searchAnalogFragment.btnLater;
                if (view2 == null) {
                    c5.i_2.l("btnLater");
                    throw null;
                }
                view2.setOnClickListener(new SearchAnalogClickListener(searchAnalogFragment, 4));
                InAppUpdateManager inAppUpdateManager2 = ReminderRepository.getInAppUpdateUtils();
                if (BuildConfig.debugLog != null) {
                    ReminderRepository.logMessage("In-App Update", "ifUpdateDownloadedThenInstall");
                }
                AppLog.v("In-App Update", "getLogger(...)", "ifUpdateDownloadedThenInstall");
                AppUpdateManager updateManager = inAppUpdateManager2.updateManager;
                // If there is no update manager or no task, no listener is registered and nothing
                // further happens.
                if (updateManager != null) {
                    Task<AppUpdateInfo> task = updateManager.getAppUpdateInfo();
                    if (task != null) {
                        DispatchFunction dispatchFunction = new DispatchFunction(10, inAppUpdateManager2);
                        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, dispatchFunction::invoke);
                    }
                }
                return kotlin.Unit.INSTANCE;
            // Cut: kinds 2 (WorkManager constraints log) and 3 (library), no app caller.
        }
    }

    /**
     * Builds a fresh instance through d and runs g with Unit; both kinds return Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                UiCoroutine coroutine = (UiCoroutine) d((kotlin.coroutines.Continuation) obj2, obj);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                coroutine.g(unit);
                return unit;
            default:
                UiCoroutine coroutine2 = (UiCoroutine) d((kotlin.coroutines.Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                coroutine2.g(unit2);
                return unit2;
            // Cut: kinds 2 and 3 (library), see d.
        }
    }
}
