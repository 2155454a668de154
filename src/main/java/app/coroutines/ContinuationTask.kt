// Needed for the internal MutablePreferences constructor and freeze().
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import actions.LayoutInfoAction
import actions.LifecycleAction
import analytics.ActionTracker
import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.LifecycleCoroutineScope
import blocks.EditBlock
import blocks.UpdateBlock
import callbacks.IndexedCallback
import channels.ClosedOutcome
import channels.SendOutcome
import com.google.android.gms.internal.measurement.MigrationRunner
import common.Logs
import constraints.ConstraintTags
import constraints.ConstraintsNotMet
import counters.AtomicCounter
import data.CheckAction
import data.ConnectivityChecker
import data.Repository
import datastorage.JavaDataStorage
import db.ChangeTracker
import db.NotificationState
import flows.FlowFactory
import flows.FlowOperator
import holders.FieldSet
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import logging.LogConfig
import queries.StatementBlock
import ratings.RatingQuery
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity
import ru.weltedex.analogilekarstv.ui.activity.MainActivity
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity
import ru.weltedex.analogilekarstv.ui.adapters.SuggestionProviderAdapter
import ru.weltedex.analogilekarstv.ui.fragments.ReportActionRateFragment
import ru.weltedex.analogilekarstv.views.CustomSearchBar
import ru.weltedex.analogilekarstv.views.FrameLoadingState
import ru.weltedex.analogilekarstv.views.RatingBarVector
import ru.weltedex.database.AppDatabase
import ru.weltedex.database.entity.RatedProducts
import ru.weltedex.database.entity.Rubric
import selection.UnitValue
import storage.DatabaseHolder
import store.BlockFlow
import store.InitApi
import store.StoreEngine
import store.StoreMessage
import store.StoreState
import support.CheckHandler
import support.NotificationConfig
import tracking.TrackedState
import tracking.TrackerListener
import trackers.TrackerTags
import util.DbCalls
import util.LogSink
import windowinfo.LayoutCollector
import windowinfo.LayoutInfoSource
import windowinfo.LayoutMapper

/**
 * Suspend block that runs one of several tasks, chosen by [switchIndex].
 * Some tasks use [receiver], others use the argument passed to [invoke].
 */
class ContinuationTask(
    private val switchIndex: Int,
    private val capturedArg: Any?,
    private val receiver: Any?
) : suspend (Any?) -> Any? {

    /**
     * Dispatches on switchIndex. Each branch casts capturedArg, receiver or p1 to the type it
     * needs, so a task built with the wrong argument types fails with ClassCastException. Indices
     * outside 0..28 fall through to the else branch.
     */
    override suspend fun invoke(p1: Any?): Any? {
        return when (switchIndex) {
            0 -> {
                (receiver as DrugRepository).handler.handle(capturedArg as Uri)
                Unit
            }
            1 -> {
                val onFinished = capturedArg as () -> Any?
                try {
                    // The finally block runs onFinished even when checkForChanges throws, and the
                    // exception still propagates.
                    ChangeTracker.checkForChanges(receiver as ChangeTracker)
                } finally {
                    onFinished()
                }
                Unit
            }
            2 -> (receiver as suspend (Any?) -> Any?).invoke(capturedArg)
            // The ref's element is read when the task runs, not when it is built, so a value
            // stored into the ref later is the one passed on.
            3 -> (receiver as suspend (Any?) -> Any?).invoke((capturedArg as Ref.ObjectRef<Any?>).element)
            4 -> {
                val selected = receiver as UnitValue
                ActionTracker.track()
                Repository.recordSearch(selected.value)
                DrugOptionsActivity.startSearch(capturedArg as DrugOptionsActivity, selected.value)
                Unit
            }
            5 -> {
                val selected = receiver as UnitValue
                ActionTracker.track()
                Repository.recordSearch(selected.value)
                (capturedArg as DrugsOfRubricActivity).startSearch(selected.value)
                Unit
            }
            6 -> {
                ActionTracker.track()
                Repository.recordSearch((receiver as UnitValue).value)
                val activity = capturedArg as MainActivity
                activity.search(activity.searchBar().query, true)
                Unit
            }
            7 -> {
                val onResult = capturedArg as (Boolean) -> Any?
                val activity = receiver as MainActivity
                if (ConnectivityChecker.check(CheckAction(0), CheckHandler(9))) {
                    activity.refresh()
                    onResult(true)
                } else {
                    val entry = activity.navController().backStack.lastEntry()
                    // Navigates only when the back stack is empty or its top is not already this
                    // destination, so repeated failed refreshes do not stack copies of it.
                    if (entry == null || entry.destination.id != 2131296760) {
                        activity.navController().navigate(2131296760, null, null)
                        activity.refreshLayout().setEnabled(true)
                        activity.refreshLayout().setRefreshing(false)
                    }
                    // Refreshing is stopped on every offline path, including when no navigation
                    // happened.
                    activity.refreshLayout().setRefreshing(false)
                    onResult(false)
                }
                Unit
            }
            8 -> {
                val activity = capturedArg as RubricListActivity
                // loadRubrics can be called twice here. An empty result with no connection shows
                // the error view, and an empty result with a connection loads again and shows the
                // list.
                if ((Repository.loadRubrics() as Collection<*>).isEmpty()) {
                    if (!ConnectivityChecker.check(CheckAction(0), CheckHandler(9))) {
                        // Offline and nothing cached: show the error view
                        val loading = activity.binding.loadingFrame as FrameLoadingState
                        loading.removeView(loading.progressView)
                        val errorView = loading.errorView
                        loading.addView(errorView)
                        errorView.visibility = View.VISIBLE
                    } else {
                        activity.rubrics = Repository.loadRubrics() as ArrayList<Rubric>
                        activity.showRubrics()
                        val loading = activity.binding.loadingFrame as FrameLoadingState
                        loading.removeView(loading.errorView)
                        loading.removeView(loading.progressView)
                    }
                } else {
                    activity.rubrics = Repository.loadRubrics() as ArrayList<Rubric>
                    val loading = activity.binding.loadingFrame as FrameLoadingState
                    loading.removeView(loading.errorView)
                    loading.removeView(loading.progressView)
                }
                val message = "r_array size: " + activity.rubrics.size
                // The file log is written only when a file logger is configured. Logs.write below
                // runs either way.
                if (LogConfig.fileLogger != null) {
                    Repository.writeLog("RubricListActivity", message)
                }
                Logs.write("RubricListActivity", "getLogger(...)", message)
                Unit
            }
            9 -> {
                val selected = receiver as UnitValue
                Repository.recordSearch(selected.value)
                (capturedArg as RubricListActivity).startSearch(selected.value)
                Unit
            }
            10 -> {
                val activity = receiver as SearchHistoryActivity
                // The in-memory list is cleared before the database delete, so the adapter refresh
                // below shows an empty list.
                activity.history.clear()
                // Creates the database holder on first use
                if (Repository.database == null) {
                    Repository.database = DatabaseHolder(Repository.application())
                }
                val holder = Repository.database
                    ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")
                DbCalls.perform(
                    (holder.database as AppDatabase).searchHistoryDao().roomDatabase,
                    StatementBlock(15),
                    false,
                    true
                )
                activity.adapter.notifyDataSetChanged()
                activity.updateEmptyState()
                (capturedArg as Dialog).cancel()
                Unit
            }
            11 -> {
                val state = receiver as NotificationState
                // The flag is true when the state is either not enabled or not ready.
                val flag = !state.isEnabled() || !state.isReady()
                state.update(false, UpdateBlock(flag, state, null, capturedArg as NotificationConfig))
            }
            12 -> {
                val fragment = capturedArg as ReportActionRateFragment
                val productId = fragment.productId
                if (Repository.database == null) {
                    Repository.database = DatabaseHolder(Repository.application())
                }
                val holder = Repository.database
                    ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")
                val alreadyRated = DbCalls.perform(
                    (holder.database as AppDatabase).ratedProductsDao().roomDatabase,
                    RatingQuery(productId, 6),
                    true,
                    false
                ) as Boolean
                // When the query returns false, nothing in the fragment changes and the task ends
                // here.
                if (!alreadyRated) {
                    return Unit
                }
                (fragment.binding!!.second as TextView).setText(fragment.requireContext().getString(2131951973))
                val ratingBar = fragment.binding!!.fourth as RatingBarVector
                val ratedId = fragment.productId
                if (Repository.database == null) {
                    Repository.database = DatabaseHolder(Repository.application())
                }
                val ratedHolder = Repository.database
                    ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")
                val product = ratedHolder.findRatedProduct(ratedId) as RatedProducts?
                ratingBar.rating = product?.rating?.toFloat() ?: 5.0f
                val button = fragment.binding!!.third as Button
                fragment.rated = true
                button.setTextColor(button.context.getColor(2131034159))
                Unit
            }
            13 -> {
                val source = receiver as LayoutInfoSource
                val layoutAction = LayoutInfoAction(source.tracker, capturedArg as Activity, null, 4)
                val layoutInfo = BlockFlow(layoutAction)
                val mapped = FlowFactory.create(LayoutMapper(0, layoutInfo, source))
                mapped.collect(LayoutCollector(0, source))
                Unit
            }
            14 -> {
                val bar = capturedArg as CustomSearchBar
                val adapter = bar.suggestionList.adapter as SuggestionProviderAdapter
                val suggestions = bar.suggestionProvider(bar.input.text.toString())
                adapter.updateSuggestions(suggestions)
                Unit
            }
            15 -> {
                MigrationRunner.run(capturedArg as List<*>, p1 as InitApi)
                Unit
            }
            16 -> (receiver as suspend (Any?) -> Any?).invoke((capturedArg as StoreMessage).payload)
            17 -> {
                StoreEngine.initialize(capturedArg as StoreEngine, p1 as StoreState)
                Unit
            }
            18 -> {
                // Consumes queued messages until the pending count drops to zero
                val actor = capturedArg as FieldSet
                // At least one message must be pending on entry, otherwise check throws
                // IllegalStateException.
                check(((actor.fourth as AtomicCounter).value as AtomicInteger).get() > 0)
                do {
                    (actor.first as CoroutineScope).coroutineContext.ensureActive()
                    val consumer = actor.second as ContinuationTask
                    val message = (actor.third as Channel<Any?>).receive()
                    consumer(message)
                } while (((actor.fourth as AtomicCounter).value as AtomicInteger).decrementAndGet() != 0)
                Unit
            }
            19 -> {
                val lifecycle = (receiver as LifecycleCoroutineScope).lifecycle
                // Switches to the main dispatcher and skips the re-dispatch when the caller is
                // already on the main thread.
                withContext(
                    Dispatchers.Main.immediate,
                    LaunchTask(lifecycle, capturedArg as LifecycleAction, null, 9)
                )
                Unit
            }
            20 -> {
                (capturedArg as suspend (CoroutineScope) -> Any?).invoke(p1 as CoroutineScope)
                Unit
            }
            21 -> {
                val storage = receiver as JavaDataStorage
                val editing = storage.editing
                // Rejects a nested edit. The flag is reset in finally, so a transform that throws
                // does not leave later edits blocked.
                if (editing.get() == true) {
                    throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                }
                editing.set(true)
                try {
                    storage.dataStore.update(
                        ContinuationTask(23, EditBlock(capturedArg as (Any?) -> Any?, null), null)
                    ) as MutablePreferences
                } finally {
                    editing.set(false)
                }
            }
            22 -> {
                val transform = capturedArg as suspend (Any?) -> Any?
                val updated = transform(p1 as MutablePreferences) as MutablePreferences
                // Frozen preferences throw on any further mutation, so the returned instance
                // cannot be changed after the transform.
                updated.freeze()
                updated
            }
            23 -> {
                val preferences = MutablePreferences((p1 as MutablePreferences).asMap().toMutableMap(), false)
                (capturedArg as suspend (Any?) -> Any?).invoke(preferences)
                preferences
            }
            24 -> {
                // Waits 1000 ms for a network callback before reporting the constraint as not met.
                delay(1000L)
                LogSink.get()
                    .debug(
                        ConstraintTags.TAG,
                        "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                    )
                (capturedArg as ProducerScope<Any?>).trySend(ConstraintsNotMet(7))
                Unit
            }
            25 -> {
                val producer = p1 as ProducerScope<Any?>
                val tracked = capturedArg as TrackedState
                val listener = TrackerListener(tracked, producer)
                val tracker = tracked.tracker
                // The lock keeps adding the listener and starting the tracker atomically with
                // respect to other subscribers.
                synchronized(tracker.lock) {
                    // add returns false for a listener already present, and then no state is
                    // delivered to it.
                    if (tracker.listeners.add(listener)) {
                        // The first listener starts the tracking
                        if (tracker.listeners.size == 1) {
                            tracker.currentState = tracker.readInitialState()
                            LogSink.get()
                                .debug(
                                    TrackerTags.TAG,
                                    tracker.javaClass.simpleName + ": initial state = " + tracker.currentState
                                )
                            tracker.startTracking()
                        }
                        // Every newly added listener immediately receives the current state, not
                        // only the first one.
                        listener.onStateChanged(tracker.currentState)
                    }
                }
                // Suspends until the producer is closed or cancelled, then runs the callback with
                // this listener.
                producer.awaitClose(IndexedCallback(3, capturedArg as TrackedState, listener))
                Unit
            }
            26 -> {
                val channel = capturedArg as SendChannel<Any?>
                // runCatching also catches the exception thrown by sending to a closed channel,
                // which then becomes a ClosedOutcome rather than propagating.
                val outcome = runCatching { channel.send(Unit) }
                SendOutcome(if (outcome.isSuccess) Unit else ClosedOutcome(outcome.exceptionOrNull()))
            }
            27 -> {
                (capturedArg as FlowOperator).collectInto(p1 as ProducerScope<Any?>)
                Unit
            }
            28 -> {
                ((capturedArg as FlowOperator).source as Flow<Any?>).collect(p1 as FlowCollector<Any?>)
                Unit
            }
            else -> {
                (capturedArg as FlowCollector<Any?>).emit(p1)
                Unit
            }
        }
    }
}
