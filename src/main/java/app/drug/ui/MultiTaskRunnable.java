package app.drug.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.binding.LayoutBinding;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.analogilekarstv.ui.fragments.MainInternetFailFragment;
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

/**
 * One Runnable for several unrelated jobs, chosen by mode. The three Object fields are cast per
 * mode, so each creator must pass the types its mode expects, or run() throws ClassCastException.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int mode;
    public final Object tertiary;
    public final Object primary;
    public final Object secondary;

    public MultiTaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    /**
     * This constructor always selects mode 4, where the task's return value completes the
     * completer.
     */
    public MultiTaskRunnable(AtomicBoolean atomicBoolean, u.i_2 completer, Function0 function) {
        mode = 4;
        this.primary = atomicBoolean;
        this.secondary = completer;
        this.tertiary = (c5.j_2) function;
    }

    /**
     * Reports a finished unit of work: it reads the result, drops the processor entry and notifies
     * every listener.
     */
    private final void rescheduleTask() {
        i1.c_2 processor = (i1.c_2) this.primary;
        u.l_2 future = (u.l_2) this.secondary;
        i1.A_2 wrapper = (i1.A_2) this.tertiary;

        boolean reschedule = true;
        try {
            if (false) {
                throw (ExecutionException) null;
            }

            reschedule = (Boolean) future.b.get();
        } catch (InterruptedException | ExecutionException e) {
            // a failed wait keeps reschedule = true
        }

        synchronized (processor.k) {
            q1.j_2 workId = com.bumptech.glide.d_2.j(wrapper.a);
            String id = workId.a;
            // The entry is removed only if it still maps to this wrapper, so a newer entry under
            // the same id survives.
            if (processor.d(id) == wrapper) {
                processor.b(id);
            }

            h1.t_2.e().a(i1.c_2.l, i1.c_2.class.getSimpleName() + " " + id + " executed; reschedule = " + reschedule);
            // Listeners are called while processor.k is held, in list order, with the size read
            // once before the loop.
            ArrayList listeners = processor.j;
            int size = listeners.size();
            int index = 0;
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                ((i1.a_2) listener).b(workId, reschedule);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MainInternetFailFragment failFragment = (MainInternetFailFragment) this.primary;
                LayoutBinding menuBinding = (LayoutBinding) this.secondary;
                View bottomMenu = (LinearLayout) menuBinding.first;
                LayoutBinding scrollBinding = (LayoutBinding) this.tertiary;
                SharedPreferences store = failFragment.preferences;
                // -1.0 means no position was saved yet, so the first run stores the menu's current
                // Y. A saved value of exactly -1.0 counts as missing and is overwritten.
                failFragment.bottomMenuY = store.getFloat("bottomMenuY", -1.0F);
                if (failFragment.bottomMenuY == -1.0F) {
                    SharedPreferences store2 = failFragment.preferences;
                    SharedPreferences.Editor editor = store2.edit();
                    editor.putFloat("bottomMenuY", bottomMenu.getY());
                    editor.apply();
                    failFragment.bottomMenuY = bottomMenu.getY();
                }

                ((NestedScrollView) scrollBinding.first).getViewTreeObserver().addOnGlobalLayoutListener(new ScrollPositionSyncListener(menuBinding, failFragment, 1));
                return;
            }
            case 1: {
                SearchAnalogFragment searchFragment = (SearchAnalogFragment) this.primary;
                LinearLayout firstLayout = (LinearLayout) this.secondary;
                LinearLayout secondLayout = (LinearLayout) this.tertiary;
                // Each hint is skipped on its own when the fragment has no activity. The first
                // hint is always requested before the second.
                MainActivity activity = (MainActivity) searchFragment.getActivity();
                if (activity != null) {
                    String title = searchFragment.o().getString(R.string.use_activity_title);
                    int flags = MainActivity.defaultFlags;
                    activity.showHint(firstLayout, title);
                }

                MainActivity activity2 = (MainActivity) searchFragment.getActivity();
                if (activity2 != null) {
                    String title2 = searchFragment.o().getString(R.string.main_activity_title);
                    int flags2 = MainActivity.defaultFlags;
                    activity2.showHint(secondLayout, title2);
                }
                return;
            }
            case 2: {
                SearchAnalogFragment searchFragment = (SearchAnalogFragment) this.primary;
                View bottomMenu = (LinearLayout) this.secondary;
                View scrollView = (View) this.tertiary;
                Lazy preferences = searchFragment.preferences;
                // Same first-run save as mode 0, but the preferences come through the fragment's
                // Lazy, which creates them on the first getValue().
                searchFragment.bottomMenuY = ((SharedPreferences) preferences.getValue()).getFloat("bottomMenuY", -1.0F);
                if (searchFragment.bottomMenuY == -1.0F) {
                    float y = bottomMenu.getY();
                    ((SharedPreferences) preferences.getValue()).edit().putFloat("bottomMenuY", y).apply();
                    searchFragment.bottomMenuY = bottomMenu.getY();
                }

                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollPositionSyncListener(bottomMenu, searchFragment, 2));
                return;
            }
            case 3: {
                AtomicBoolean cancelled = (AtomicBoolean) this.primary;
                u.i_2 completer = (u.i_2) this.secondary;
                r1.m_2 task = (r1.m_2) this.tertiary;
                // Once the flag is set, the task is skipped and the completer is never completed.
                // Any Throwable from the task goes to completer.b.
                if (!cancelled.get()) {
                    try {
                        task.invoke();
                        // Mode 3 completes with null, because the task's return value is not used.
                        completer.a(null);
                        return;
                    } catch (Throwable e) {
                        completer.b(e);
                    }
                }

                return;
            }
            case 4: {
                AtomicBoolean cancelled = (AtomicBoolean) this.primary;
                u.i_2 completer = (u.i_2) this.secondary;
                c5.j_2 task = (c5.j_2) this.tertiary;
                if (!cancelled.get()) {
                    try {
                        completer.a(((Function0) task).invoke());
                        return;
                    } catch (Throwable e) {
                        completer.b(e);
                    }
                }
                return;
            }
            case 5: {
                D1.f_2 loader = (D1.f_2) this.primary;
                H2.e_2 callback = (H2.e_2) this.secondary;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.tertiary;
                try {
                    G0.A_2 config = G3.b_2.j(loader.b);
                    // A null config is thrown here so the catch below reports it like any other
                    // failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    i0.o_2 metadataLoader = (i0.o_2) (i0.h) config.b;
                    // The executor is set while holding metadataLoader.d.
                    synchronized (metadataLoader.d) {
                        metadataLoader.f = executor;
                    }

                    ((i0.h) config.b).b(new i0.k_2(callback, executor));
                    return;
                } catch (Throwable e) {
                    // On failure the executor is shut down here. On success it is left running and
                    // handed on.
                    callback.s(e);
                    executor.shutdown();
                }

                return;
            }
            case 6:
                rescheduleTask();
                return;
            case 7: {
                J2.e_2 work = (J2.e_2) this.primary;
                i1.h token = (i1.h) this.secondary;
                h1.j_2 extras = (h1.j_2) this.tertiary;
                ((i1.c_2) work.b).h(token, extras);
                return;
            }
            default: {
                n0.i_2 controller = (n0.i_2) this.primary;
                View view = (View) this.secondary;
                E1.b_2 animationInfo = (n0.e_2) this.tertiary;
                // The view transition ends before animationInfo.e() runs.
                controller.a.endViewTransition(view);
                animationInfo.e();
                return;
            }
        }
    }
}
