// Needed for LifecycleCoroutineScope.lifecycle (internal), read by task 19.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import app.notification.Analytics
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.whenStarted
import logging.AppLog
import data.Repository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import config.BuildConfig
import queries.StatementBlock
import app.data.queries.EntityReader
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity
import ru.weltedex.analogilekarstv.ui.activity.MainActivity
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity
import ru.weltedex.analogilekarstv.ui.fragments.ReportActionRateFragment
import ru.weltedex.analogilekarstv.views.FrameLoadingState
import ru.weltedex.analogilekarstv.views.RatingBarVector
import ru.weltedex.database.AppDatabase
import ru.weltedex.database.entity.RatedProducts
import ru.weltedex.database.entity.Rubric
import storage.DatabaseHolder
import ru.weltedex.analogilekarstv.R

/**
 * Suspend block that runs one of several tasks, chosen by [switchIndex].
 * Some tasks use [receiver], others use the argument passed to [invoke].
 */
class ContinuationTask(
    private val switchIndex: Int,
    private val capturedArg: Any?,
    private val receiver: Any?
) : suspend (Any?) -> Unit {

    /** The callers' order: (captured argument, continuation, index). */
    constructor(capturedArg: Any?, continuation: Any?, switchIndex: Int) : this(switchIndex, capturedArg, null)

    /** The callers' order: (receiver, captured argument, continuation, index). */
    constructor(receiver: Any?, capturedArg: Any?, continuation: Any?, switchIndex: Int) : this(switchIndex, capturedArg, receiver)

    /** The online check of MainActivity's refresh and search submit (task 7). */
    constructor(receiver: Any?, capturedArg: Any?) : this(7, capturedArg, receiver)

    /**
     * Runs one task picked by switchIndex, and what capturedArg, receiver and the argument p1 must
     * hold differs from task to task. Tasks 2 and 3 pass a captured value to a suspend function
     * held in receiver. Tasks 4 to 9 drive activity screens: they record searches, check
     * connectivity, and swap loading or error views. Tasks 10 and 12 read or change the database,
     * creating Repository.database on first use. Task 19 defers a block until the lifecycle is
     * started, task 20 runs a block in the scope given as p1, and every index without its own
     * branch emits p1 to a FlowCollector.
     */
    override suspend fun invoke(p1: Any?) {
        // Each branch casts its fields to the types that task expects, so an index paired with the
        // wrong values fails with a ClassCastException at the cast.
        when (switchIndex) {
            // Cut: 0 (unclear origin, missing handler class) and 1 (Room InvalidationTracker refresh), no app caller.
            2 -> (receiver as suspend (Any?) -> Any?).invoke(capturedArg)
            // The ref's element is read when invoke runs, not at construction, so a value written
            // to the ref after the task was built is the one passed on.
            3 -> (receiver as suspend (Any?) -> Any?).invoke((capturedArg as Ref.ObjectRef<Any?>).element)
            // Tasks 4, 5 and 6 log the search to analytics and record the query in the repository
            // before the activity starts the search.
            4 -> {
                val selected = receiver as String
                Analytics.logSearch()
                Repository.recordSearch(selected)
                DrugOptionsActivity.startSearch(capturedArg as DrugOptionsActivity, selected)
                Unit
            }
            5 -> {
                val selected = receiver as String
                Analytics.logSearch()
                Repository.recordSearch(selected)
                (capturedArg as DrugsOfRubricActivity).startSearch(selected)
                Unit
            }
            6 -> {
                Analytics.logSearch()
                Repository.recordSearch(receiver as String)
                val activity = capturedArg as MainActivity
                // The search uses the bar's current query, not receiver; the receiver string is
                // only what gets recorded in the repository.
                activity.search(activity.searchBar().query, true)
                Unit
            }
            7 -> {
                // Here capturedArg is the callback and receiver the activity, the order the
                // two-argument constructor fills in.
                val onResult = capturedArg as (Boolean) -> Any?
                val activity = receiver as MainActivity
                // When online, the activity refreshes and the callback gets true; when offline,
                // the callback gets false after the refresh indicator is stopped.
                if (Repository.isOnline()) {
                    activity.refresh()
                    onResult(true)
                } else {
                    val entry = activity.navController.currentBackStackEntry
                    // Navigation happens only when the back stack has no entry or the current
                    // destination is not the blank fragment, so repeated offline refreshes do not
                    // push it again.
                    if (entry == null || entry.destination.id != R.id.navigation_blank_fragment) {
                        activity.navController.navigate(R.id.navigation_blank_fragment, null, null)
                        activity.swipeRefresh().setEnabled(true)
                        activity.swipeRefresh().setRefreshing(false)
                    }
                    // Refreshing is cleared in both offline cases, including when the blank
                    // fragment was already showing and the block above was skipped.
                    activity.swipeRefresh().setRefreshing(false)
                    onResult(false)
                }
                Unit
            }
            8 -> {
                val activity = capturedArg as RubricListActivity
                if ((Repository.loadRubrics() as Collection<*>).isEmpty()) {
                    // There are three outcomes. With no rubrics and offline, the error view is
                    // shown. With no rubrics but online, the rubrics are reloaded and
                    // setupRecyclerView runs. With rubrics already present, they are assigned
                    // without calling setupRecyclerView.
                    if (!Repository.isOnline()) {
                        // Offline and nothing cached: show the error view
                        val loading = activity.binding.fallback as FrameLoadingState
                        // The progress view is removed before the error view is added, so the
                        // loading frame shows only the error.
                        loading.removeView(loading.progressView)
                        val errorView = loading.errorView
                        loading.addView(errorView)
                        errorView.visibility = View.VISIBLE
                    } else {
                        activity.rubrics = Repository.loadRubrics() as ArrayList<Rubric>
                        activity.setupRecyclerView()
                        val loading = activity.binding.fallback as FrameLoadingState
                        // Both the error and progress views are removed, leaving the frame empty
                        // so the list content underneath shows.
                        loading.removeView(loading.errorView)
                        loading.removeView(loading.progressView)
                    }
                } else {
                    activity.rubrics = Repository.loadRubrics() as ArrayList<Rubric>
                    val loading = activity.binding.fallback as FrameLoadingState
                    loading.removeView(loading.errorView)
                    loading.removeView(loading.progressView)
                }
                val message = "r_array size: " + activity.rubrics.size
                // The size is written to the repository log only when BuildConfig.logSink is set,
                // while AppLog.log always receives it.
                if (BuildConfig.logSink != null) {
                    Repository.writeLog("RubricListActivity", message)
                }
                AppLog.log("RubricListActivity", "getLogger(...)", message)
                Unit
            }
            9 -> {
                val selected = receiver as String
                // Unlike tasks 4 to 6, this path records the query without an analytics call.
                Repository.recordSearch(selected)
                (capturedArg as RubricListActivity).startSearch(selected)
                Unit
            }
            10 -> {
                val activity = receiver as SearchHistoryActivity
                // The in-memory list is cleared before the database call, so the adapter update
                // below shows an empty list.
                activity.history.clear()
                // Creates the database holder on first use
                if (Repository.database == null) {
                    Repository.database = DatabaseHolder(Repository.application())
                }
                val holder = Repository.database
                    ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")
                // The history DAO's database and a StatementBlock are passed to
                // h1.z_2.performBlocking, and its return value is not used.
                h1.z_2.performBlocking(
                    (holder.database as AppDatabase).getHistoryDao().__db,
                    false,
                    true,
                    StatementBlock(15)
                )
                // The adapter is notified after the clear and the database call, then the empty
                // state is updated, and the dialog passed as capturedArg is cancelled last.
                activity.adapter.notifyDataSetChanged()
                activity.updateEmptyState()
                (capturedArg as Dialog).cancel()
                Unit
            }
            // Cut: 11 (library notification-state update), no app caller.
            12 -> {
                val fragment = capturedArg as ReportActionRateFragment
                val productId = fragment.productId
                if (Repository.database == null) {
                    Repository.database = DatabaseHolder(Repository.application())
                }
                val holder = Repository.database
                    ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")
                // The call's result is cast to Boolean, and any other type fails the cast. When it
                // is false, the branch returns at once and leaves the fragment's views unchanged.
                val alreadyRated = h1.z_2.performBlocking(
                    (holder.database as AppDatabase).getRatedProductDao().__db,
                    true,
                    false,
                    EntityReader(productId, 6)
                ) as Boolean
                if (!alreadyRated) {
                    return Unit
                }
                (fragment.binding!!.statusText as TextView).setText(fragment.requireContext().getString(R.string.report_actions_already_rated))
                // The bar shows the stored rating as a float, for example 3 becomes 3.0f, and
                // shows 5.0f when no record or no rating is found.
                val ratingBar = fragment.binding!!.third as RatingBarVector
                val ratedId = fragment.productId
                if (Repository.database == null) {
                    Repository.database = DatabaseHolder(Repository.application())
                }
                val ratedHolder = Repository.database
                    ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")
                val product = ratedHolder.findRatedProduct(ratedId) as RatedProducts?
                ratingBar.rating = product?.rating?.toFloat() ?: 5.0f
                val button = fragment.binding!!.second as Button
                // The fragment is marked rated, and the button is shown and enabled with the rated
                // text colour.
                fragment.rated = true
                button.setTextColor(button.context.getColor(R.color.rated_button_text))
                button.visibility = View.VISIBLE
                button.isEnabled = true
                Unit
            }
            // Cut: 13 (androidx.window layout-info flow), no app caller.
            // Cut: 14 (an older CustomSearchBar suggestion refresh: its only launcher, FocusChangeHandler 1, is cut, and the bar has no suggestionProvider).
            // Cut: 15 (Firebase migration), 16/17 (DataStore store messages/init), 18 (actor channel loop), library copies with no app caller.
            19 -> {
                // This reads the scope's internal lifecycle property, which compiles only because
                // of the file-level suppression.
                val lifecycle = (receiver as LifecycleCoroutineScope).lifecycle
                // Runs the block on the main dispatcher once the lifecycle is at least STARTED.
                lifecycle.whenStarted(capturedArg as suspend CoroutineScope.() -> Any?)
                Unit
            }
            // Task 20 requires p1 to be a CoroutineScope and runs the captured block with it as
            // the receiver scope.
            20 -> {
                (capturedArg as suspend (CoroutineScope) -> Any?).invoke(p1 as CoroutineScope)
                Unit
            }
            // Cut: 21-23 (Firebase JavaDataStorage edit), 24/25 (WorkManager constraint trackers), 26-28 (channel/flow plumbing), library copies with no app caller.
            else -> {
                (capturedArg as FlowCollector<Any?>).emit(p1)
                // Because emit is a suspend call, invoke finishes only after the collector in
                // capturedArg returns from handling p1.
                Unit
            }
        }
    }
}
