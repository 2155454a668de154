package firstaid.presenter

import config.BuildConfig
import decoration.DividerDecoration
import queue.TaskListener
import android.content.Context
import android.os.Build
import android.view.View
import app.data.ReminderRepository
import app.download.FavoriteItem
import app.drug.adapter.FavoriteViewHolder
import app.notification.NotificationScheduler
import app.reminder.SortOrder
import com.google.android.gms.tasks.Task
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashSet
import java.util.logging.Logger
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity
import ru.weltedex.database.entity.Drug
import ru.weltedex.database.entity.Notification
import contract.FirstAidView
import provider.ContextProvider
import monitor.PostApi24Monitor
import holder.ProviderHolder

class FirstAidPresenter {
    val view: Any
    var drugs: Collection<*>? = null
    var selectionMode:Boolean = false

    constructor() {
        view = Any()
    }

    constructor(context: Context) {
        drugs = HashSet<Any>()
            val contextProvider = ContextProvider(context, 6)
            val provider = ProviderHolder(contextProvider)
            val callback = ReceiverCallback(this)
            // The monitor implementation is picked by API level, with N (24) as the split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) view =
                PostApi24Monitor(
                    provider,
                    callback
                ) else {
                view = PreApi24Monitor(context, provider, callback)
            }
    }

    constructor(view: FirstAidView) {
        this.view = view
        drugs = ArrayList<FavoriteItem>()
    }

    suspend fun loadFavorites() {
        drugs = ResourceProvider.getDrugItems()
    }

    suspend fun bindItem(holder: FavoriteViewHolder, position: Int, favorites: List<FavoriteItem>) {
        val item = favorites[position]
        if (ReminderRepository.getDrugsBetween(item.start, item.end)) {
            holder.subtitleView.visibility = View.GONE
            if (selectionMode) {
                holder.checkBox.visibility = View.VISIBLE
                holder.iconView.visibility = View.GONE
            } else {
                holder.iconView.visibility = View.VISIBLE
                holder.checkBox.visibility = View.GONE
            }
            // Holders are recycled, so the check state is set on every bind.
            holder.checkBox.isChecked = favorites[position].selected
            val drug: Drug? = ReminderRepository.getNotificationsBetween(item.start, item.end)
            if (drug == null) {
                return
            }

            if (!ReminderRepository.getNotificationsForDrug(drug.id)) {
                // This runs only when the drug has no notifications yet. A null drug name is
                // passed as "".
                ReminderRepository.scheduleEndOfDay(drug.id, drug.name?:"")
            }
            val notification: Notification? = ReminderRepository.getDrugById(drug.id)
            ReminderRepository.scheduleByDrugName(drug.name?:"")
            if (notification == null) return
            if (notification.isEnabled) {
                holder.iconView.setImageResource(R.drawable.round_notifications_active_24)
            } else {
                holder.iconView.setImageResource(R.drawable.round_notifications_24)
            }
            val name = item.name
            var count = 0
            // The title gets a suffix only when the name occurs more than once in drugs. For names
            // [A, B, A], binding A sets "A" twice, then "A (city)" on the third entry and stops.
            for (favItem2 in drugs as List<FavoriteItem>) {
                if (favItem2.name == name) {
                    count++
                }
                if (count > 1) {
                    val city: String = ReminderRepository.getCapitalizedName(item.end)
                    holder.titleView.setText("$name ($city)")
                    break
                } else {
                    holder.titleView.setText(name)
                }
            }
        }
    }

    fun toggleSelectionMode(): Boolean {
        selectionMode =! selectionMode
        (view as FirstAidActivity).adapter.notifyDataSetChanged()
        val currentSelectionMode: Boolean = selectionMode
        val count: String =
            (view as FirstAidActivity).binding.recyclerView.itemDecorationCount
                .toString()
        if (BuildConfig.logger != null) {
            ReminderRepository.logMessage("itemDecorationCount", count)
        }
        val logger =
            Logger.getLogger("itemDecorationCount")

        logger.severe(count)
        (view as FirstAidActivity).removeDecorations()

        if (currentSelectionMode) {
            val newDivider = DividerDecoration(
                ResourceProvider.getApplicationContext()
            )
            newDivider.setDrawable(
                ResourceProvider.getApplicationContext()
                    .getDrawable(R.drawable.divider_selected)!!
            )

            (view as FirstAidActivity).binding.recyclerView.addItemDecoration(newDivider)
        } else {
            (view as FirstAidActivity).addDividerDecoration()
        }

        (view as FirstAidActivity).updateMenuVisibility()

        val currentSortOrder: String? =
            (view as FirstAidActivity).preferences.getString("SortingBy", "BY_DATE")
        (view as FirstAidActivity).applySorting(SortOrder.valueOf(currentSortOrder ?: "BY_DATE"))
        return selectionMode
    }
    suspend fun removeDeletedDrugs() {

        val itemsToRemove: MutableList<FavoriteItem> =
            ArrayList()
        for (item in drugs as List<FavoriteItem>) {
            if (item.selected) {

                // Items without a matching drug or notification are skipped and stay in the list.
                val drug: Drug = ReminderRepository.getNotificationsBetween(item.start, item.end) ?: continue
                val notification: Notification = ReminderRepository.getDrugById(drug.id)?: continue
                NotificationScheduler.disableNotification(ResourceProvider.getApplicationContext(), notification)
                ReminderRepository.deleteReminder(item.start, item.end)
                ReminderRepository.scheduleByDrugName(item.name)

                val logMsg = "Drug with name deleted  " + item.name + " "
                if (BuildConfig.logger != null) {
                    ReminderRepository.logMessage("FirstAidPresenter", logMsg)
                }

                val logger =
                    Logger.getLogger("FirstAidPresenter")

                logger.fine(logMsg)
                itemsToRemove.add(item)
            }
        }

// Удаляем все найденные элементы из drugs
        (drugs as MutableList<FavoriteItem>).removeAll(itemsToRemove)
// Обновляем список и UI
        (view as FirstAidActivity).adapter.items.removeAll(itemsToRemove)
        // This flips selection mode, which also redraws the dividers and reapplies sorting.
        toggleSelectionMode()
        (view as FirstAidActivity).adapter.notifyDataSetChanged()

    }
    suspend fun removeInvalidDrugs() {

        val itemsToRemove: MutableList<FavoriteItem> =
            ArrayList()
        for (item in drugs as List<FavoriteItem>) {
            if (item.selected) {

                val drug: Drug = ReminderRepository.getNotificationsBetween(item.start, item.end) ?: continue
                val notification: Notification = ReminderRepository.getDrugById(drug.id)?: continue
                NotificationScheduler.disableNotification(ResourceProvider.getApplicationContext(), notification)
                // Only items whose start and end both equal Int.MAX_VALUE are deleted.
                if (item.start == Int.MAX_VALUE.toLong() && item.end == Int.MAX_VALUE.toLong()) {
                    ReminderRepository.deleteReminder(item.start, item.end)
                    ReminderRepository.scheduleByDrugName(item.name)

                    val logMsg = "Drug with name deleted  " + item.name + " "
                    if (BuildConfig.logger != null) {
                        ReminderRepository.logMessage("FirstAidPresenter", logMsg)
                    }

                    val logger =
                        Logger.getLogger("FirstAidPresenter")

                    logger.fine(logMsg)
                    itemsToRemove.add(item)
                }
            }
        }

// Удаляем все найденные элементы из drugs
        (drugs as MutableList<FavoriteItem>).removeAll(itemsToRemove)
// Обновляем список и UI
        (view as FirstAidActivity).adapter.items.removeAll(itemsToRemove)
        toggleSelectionMode()
        (view as FirstAidActivity).adapter.notifyDataSetChanged()

    }
    fun drainQueue(task: Task<*>) {
        // The lock on view guards drugs and selectionMode, which here act as a listener queue and
        // an "already draining" flag. Only one caller drains at a time; a second caller returns at
        // once and the active drainer picks up its listeners.
        synchronized(view) {
            // Nothing queued yet, or another caller is already draining
            if (drugs == null || selectionMode) return
            selectionMode = true;
        }

        while (true) {
            val listener: TaskListener = synchronized(view) {
                // Each listener is taken under the lock but run outside it, so enqueue from
                // another thread or from inside onComplete does not block. The flag is cleared
                // only when the queue is found empty, under the same lock.
                val next = (drugs as ArrayDeque<TaskListener>).poll()
                if (next == null) {
                    selectionMode = false
                    return
                }
                next
            }
            listener.onComplete(task)
        }
    }
    fun enqueue(listener: TaskListener) {
        synchronized((view)) {
            // The queue is created lazily on first enqueue, so drainQueue before any enqueue
            // returns without doing anything.
            if (drugs == null) drugs = ArrayDeque<TaskListener>()
            (drugs as ArrayDeque<TaskListener>).add(listener)
        }
    }

    companion object {
        @Volatile
        var instance: FirstAidPresenter? = null

        @JvmStatic
        fun getInstance(context: Context): FirstAidPresenter {
            // Double-checked locking relies on @Volatile instance. The application context is kept
            // so the singleton never holds an activity.
            if (instance == null) {
                synchronized(FirstAidPresenter::class.java) {
                    if (instance == null) {
                        instance = FirstAidPresenter(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}
