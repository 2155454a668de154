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
import app.lambda.MethodReference;
import app.logs.AppLog;
import app.notification.InAppUpdateManager;
import app.settings.LogSettings;
import app.tasks.TaskListenerAdapter;
import app.util.ActionRunnable;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.ui.activity.SplashScreenActivity;
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

/**
 * One coroutine body class serving four callers. The kind chosen at construction selects the
 * target type and the body g runs. Every copy made by d keeps both the kind and the target.
 */
public final class UiCoroutine extends T4.j_2 implements b5.p_2 {
    public final int kind;
    public final Object target;

    public UiCoroutine(Object target, R4.c_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Creates a fresh instance for each start, bound to the same target. The cast checks that the
     * target fits the kind. Any kind other than 0, 1 or 2 becomes kind 3.
     */
    @Override
    public final R4.c_2 d(R4.c_2 continuation, Object obj) {
        switch (kind) {
            case 0:
                return new UiCoroutine((SplashScreenActivity) target, continuation, 0);
            case 1:
                return new UiCoroutine((SearchAnalogFragment) target, continuation, 1);
            case 2:
                return new UiCoroutine((q1.n_2) target, continuation, 2);
            default:
                return new UiCoroutine((v4.g_2) target, continuation, 3);
        }
    }

    @Override
    public final Object g(Object obj) {
        switch (kind) {
            case 0:
                N4.a_2.d(obj);
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) target;
                long startTime = splashScreenActivity.startTime;
                // If the check passes, the next activity is started and this one finishes.
                // Otherwise ActionRunnable mode 6 is posted to the main looper after 400 ms and
                // nothing is launched now.
                if (timeInMillis - startTime > startTime) {
                    if (LogSettings.debugLog != null) {
                        ReminderRepository.logMessage("SplashScreenActivity", "goToNextActivity True");
                    }
                    AppLog.v("SplashScreenActivity", "getLogger(...)", "goToNextActivity True");
                    // The next activity is started before finish is called, so the task is never
                    // left without a screen.
                    splashScreenActivity.startActivity(splashScreenActivity.nextIntent);
                    splashScreenActivity.finish();
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(6, splashScreenActivity), 400L);
                    if (LogSettings.debugLog != null) {
                        ReminderRepository.logMessage("SplashScreenActivity", "goToNextActivity Else");
                    }
                    AppLog.v("SplashScreenActivity", "getLogger(...)", "goToNextActivity Else");
                }
                return N4.y_2.a;
            case 1:
                N4.a_2.d(obj);
                SearchAnalogFragment searchAnalogFragment = (SearchAnalogFragment) target;
                String tag = searchAnalogFragment.TAG;
                c5.i_2.e("tag", tag);
                if (LogSettings.debugLog != null) {
                    ReminderRepository.logMessage(tag, "In-App Update initInAppUpdater");
                }
                AppLog.v(tag, "getLogger(...)", "In-App Update initInAppUpdater");
                ReminderRepository companion = ResourceProvider.Companion;
                // The new manager is stored in ResourceProvider before getInAppUpdateUtils is read
                // on the next line.
                ResourceProvider.inAppUpdateManager = new InAppUpdateManager(searchAnalogFragment.O(),
                        new MethodReference(1, searchAnalogFragment, SearchAnalogFragment.class, "onStateUpdateChange",
                                "onStateUpdateChange(I)V", 0, 0, 1));
                InAppUpdateManager inAppUpdateManager = ReminderRepository.getInAppUpdateUtils();
                LinearLayout linearLayout = searchAnalogFragment.llDownloadUpdate;
                // If llDownloadUpdate is missing, this aborts after the manager is stored but
                // before any update check is made.
                if (linearLayout == null) {
                    c5.i_2.l("llDownloadUpdate");
                    throw null;
                }
                if (LogSettings.debugLog != null) {
                    ReminderRepository.logMessage("In-App Update", "initAppUpdaterAndCheckForUpdate");
                }
                AppLog.v("In-App Update", "getLogger(...)", "initAppUpdaterAndCheckForUpdate");
                Context context = inAppUpdateManager.context;
                z1.k_2 factoryHolder;
                // The update manager factory is created once and shared
                synchronized (z3.b_2.class) {
                    if (z3.b_2.a == null) {
                        // Prefers the application context, so the shared holder does not keep the
                        // fragment's context. It falls back to the given context when
                        // getApplicationContext returns null.
                        Context applicationContext = context.getApplicationContext();
                        B1.e_2 contextWrapper = new B1.e_2(applicationContext != null ? applicationContext : context, 8);
                        z3.b_2.a = new z1.k_2(contextWrapper);
                    }
                    factoryHolder = z3.b_2.a;
                }
                inAppUpdateManager.updateManager = (z3.e_2) ((A3.c_2) factoryHolder.a).a();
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
                if (LogSettings.debugLog != null) {
                    ReminderRepository.logMessage("In-App Update", "ifUpdateDownloadedThenInstall");
                }
                AppLog.v("In-App Update", "getLogger(...)", "ifUpdateDownloadedThenInstall");
                z3.e_2 updateManager = inAppUpdateManager2.updateManager;
                // If there is no update manager or no task, no listener is registered and nothing
                // further happens.
                if (updateManager != null) {
                    U2.p_2 task = updateManager.b();
                    if (task != null) {
                        DispatchFunction dispatchFunction = new DispatchFunction(10, inAppUpdateManager2);
                        TaskListenerAdapter listener = new TaskListenerAdapter(7, dispatchFunction);
                        task.b(U2.j_2.a, listener);
                    }
                }
                return N4.y_2.a;
            // Kind 2 only logs the target and returns Unit.
            case 2:
                N4.a_2.d(obj);
                String str = t1.f_2.a;
                h1.t_2.e().a(str, "Constraints changed for " + ((q1.n_2) target));
                return N4.y_2.a;
            default:
                // Kind 3 does no work and returns the target itself as the result.
                N4.a_2.d(obj);
                return (v4.g_2) target;
        }
    }

    /**
     * Builds a fresh instance through d and runs g with Unit. Kinds 0 to 2 always return Unit.
     * Kind 3 returns whatever g returns, which is the target.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                UiCoroutine coroutine = (UiCoroutine) d((R4.c_2) obj2, (n5.x_2) obj);
                N4.y_2 unit = N4.y_2.a;
                coroutine.g(unit);
                return unit;
            case 1:
                UiCoroutine coroutine2 = (UiCoroutine) d((R4.c_2) obj2, (n5.x_2) obj);
                N4.y_2 unit2 = N4.y_2.a;
                coroutine2.g(unit2);
                return unit2;
            case 2:
                UiCoroutine coroutine3 = (UiCoroutine) d((R4.c_2) obj2, (m1.c_2) obj);
                N4.y_2 unit3 = N4.y_2.a;
                coroutine3.g(unit3);
                return unit3;
            default:
                return ((UiCoroutine) d((R4.c_2) obj2, (v4.g_2) obj)).g(N4.y_2.a);
        }
    }
}
