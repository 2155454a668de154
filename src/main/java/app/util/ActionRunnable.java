package app.util;

import widgets.Expandable;

import tracing.TraceLabels;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.gms.internal.measurement.J1;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import state.ViewStateHost;
import state.ViewStateOwner;

import jobs.CancellableJob;

import emoji.FontMetadataLoader;
import fonts.FontResult;
import providers.FontHelper;
import typeface.TypefaceSupport;
import history.SearchHistoryBinding;
import callbacks.EmojiLoadCallback;
import actions.PairRunnable;
import app.notification.ShowKeyboardRunnable;
import monitoring.Monitor;
import diagnostics.EventLog;
import log.AppLog;
import keys.PendingKeyValues;
import metadata.KeyValueStore;
import metadata.MetadataWriter;
import app.drug.binding.ActivityDrugBinding;
import activity.DrawnReportExecutor;
import activity.FullyDrawnTracker;
import scheduling.TaskScheduler;
import queue.SerialTaskQueue;
import settling.SettlingTracker;
import dragging.DragHelper;
import endicons.ClearIconDelegate;
import endicons.DropdownDelegate;

import ru.weltedex.analogilekarstv.ui.activity.DrugActivity;
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity;
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity;
import ru.weltedex.analogilekarstv.ui.activity.SplashScreenActivity;
import ru.weltedex.analogilekarstv.ui.fragments.ReportActionReviewFragment;
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;
import ru.weltedex.analogilekarstv.views.ValidationEditText;

/**
 * Each caseId expects its own target type, and the matching cast fails with ClassCastException on
 * any other. Any id not listed falls to the default branch.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int caseId;

    public ActionRunnable(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Exactly one of onLoaded or onFailed reaches the callback, and cleanUp runs on both paths.
     * With no callback set there is no one to notify, so no work is done.
     */
    private void loadEmojiFonts() {
        FontMetadataLoader loader = (FontMetadataLoader) target;

        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }

        try {
            // A status other than 0 is thrown below, so it reaches the callback through onFailed
            // rather than stopping the thread.
            FontResult result = loader.fetchFont();
            int resultCode = result.statusCode;

            if (resultCode == 2) {
                // only takes and releases the lock
                synchronized (loader.lock) {
                }
            }

            if (resultCode != 0) {
                String message = "fetchFonts result is not OK. (" + resultCode + ")";
                throw new RuntimeException(message);
            }

            SearchHistoryBinding emojiConfig;
            try {
                // The Trace sections nest, and each is closed in a finally so the begin and end
                // calls stay paired when creation throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontHelper fontConfig = loader.fontHelper;
                Context context = loader.context;
                fontConfig.getClass();
                FontResult fontFamily = result;
                A1_2 fontProvider = TypefaceSupport.impl;
                FontResult[] families = {fontFamily};
                Trace.beginSection(TraceLabels.truncate("TypefaceCompat.createFromFontInfo"));
                Typeface typeface;
                try {
                    typeface = fontProvider.l(context, families, 0);
                } finally {
                    Trace.endSection();
                }

                MappedByteBuffer buffer = J1.n(loader.context, result.uri);

                // A missing buffer or typeface is reported as a failure through the same catch.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {

                    Trace.beginSection("EmojiCompat.MetadataRepo.create");

                    emojiConfig = new SearchHistoryBinding(typeface, app.support.CoroutineUtils.readMetadata(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }

            // The callback is read again under the lock because it may have been cleared while the
            // font was loading.
            synchronized (loader.lock) {
                EmojiLoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(emojiConfig);
                }
            }
            loader.cleanUp();
        } catch (Throwable t) {
            synchronized (loader.lock) {
                EmojiLoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(t);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public void run() {
        switch (this.caseId) {
            case 0:
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    // On API 28 and above the activity is recreated directly. Below that, the
                    // reflective path is tried, and any missing piece or thrown error falls
                    // through to a plain recreate.
                    Handler mainHandler = RecreateReflection.mainHandler;
                    Method relaunchMethod = RecreateReflection.relaunchMethod;

                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        // On API 26/27 the relaunch goes through reflection; if anything is missing, recreate directly
                        if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null) && (RecreateReflection.stopMethodCompat != null || RecreateReflection.stopMethod != null)) {
                            try {
                                Object currentActivityThread;
                                Object mActivities;
                                currentActivityThread = RecreateReflection.tokenField.get(activity);
                                if (currentActivityThread != null && (mActivities = RecreateReflection.ownerField.get(activity)) != null) {
                                    {
                                        final Object token = currentActivityThread;
                                        Object container = mActivities;
                                        final Activity activity2 = activity;
                                        final Application application = activity2.getApplication();
                                        final RecreateCallbacks callbacks = new RecreateCallbacks(activity2);
                                        // The callbacks are registered before the relaunch starts
                                        // so they can see the activity being recreated.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        mainHandler.post(new PairRunnable(2, callbacks, token));
                                        boolean isOreo = sdkInt == 26 || sdkInt == 27;
                                        try {
                                            if (isOreo) {
                                                // This is a reflective call with nine fixed
                                                // arguments, so the argument order must match
                                                // relaunchMethod exactly.
                                                relaunchMethod.invoke(container, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity2.recreate();
                                            }
                                        } finally {
                                            // This post runs in a finally, so it is queued even
                                            // when invoke throws.
                                            mainHandler.post(new PairRunnable(3, application, callbacks));
                                        }
                                        // Returning here skips the fallback recreate, so only one
                                        // recreate happens.
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                                // Ignore
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
            case 1: {
                DrugActivity drugActivity = (DrugActivity) target;
                View favoriteButton = drugActivity.buttonFavorite;
                if (favoriteButton == null) {
                    c5.i_2.throwUninitialized("buttonFavorite");
                    throw null;
                }
                favoriteButton.setEnabled(true);
                View favoriteButton2 = drugActivity.buttonFavorite;
                if (favoriteButton2 == null) {
                    c5.i_2.throwUninitialized("buttonFavorite");
                    throw null;
                }
                favoriteButton2.setClickable(true);
                break;
            }
            case 16:
                loadEmojiFonts();
                break;
            case 18:
                // The binding's executor must be a SerialTaskQueue for this cast to succeed. Tasks
                // go through its queue rather than running here.
                TaskScheduler executor = (TaskScheduler) ((SearchHistoryBinding) target).executor;
                SerialTaskQueue task = null;
                B0.a_2 cb = new B0.a_2(19, (SearchHistoryBinding) target);
                task = (SerialTaskQueue) executor;
                task.enqueue(cb);
                break;
            case 2:
                I5.a_2 binding = ((DrugsOfRubricActivity) target).binding;
                if (binding == null) {
                    c5.i_2.throwUninitialized("binding");
                    throw null;
                }
                ((View) binding.progressView).setVisibility(View.GONE);
                break;
            case 3:
                CardView stubBtnEdit = (CardView) target;
                int defaultValue = MainActivity.defaultValue;
                stubBtnEdit.setClickable(false);
                break;
            case 4:
                EditText input_etStartDate = (EditText) target;
                int DEFAULT_STATE = ReminderActivity.DEFAULT_STATE;

                c5.i_2.ensureNotNull(input_etStartDate);
                // The keyboard request runs 200 ms later on the main looper, not right away.
                new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardRunnable(input_etStartDate, 0), 200);
                break;
            case 5:
                I5.a_2 binding1 = ((RubricListActivity) target).binding;
                if (binding1 == null) {
                    c5.i_2.throwUninitialized("binding");
                    throw null;
                }
                ((View) binding1.progressView).setVisibility(View.GONE);
                break;
            case 6:
                SplashScreenActivity context = ((SplashScreenActivity) target);
                int INITIAL_POSITION = SplashScreenActivity.INITIAL_POSITION;

                if (Monitor.current != null) {
                    EventLog.record("SplashScreenActivity", "goToNextActivityOnError");
                }
                AppLog.v("SplashScreenActivity", "getLogger(...)", "goToNextActivityOnError");
                // Finishing after the start removes the splash screen from the back stack.
                context.startActivity(context.nextIntent);
                context.finish();
                break;
            case 7:
                Expandable future =  ((Expandable) target);
                future.expand();
                break;
            case 8: {
                ReportActionReviewFragment fragment = (ReportActionReviewFragment) target;
                I5.a_2 binding9 = fragment.binding;
                c5.i_2.ensureNotNull(binding9);
                TextInputEditText textInputEditText = ((ValidationEditText) binding9.inputField).getTextInputEditText();
                c5.i_2.ensureValueNotNull("view", textInputEditText);
                new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardRunnable(textInputEditText, 0), 200);
                break;
            }
            case 9:
                SearchAnalogFragment searchAnalogFragment = ((SearchAnalogFragment) target);
                searchAnalogFragment.isHintScheduled = false;
                break;
            case 10:
                final PendingKeyValues fetcher = (PendingKeyValues) target;
                ((AtomicReference) fetcher.pendingWrite).set(null);
                Map transactionState = null;
                // take a snapshot only if the entries changed, then clear the mark
                synchronized (fetcher) {
                    if (((AtomicMarkableReference) fetcher.entries).isMarked()) {
                        transactionState = ((KeyValueStore) ((AtomicMarkableReference) fetcher.entries).getReference()).snapshot();
                        ((AtomicMarkableReference) fetcher.entries).set(((KeyValueStore) ((AtomicMarkableReference) fetcher.entries).getReference()), false);
                    }
                }

                // The write runs outside the synchronized block, so the lock is held only while
                // copying. A change made meanwhile sets the mark again, which produces another
                // snapshot the next time this runs.
                if (transactionState != null) {
                    ActivityDrugBinding handler = (ActivityDrugBinding) fetcher.binding;
                    ((MetadataWriter) handler.writer).writeKeys((String) handler.id, transactionState, fetcher.internal);
                }
                break;
            case 11:
                final ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
                LifecycleRegistry lifecycle = owner.f;
                // ON_PAUSE is dispatched only when b is 0. ON_STOP additionally needs c, which is
                // set here or was set by an earlier run.
                if (owner.b == 0) {
                    owner.c = true;
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.d = true;
                }
                break;
            case 12:
                final DrawnReportExecutor reportExecutor = (DrawnReportExecutor) target;
                Runnable runnable = reportExecutor.pending;
                // pending is cleared only after it returns. If it throws, the runnable stays set.
                if (runnable != null) {
                    runnable.run();
                    reportExecutor.pending = null;
                }
                break;
            case 13:
                FullyDrawnTracker.report((FullyDrawnTracker) target);
                break;
            case 14:
                ((CarouselLayoutManager) target).o0();
                break;
            case 15:
                CancellableJob job = (CancellableJob) target;
                // A null target is skipped instead of failing.
                if (job != null) {
                    job.cancel(null);
                }
                break;
            case 17:
                // restore the saved view state once, then drop it
                ViewStateHost request = (ViewStateHost) target;
                ViewStateOwner viewOwner = request.viewOwner;
                Bundle bundleFromOnSaveInstanceState = request.savedViewState;
                viewOwner.stateController.restore(bundleFromOnSaveInstanceState);
                request.savedViewState = null;
                break;
            case 19:
                SettlingTracker helper = (SettlingTracker) target;
                // posted is cleared first, so the settle call below starts from a cleared flag.
                helper.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) helper.behavior;
                DragHelper viewDragHelper = sideSheetBehavior.i;
                // Settling continues while the drag helper reports more motion. Otherwise, a sheet
                // still in STATE_SETTLING gets the target state through x.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    helper.settle(helper.targetState);
                } else if (sideSheetBehavior.h == SideSheetBehavior.STATE_SETTLING) {
                    sideSheetBehavior.x(helper.targetState);
                }
                break;
            case 20:
                ((ClearIconDelegate) target).animateIcon(true);
                break;
            case 21:
                DropdownDelegate watcher = (DropdownDelegate) target;
                boolean showing = watcher.autoCompleteView.isPopupShowing();
                // setPopupState is called before popupShowing changes, so it still sees the
                // previous value in that field.
                watcher.setPopupState(showing);
                watcher.popupShowing = showing;
                break;
            default:
                // Every caseId not matched above, including negative ones, treats the target as a
                // TextInputLayout.
                TextInputLayout textInputLayout = (TextInputLayout) target;
                textInputLayout.d.requestLayout();
                break;
        }
    }
}
