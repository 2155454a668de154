// SuspendLambda is internal to the Kotlin runtime; a Kotlin subclass must name it directly (a Java
// base such as T4.j_2 gives an accidental override of invokeSuspend).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.coroutines

import androidx.recyclerview.widget.RecyclerView
import app.data.ReminderRepository
import app.data.queries.HistoryWriteAction
import app.reminder.DatabaseInitCoroutine
import app.reminder.SearchHistoryRunnable
import data.Repository
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity
import ru.weltedex.analogilekarstv.utils.NotificationReceiver
import ru.weltedex.analogilekarstv.utils.NotificationRepeatReceiver
import ru.weltedex.analogilekarstv.views.CustomSearchBar
import ru.weltedex.database.AppDatabase
import ru.weltedex.database.entity.Drug
import ru.weltedex.database.entity.History
import storage.DatabaseHolder
import app.reminder.TTSUtility
import java.util.Collections

/** Shared suspend block; [caseId] selects which of the bundled bodies runs. */
class AppCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point of the state machine: 0 means the body has not started, 1 means it is waiting
     * on its first suspending call, and 2 (case 9 only) means it is waiting on the second. Each
     * case sets it before making the call, so a resume through invokeSuspend skips the work that
     * is already done.
     */
    var label: Int = 0
    val caseId: Int
    /**
     * The object the selected body works on, such as an activity, a History or Drug row, or a
     * receiver. In case 5 it is the search text, which is cleared once the search has been
     * started.
     */
    var arg: Any? = null

    /**
     * Only case 5 builds through this path; the arity is passed to SuspendLambda and arg stays
     * null until d or the caller fills it in.
     */
    constructor(arity: Int, completion: Continuation<*>?) : super(arity, completion as Continuation<Any?>?) {
        this.caseId = 5
    }

    /**
     * Always arity 2, matching Function2; the caseId and the captured object are copied unchanged
     * into the new instance.
     */
    constructor(arg: Any?, completion: Continuation<*>?, caseId: Int) : super(2, completion as Continuation<Any?>?) {
        this.caseId = caseId
        this.arg = arg
    }

    /** Kotlin's SuspendLambda.create, handed on to d (completion first). */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = d(completion, value) as Continuation<Unit>

    /**
     * Builds a fresh instance bound to completion, so each start gets its own label and arg. For
     * case 5, value becomes the new arg. Every other case copies this instance's arg and drops
     * value, so the CoroutineScope passed through invoke never reaches the body.
     */
    fun d(completion: Continuation<*>?, value: Any?): Continuation<*>? {
        return when (caseId) {
            // Cut: 0-3 and 12-14 (kotlinx.coroutines/DataStore/WorkManager copies, no app caller).
            4 -> AppCoroutine(arg as DrugOptionsActivity, completion, 4)
            // Uses the arity constructor, so caseId comes out as 5 without being passed in.
            5 -> AppCoroutine(2, completion).also { it.arg = value }
            6 -> AppCoroutine(arg as RubricListActivity, completion, 6)
            7 -> AppCoroutine(arg as History, completion, 7)
            8 -> AppCoroutine(arg as SearchHistoryActivity, completion, 8)
            9 -> AppCoroutine(arg as Drug, completion, 9)
            10 -> AppCoroutine(arg as NotificationReceiver, completion, 10)
            else -> AppCoroutine(arg as NotificationRepeatReceiver, completion, 11)
        }
    }

    /** Kotlin's view of SuspendLambda.invokeSuspend; a failed result is thrown here, as compiled lambdas do. */
    override fun invokeSuspend(result: Result<Any?>): Any? = g(result.getOrThrow())

    /**
     * Runs the body for caseId from the point that label records. It returns COROUTINE_SUSPENDED
     * when a callee has suspended, and returns the final value otherwise. result is Unit on the
     * first run and the callee's output on a resume.
     */
    fun g(result: Any?): Any? {
        val state = this.caseId
        var unit: Any? = Unit
        var suspended: Any? = COROUTINE_SUSPENDED
        when (state) {
            // Cut: 0-3 (loader/task/job/deferred await bodies of kotlinx.coroutines copies, no app caller).
            4 -> {
                val activity = this.arg as DrugOptionsActivity
                // Any label other than 0 or 1 throws, so the body cannot resume at a step it never
                // reached.
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    // Speech is stopped before the query is saved, so playback halts even if the
                    // save suspends.
                    TTSUtility.stopSpeech()
                    val binding = activity.binding
                    val query = (binding.searchBar as CustomSearchBar).query
                    this.label = 1
                    // Saves the current search-bar query. If the save suspends, the next
                    // invokeSuspend arrives with label 1 and goes straight to the search below.
                    if (Repository.saveQuery(query, this) == suspended) {
                        return suspended
                    }
                }
                // The query is read again from the search bar after the save, so the search uses
                // whatever the bar holds at that moment.
                val binding = activity.binding
                DrugOptionsActivity.startSearch(activity, (binding.searchBar as CustomSearchBar).query)
                unit = Unit
                return unit
            }

            5 -> {
                val text = this.arg as String
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    // arg is cleared before the call; the search text is passed as a parameter, so
                    // it is no longer needed here.
                    this.arg = null
                    this.label = 1
                    // Returns the search result directly, or COROUTINE_SUSPENDED. On resume, the
                    // search output arrives as result and is returned unchanged by the next
                    // branch.
                    return Repository.search(text, this)
                }
                return result
            }

            6 -> {
                val activity = this.arg as RubricListActivity
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    // Same save-then-search flow as case 4, but it uses the secondary search bar
                    // and does not stop speech.
                    val binding = activity.binding
                    val query = (binding.secondary as CustomSearchBar).query
                    this.label = 1
                    if (Repository.saveQuery(query, this) == suspended) {
                        return suspended
                    }
                }
                val binding = activity.binding
                activity.startSearch((binding.secondary as CustomSearchBar).query)
                unit = Unit
                return unit
            }

            7 -> {
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    val history = this.arg as History
                    this.label = 1
                    // Creates the DatabaseHolder on first use, so the history write works even if
                    // nothing has opened the database yet.
                    if (Repository.database == null) {
                        Repository.database = DatabaseHolder(Repository.application())
                    }
                    val holder = Repository.database
                        ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")
                    val dao = (holder.database as AppDatabase).getHistoryDao()
                    // The history write runs inside Room's performSuspending, and this coroutine is
                    // passed in so the write can suspend.
                    var executed: Any? = h1.z_2.z(dao.__db, this, HistoryWriteAction(dao, history, 0), false, true)
                    // Any finished write result is reduced to Unit, so the caller sees either
                    // COROUTINE_SUSPENDED or Unit. On resume (label 1) the body also just returns
                    // Unit.
                    if (executed != suspended) {
                        executed = unit
                    }
                    if (executed != suspended) {
                        executed = unit
                    }
                    if ((if (executed != suspended) unit else executed) == suspended) {
                        unit = suspended
                    }
                }
                return unit
            }

            8 -> {
                val activity = this.arg as SearchHistoryActivity
                val list = activity.history
                // On the first run outcome is replaced by the IO result. On resume it is the
                // loaded list passed in as result.
                var outcome = result
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    this.label = 1
                    // Built with a null completion; it serves only as the block that runAsIo's
                    // withContext call runs.
                    val block = DatabaseInitCoroutine(2, null)
                    // The history load runs on Dispatchers.IO; the code after this point only runs
                    // once it has a result.
                    outcome = runOnIo(block, this)
                    if (outcome == suspended) {
                        return suspended
                    }
                }
                val items = outcome as List<*>
                // The activity's list is cleared and refilled in place rather than replaced, so
                // the adapter keeps the same backing list before it is notified.
                list.clear()
                @Suppress("UNCHECKED_CAST")
                list.addAll(items as Collection<Nothing>)
                // The loaded rows are shown in reverse of the order the load returned; for
                // example, a load of [a, b, c] is displayed as c, b, a.
                Collections.reverse(list)
                val adapter = activity.adapter
                adapter.notifyDataSetChanged()
                val binding = activity.binding
                (binding.recyclerView as RecyclerView).post(SearchHistoryRunnable(activity, 1))
                unit = Unit
                return unit
            }

            9 -> {
                val drug = this.arg as Drug
                if (this.label != 0) {
                    if (this.label != 1) {
                        // Case 9 has two suspension points, so label 2 is also valid. Resuming at
                        // 2 means addToHistory has finished, and the body ends with Unit.
                        if (this.label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        unit = Unit
                        return unit
                    }
                } else {
                    this.label = 1
                    // The drug row is saved before the history entry is added. A resume at label 1
                    // falls through to the history step.
                    if (Repository.saveDrug(drug, this) == suspended) {
                        return suspended
                    }
                }
                val id = drug.id
                val name = drug.name
                // A null name becomes an empty string; for example, a Drug with id 7 and no name
                // is added as (7, "").
                val drugName = name ?: ""
                this.label = 2
                if (Repository.addToHistory(id, drugName, this) !== suspended) {
                    unit = Unit
                    return unit
                }
                return suspended
            }

            10 -> {
                val receiver = this.arg as NotificationReceiver
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    // All four notification arguments are read from the receiver before the call,
                    // so the shared repository is called only once.
                    val repository = ResourceProvider.repository
                    val title = receiver.title
                    val value = receiver.dosage
                    val description = receiver.description
                    val time = receiver.timestamp
                    this.label = 1
                    // A finished call leaves unit as Unit; only a suspension is passed back as
                    // COROUTINE_SUSPENDED.
                    if (repository.showNotification(title, value, description, time, this) == suspended) {
                        unit = suspended
                    }
                }
                return unit
            }

            11 -> {
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    val repository = ResourceProvider.repository
                    val receiver = this.arg as NotificationRepeatReceiver
                    val title = receiver.title
                    val value = receiver.quantity
                    val description = receiver.description
                    // The receiver's notificationId is passed in the same slot that case 10 fills
                    // with timestamp.
                    val time = receiver.notificationId
                    this.label = 1
                    if (repository.showNotification(title, value, description, time, this) == suspended) {
                        unit = suspended
                    }
                }
                return unit
            }

            // Cut: 12 (DataStore first()), 13 (flow send) and 14 (WorkManager ConstraintTrackingWorker), library copies with no app caller.
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * Function2 entry point. Each call builds a new instance through d and runs it once with Unit
     * as the first result, so this instance's own label is never advanced.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        return when (this.caseId) {
            5 -> {
                // Case 5 is the only case in which the first argument is data: the search text
                // becomes the new instance's arg.
                val text = value as String
                (d(continuation as Continuation<*>?, text) as AppCoroutine).g(Unit)
            }
            else -> {
                // For every other case the scope is passed on, but d ignores it and reuses this
                // instance's arg.
                val scope = value as CoroutineScope?
                (d(continuation as Continuation<*>?, scope) as AppCoroutine).g(Unit)
            }
        }
    }
}

/** withContext(Dispatchers.IO, block), called with the coroutine's own continuation as case 8 does. */
private fun runOnIo(block: suspend (CoroutineScope) -> Any?, c: Continuation<Any?>): Any? =
    suspend { withContext(Dispatchers.IO) { block(this) } }.startCoroutineUninterceptedOrReturn(c)

/** ReminderRepository.showReminderNotification, called with the coroutine's own continuation as cases 10 and 11 do. */
private fun ReminderRepository.showNotification(title: String, quantity: Float, description: String, id: Long, c: Continuation<Any?>): Any? =
    suspend { showReminderNotification(title, quantity, description, id) }.startCoroutineUninterceptedOrReturn(c)
