package app.search

import L3.o_2
import L3.q_2
import android.app.job.JobParameters
import android.graphics.Typeface
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import forms.FormRepository
import h1.t_2
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import learning.LearnOverlayHelper
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity
import ru.weltedex.analogilekarstv.ui.activity.TrainingActivity
import ru.weltedex.analogilekarstv.ui.fragments.ReleaseFormFragment
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout
import ru.weltedex.network.model.Drugs

// Runs one of several deferred actions, chosen by kind, on target and argument.
class ActionRunnable : Runnable {
    /**
     * The kind value picks the branch in run(), and target and argument are cast to the types that
     * branch expects. A mismatch throws ClassCastException. Any kind not listed, including values
     * above 22, falls into the else branch.
     */
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(
        kind: Int,
        target: Any?,
        argument: Any?
    ) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * This constructor always uses kind 12.
     */
    constructor(
        target: R3.s_2?,
        argument: Throwable?,
    ) {
        this.kind = 12
        this.target = target
        this.argument = argument
    }

    /**
     * This constructor always uses kind 19. The third parameter is not stored.
     */
    constructor(
        target: ArrayList<*>?,
        argument: n0.U_2?,
        unused: n0.i_2?,
    ) {
        this.kind = 19
        this.target = target
        this.argument = argument
    }

    override fun run() {
        when (kind) {
            0 -> {
                val this_ = target as G.b_2
                val result = argument as Typeface
                this_.j(result)
            }
            1 -> {
                val runnable = target as Runnable
                val this_ = argument as H0.B_2
                // d() runs even if the runnable throws.
                try {
                    runnable.run()
                } finally {
                    this_.d()
                }
            }
            2 -> {
                val this_ = target as q_2
                val observer = argument as k4.b_2
                // This must run before the lock is taken: a second call finds b already replaced
                // and fails here, without touching a or b.
                check(this_.b === q_2.d) { "provide() can be called only once." }
                // The listener is swapped out and the observer stored under the lock. The
                // listener's e() is then called on the returned value, after the lock is released.
                synchronized(this_) {
                    val listener = this_.a
                    this_.a = null
                    this_.b = observer
                    listener
                }.e(observer)
            }
            3 -> {
                val this_ = target as o_2
                val item = argument as k4.b_2
                synchronized(this_) {
                    // While b is null, items wait in a. Once b exists, the value from get() goes
                    // straight into it.
                    val it = this_.b
                    if (it == null) {
                        this_.a.add(item)
                    } else {
                        it.add(item.get())
                    }
                }
            }
            4 -> {
                val learnSign = target as android.content.SharedPreferences
                val activity = argument as DrugActivity
                // Each hint is shown at most once, guarded by its own flag, and both may appear in
                // the same run. apply() writes the flag asynchronously.
                if (!learnSign.getBoolean("favoriteLearnWasShown", false)) {
                    val overlay = activity.binding.learnOverlay as LearnOverlayLayout
                    val favoriteButton = activity.buttonFavorite
                    val str = activity.resources.getString(R.string.favorite_learning)
                    LearnOverlayHelper.show(favoriteButton, str, overlay, true)
                    val edit = learnSign.edit()
                    val putExtra1 = edit.putBoolean("favoriteLearnWasShown", true)
                    putExtra1.apply()
                }
                if (!learnSign.getBoolean("backArrowLearningWasShown", false)) {
                    val overlay1 = activity.binding.learnOverlay as LearnOverlayLayout
                    val buttonBack = activity.buttonBack
                    val str1 = activity.resources.getString(R.string.overlay_top_left_back)
                    LearnOverlayHelper.show(buttonBack, str1, overlay1, true)
                    val edit2 = learnSign.edit()
                    val putExtra4 = edit2.putBoolean("backArrowLearningWasShown", true)
                    putExtra4.apply()
                }
            }
            5 -> {
                val this_ = target as FormRepository
                val activity2 = argument as DrugOptionsActivity
                val it = this_.analogs
                // An empty analog list navigates to without_analog_fragment, otherwise to
                // with_analog_fragment. A null nav controller skips navigation, and any exception
                // is only printed.
                if (it.isEmpty()) {
                    try {
                        val logMessage = "goToWithoutAnalogFragment"
                        DrugOptionsActivity.logMessage(logMessage)
                        val navOptions = v0.z_2(
                            false,
                            false,
                            2131296761,
                            true,
                            false,
                            -1,
                            -1,
                            -1,
                            -1
                        )
                        val navigationController = activity2.getNavController()
                        navigationController?.a(R.id.without_analog_fragment, Bundle(), navOptions)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                } else {
                    try {
                        val logMessage1 = "goToWithAnalogFragment"
                        DrugOptionsActivity.logMessage(logMessage1)
                        val navOptions1 = v0.z_2(
                            false,
                            false,
                            2131296761,
                            true,
                            false,
                            -1,
                            -1,
                            -1,
                            -1
                        )
                        val navigationController1 = activity2.getNavController()
                        navigationController1?.a(R.id.with_analog_fragment, Bundle(), navOptions1)
                    } catch (exception2: Exception) {
                        exception2.printStackTrace()
                    }
                }
            }
            6 -> {
                val this_ = target as RubricListActivity
                val arrowButton = argument as CardView
                val learnSign1 = this_.getSharedPreferences(Z3.h.d(this_), 0)
                // The same backArrowLearningWasShown flag is used in DrugActivity, so the back
                // hint is shown once across whichever screen reaches it first.
                if (!learnSign1.getBoolean("backArrowLearningWasShown", false)) {
                    val overlay2 = this_.binding.b as LearnOverlayLayout
                    val str2 = this_.resources.getString(R.string.overlay_top_left_back)
                    LearnOverlayHelper.show(arrowButton, str2, overlay2, true)
                    val edit3 = learnSign1.edit()
                    val putExtra7 = edit3.putBoolean("backArrowLearningWasShown", true)
                    putExtra7.apply()
                }
            }
            7 -> {
                val this_ = target as View
                val trainingActivity = argument as TrainingActivity
                // Aligns the view's vertical position with greenBackground's current y.
                this_.y = trainingActivity.greenBackground.y
            }
            8 -> {
                val this_ = target as M3.a_2
                val runnable2 = argument as Runnable
                // The priority and the StrictMode policy are applied to the thread executing this,
                // before the task runs. A null policy keeps the current one.
                android.os.Process.setThreadPriority(this_.c)
                val policy = this_.d
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable2.run()
            }
            9 -> {
                val callable = target as Callable<*>
                val taggedHolder = argument as q4.c_2
                val resultHolder = taggedHolder.b as M3.i_2
                // Only Exception subclasses are routed to j(). An Error propagates out of run().
                try {
                    resultHolder.i(callable.call())
                } catch (exception3: Exception) {
                    resultHolder.j(exception3)
                }
            }
            10 -> {
                val this_ = target as ReleaseFormFragment
                val model = argument as Drugs
                // The release forms are dismissed before the drug screen is opened. The id is
                // passed as a string.
                val activity3 = this_.j() as DrugOptionsActivity
                activity3.dismissReleaseForms()
                val activity4 = this_.j() as DrugOptionsActivity
                val id = model.id
                activity4.openDrug(model.name, id.toString())
            }
            11 -> {
                val this_ = target as R3.n_2
                val message = argument as String
                this_.c(message, false)
            }
            12 -> {
                val this_ = target as R3.s_2
                val throwable = argument as Throwable
                val emptyMap = Collections.emptyMap<String, String>()
                val mCrashlyticsCore = this_.g
                val currentThread = Thread.currentThread()
                val timestamp = System.currentTimeMillis()
                val crashlyticsController = mCrashlyticsCore.n_3
                // A non-fatal event is written only when there is no controller or its flag e is
                // false.
                if (crashlyticsController == null || !crashlyticsController.e.get()) {
                    // Milliseconds are converted to whole seconds, for example 12345 ms gives 12
                    // s.
                    val currentTimeSeconds = timestamp / 1000L
                    val sessionId = mCrashlyticsCore.e()
                    // With no open session the throwable is not persisted; only a warning is
                    // logged.
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null
                        )
                    } else {
                        val eventMetadata = T3.c_2(
                            sessionId,
                            currentTimeSeconds,
                            emptyMap
                        )
                        val crashlyticsReportDataCapture = mCrashlyticsCore.m
                        val message = "Persisting non-fatal event for session ".plus(sessionId)
                        // Level 2 is Log.VERBOSE, so the message is built and logged only when
                        // verbose logging is enabled for this tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        crashlyticsReportDataCapture.h(
                            throwable,
                            currentThread,
                            "error",
                            eventMetadata,
                            false
                        )
                    }
                }
            }
            13 -> {
                val reportQueue = target as Y3.c_2
                val countDownLatch2 = argument as CountDownLatch
                // Any exception is swallowed so the latch below is always counted down. A thread
                // waiting on it is not left blocked.
                try {
                    val transportHolder = reportQueue.h
                    val priority = f2.c_2.HIGHEST
                    val transportContext = (transportHolder.b as i2.j_2).b(priority)
                    i2.q_2.a().d.c(transportContext, 1)
                } catch (exception8: Exception) {
                }
                countDownLatch2.countDown()
            }
            14 -> {
                val targetReadyListener = target as androidx.lifecycle.h
                val listener2 = argument as Runnable
                // offer() returns false when the queue cannot take more. The runnable is rejected
                // with an exception instead of being dropped silently.
                if (!targetReadyListener.d.offer(listener2)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                targetReadyListener.a()
            }
            15 -> {
                val holder = target as g.j_2
                val interstitialLoadCallback = argument as b.z_2
                holder.a.a(androidx.lifecycle.q_2(
                    1,
                    interstitialLoadCallback,
                    holder
                ))
            }
            16 -> {
                val this_ = target as H0.B_2
                val runnable3 = argument as Runnable
                try {
                    // d() runs even if the runnable throws.
                    runnable3.run()
                } finally {
                    this_.d()
                }
            }
            17 -> {
                val this_ = target as i1.c_2
                val mAccessName = argument as q1.j_2
                // The collection is iterated while holding k, so it is read under that lock.
                synchronized(this_.k) {
                    val mSharedPreferencesCache = this_.j
                    for (mIsCacheEnabled in mSharedPreferencesCache) {
                        val isCacheEnabled2 = mIsCacheEnabled as i1.a_2
                        isCacheEnabled2.b(mAccessName, false)
                    }
                }
            }
            18 -> {
                val this_ = target as B1.d_2
                val listener3 = argument as i1.h
                (this_.c as J2.e_2).n(listener3, 3)
            }
            19 -> {
                val this_ = target as ArrayList<Any?>
                val holder19 = argument as n0.U_2
                // Removal and the call below happen only while holder19 is still in the list, so
                // repeated runs do nothing after the first.
                if (this_.contains(holder19)) {
                    this_.remove(holder19)
                    val theme = holder19.c.G
                    val mInner = holder19.a
                    j2.c_2.a(theme, mInner)
                }
            }
            20 -> {
                val mClients = target as List<n1.a_2>
                val observer2 = argument as o1.f_2
                for (item2 in mClients) {
                    item2.a(observer2.e)
                }
            }
            21 -> {
                val this_ = target as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                this_.jobFinished(jobParameters, false)
            }
            22 -> {
                val this_ = target as n5.k_2
                val newData = argument as o5.c_2
                this_.F(newData)
            }
            else -> {
                val this_ = target as i1.p_2
                // The id string is the single element of the starting set of ids.
                val workSpecs = arrayOfNulls<String>(1)
                val id2 = (argument as UUID).toString()
                workSpecs[0] = id2
                val database = this_.f
                val workSpecDao = database.B()
                val dependencyDao = database.w()
                val ids = O4.k_2.y0(workSpecs)
                // Each visited id adds the ids returned by dependencyDao.u, so the update also
                // reaches every dependent of the starting id.
                while (ids.isNotEmpty()) {
                    val id3 = O4.p_2.F0(ids) as String
                    val state = workSpecDao.f(id3)
                    // 3 and 4 are finished states, which are left as they are
                    if (state != 3 && state != 4) {
                        val roomDatabase = workSpecDao.a
                        roomDatabase.b()
                        val sharedStatement = workSpecDao.d
                        val releaseStatement = sharedStatement.a()
                        releaseStatement.m(1, id3)
                        try {
                            roomDatabase.c()
                            try {
                                releaseStatement.a()
                                roomDatabase.u()
                            } finally {
                                // h() runs whether or not execution reached u(), so an exception
                                // never leaves the bracket open.
                                roomDatabase.h()
                            }
                        } finally {
                            // The statement is handed back to sharedStatement even when execution
                            // or the surrounding calls throw.
                            sharedStatement.d(releaseStatement)
                        }
                    }
                    ids.addAll(dependencyDao.u(id3))
                }
                val processor = this_.i
                val runnableId2 = id2
                val workerWrapper = synchronized(processor.k) {
                    t_2.e().a(
                        i1.c_2.l,
                        "Processor cancelling ".plus(runnableId2)
                    )
                    // The id is recorded in processor.i before b() runs, and both happen under
                    // processor.k.
                    processor.i.add(runnableId2)
                    processor.b(runnableId2)
                }
                // This call uses the value b() returned and runs after the lock is released.
                i1.c_2.e(runnableId2, workerWrapper, 1)
                val m = this_.h_2
                val runnableId3 = id2
                val compositeMutableCollection = m.iterator()
                // Every scheduler in h_2 receives the same id string.
                while (compositeMutableCollection.hasNext()) {
                    val mSchedulers = compositeMutableCollection.next() as i1.e_2
                    mSchedulers.a(runnableId3)
                }
            }
        }
    }
}
