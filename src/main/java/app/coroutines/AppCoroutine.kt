package app.coroutines

import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.workers.ConstraintTrackingWorker
import collections.EmptyDefault
import collectors.Collector
import ui.holder.ComponentContainer
import concurrency.DeferredJob
import concurrency.TaskScope
import app.coroutine.context.ContinuationHandle
import app.data.queries.HistoryWriteAction
import flows.FlowReader
import functions.Function
import intrinsics.CoroutineIntrinsics
import lambdas.SuspendLambdaBase
import persistence.TransactionRunner
import app.reminder.DatabaseInitCoroutine
import app.reminder.SearchHistoryRunnable
import app.crashlytics.work.DrugRepository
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
import schedulers.IoScheduler
import settings.SettingsSource
import signals.Signal
import snapshots.Snapshot
import storage.DatabaseHolder
import support.UnitValue
import tasks.SuspendJob
import tasks.SuspendTask
import views.RetryPrompt
import java.util.Collections

/** Shared suspend block; [caseId] selects which of the bundled bodies runs. */
class AppCoroutine : SuspendLambdaBase, Function {

    var label: Int = 0
    val caseId: Int
    var arg: Any? = null

    /**
     * Used for case 5, where arg is set later from the invoke value.
     */
    constructor(arity: Int, completion: ContinuationHandle?) : super(arity, completion) {
        this.caseId = 5
    }

    /**
     * Always created with arity 2, and arg fixed for the life of this instance.
     */
    constructor(arg: Any?, completion: ContinuationHandle?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.arg = arg
    }

    /**
     * Builds a fresh instance with label 0 and the same arg, so each run keeps its own state. Only
     * case 5 takes its argument from value; every other case ignores value.
     */
    override fun create(completion: ContinuationHandle?, value: Any?): ContinuationHandle? {
        return when (caseId) {
            0 -> AppCoroutine(arg as LoaderHolder, completion, 0)
            1 -> AppCoroutine(arg as SuspendTask, completion, 1)
            2 -> AppCoroutine(arg as SuspendJob, completion, 2)
            3 -> AppCoroutine(arg as DeferredJob, completion, 3)
            4 -> AppCoroutine(arg as DrugOptionsActivity, completion, 4)
            5 -> AppCoroutine(2, completion).also { it.arg = value }
            6 -> AppCoroutine(arg as RubricListActivity, completion, 6)
            7 -> AppCoroutine(arg as History, completion, 7)
            8 -> AppCoroutine(arg as SearchHistoryActivity, completion, 8)
            9 -> AppCoroutine(arg as Drug, completion, 9)
            10 -> AppCoroutine(arg as NotificationReceiver, completion, 10)
            11 -> AppCoroutine(arg as NotificationRepeatReceiver, completion, 11)
            12 -> AppCoroutine(arg as SettingsSource, completion, 12)
            13 -> AppCoroutine(arg as Collector, completion, 13)
            else -> AppCoroutine(arg as ConstraintTrackingWorker, completion, 14)
        }
    }

    /**
     * Each case is a small state machine driven by label: 0 means not started, 1 (or 2 for case 9)
     * means resumed after that suspension point, and any other value throws. On resume, result
     * carries the value of the call that suspended.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val state = this.caseId
        var unit: Any? = UnitValue.instance
        var suspended: Any? = CoroutineIntrinsics.COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    this.label = 1
                    // Returns the loader's result directly, either the suspension marker or the
                    // loaded value.
                    return (this.arg as LoaderHolder).loader.load(this)
                }
                // On resume, the loaded value arrives as result and is returned unchanged.
                return result
            }

            1 -> {
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    this.label = 1
                    // Anything perform returns other than the suspension marker is dropped, and
                    // the coroutine completes with Unit.
                    if ((this.arg as SuspendTask).perform(this) == suspended) {
                        unit = suspended
                    }
                }
                return unit
            }

            2 -> {
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    this.label = 1
                    // Same rule as case 1: only the suspension marker is passed through, otherwise
                    // the result is Unit.
                    if ((this.arg as SuspendJob).execute(this) == suspended) {
                        unit = suspended
                    }
                }
                return unit
            }

            3 -> {
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    this.label = 1
                    // Returns the awaited value directly; on resume it arrives as result.
                    return (this.arg as DeferredJob).awaitValue(this)
                }
                return result
            }

            4 -> {
                val activity = this.arg as DrugOptionsActivity
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    RetryPrompt.instance.showRetry()
                    val binding = activity.binding
                    val query = (binding.searchBar as CustomSearchBar).getQuery()
                    // The label is set before the save, so a resume skips straight to the search
                    // instead of saving twice.
                    this.label = 1
                    if (DrugRepository.saveQuery(query, this) == suspended) {
                        return suspended
                    }
                }
                // The query is read from the search bar again after the save, not reused from
                // before it.
                val binding = activity.binding
                DrugOptionsActivity.startSearch(activity, (binding.searchBar as CustomSearchBar).getQuery())
                unit = UnitValue.instance
                return unit
            }

            5 -> {
                val text = this.arg as String
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    // arg is cleared before the search starts; the text is still held in the
                    // local.
                    this.arg = null
                    this.label = 1
                    return DrugRepository.search(text, this)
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
                    // Same order as case 4: save the query first, then search once the save
                    // completes.
                    val binding = activity.binding
                    val query = (binding.searchBar as CustomSearchBar).getQuery()
                    this.label = 1
                    if (DrugRepository.saveQuery(query, this) == suspended) {
                        return suspended
                    }
                }
                val binding = activity.binding
                activity.startSearch((binding.searchBar as CustomSearchBar).getQuery())
                unit = UnitValue.instance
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
                    // The database holder is created on first use and shared through
                    // DrugRepository afterwards.
                    if (DrugRepository.database == null) {
                        DrugRepository.database = DatabaseHolder(DrugRepository.application())
                    }
                    // Throws if the holder is still null after the check above.
                    val holder = DrugRepository.database
                        ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")
                    val dao = (holder.database as AppDatabase).getHistoryDao()
                    // The history write runs inside TransactionRunner, and this coroutine is
                    // passed in so the write can suspend.
                    var executed: Any? = TransactionRunner.execute(dao.database, this, HistoryWriteAction(dao, history, 0), false, true)
                    if (executed != suspended) {
                        executed = unit
                    }
                    if (executed != suspended) {
                        executed = unit
                    }
                    // Collapses the outcome to either the suspension marker or Unit, so the
                    // write's own return value never escapes.
                    if ((if (executed != suspended) unit else executed) == suspended) {
                        unit = suspended
                    }
                }
                return unit
            }

            8 -> {
                val activity = this.arg as SearchHistoryActivity
                val list = activity.history
                var outcome = result
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    this.label = 1
                    val block = DatabaseInitCoroutine(2, null)
                    // The history load runs through runWith on IoScheduler; the code after this
                    // point only runs once runWith has a result.
                    outcome = ComponentContainer.runWith(IoScheduler.instance, block, this)
                    if (outcome == suspended) {
                        return suspended
                    }
                }
                val items = outcome as List<*>
                list.clear()
                @Suppress("UNCHECKED_CAST")
                list.addAll(items as Collection<Nothing>)
                // The loaded items are reversed in place, so the adapter refresh below sees the
                // final order.
                Collections.reverse(list)
                val adapter = activity.adapter
                adapter.refresh()
                val binding = activity.binding
                (binding.recyclerView as RecyclerView).post(SearchHistoryRunnable(activity, 1))
                unit = UnitValue.instance
                return unit
            }

            9 -> {
                val drug = this.arg as Drug
                if (this.label != 0) {
                    if (this.label != 1) {
                        if (this.label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // Resumed after addToHistory; both steps are done.
                        unit = UnitValue.instance
                        return unit
                    }
                } else {
                    this.label = 1
                    if (DrugRepository.saveDrug(drug, this) == suspended) {
                        return suspended
                    }
                }
                val id = drug.id
                val name = drug.name
                // A drug with a null name is added to history with an empty string.
                val drugName = name ?: ""
                // The label is set before addToHistory, so a resume lands in the label 2 branch
                // and returns Unit without saving the drug again.
                this.label = 2
                if (DrugRepository.addToHistory(id, drugName, this) !== suspended) {
                    unit = UnitValue.instance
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
                    val repository = ResourceProvider.repository
                    val title = receiver.title
                    val value = receiver.value
                    val description = receiver.description
                    val time = receiver.time
                    this.label = 1
                    // The notification fields are read from the receiver before the label changes,
                    // so a resume never touches them.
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
                    val value = receiver.value
                    val description = receiver.description
                    val time = receiver.time
                    this.label = 1
                    // Same as case 10, but the fields come from the repeating receiver.
                    if (repository.showNotification(title, value, description, time, this) == suspended) {
                        unit = suspended
                    }
                }
                return unit
            }

            12 -> {
                var outcome = result
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    val flow = (this.arg as SettingsSource).store.dataFlow()
                    this.label = 1
                    outcome = FlowReader.firstValue(flow, this)
                    if (outcome == suspended) {
                        return suspended
                    }
                }
                val snapshot = outcome as Snapshot?
                suspended = if (snapshot != null) snapshot.asValues() else EmptyDefault.instance
                return suspended
            }

            13 -> {
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    val collector = this.arg as Collector
                    this.label = 1
                    val sent = collector.send(Signal.instance, this)
                    // The value from send is replaced by Unit unless send suspended.
                    if ((if (sent != suspended) unit else sent) == suspended) {
                        unit = suspended
                    }
                }
                return unit
            }

            else -> {
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    val worker = this.arg as ConstraintTrackingWorker
                    this.label = 1
                    // The worker's result is returned as is, including the suspension marker.
                    val outcome = ConstraintTrackingWorker.e(worker, this)
                    if (outcome == suspended) {
                        return suspended
                    }
                    return outcome
                }
                return result
            }
        }
    }

    /**
     * Case 5 expects the search text as value. Every other case casts value to TaskScope only to
     * pass it to create, which ignores it and keeps the stored arg.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        return when (this.caseId) {
            5 -> {
                val text = value as String
                (create(continuation as ContinuationHandle?, text) as AppCoroutine).invokeSuspend(UnitValue.instance)
            }
            else -> {
                val scope = value as TaskScope
                (create(continuation as ContinuationHandle?, scope) as AppCoroutine).invokeSuspend(UnitValue.instance)
            }
        }
    }
}
