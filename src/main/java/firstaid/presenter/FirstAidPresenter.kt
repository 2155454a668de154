/*
 * Keeps a list of favorite items and a selection-mode flag, and drives a FirstAidActivity through
 * the view field. loadFavorites fills drugs, and bindItem fills one row from repository lookups
 * keyed by an item's start and end. toggleSelectionMode flips the flag, redraws the list, swaps
 * the divider and reapplies the saved sort order. The two removal methods disable notifications
 * and delete reminders for selected items, drop those items from drugs and the adapter, then call
 * toggleSelectionMode, so they expect selection mode to be on and view to be a FirstAidActivity.
 */
package firstaid.presenter

import config.BuildConfig
import decoration.DividerDecoration
import android.content.Context
import android.os.Build
import android.view.View
import app.data.ReminderRepository
import app.download.FavoriteItem
import app.drug.adapter.FavoriteViewHolder
import app.notification.NotificationScheduler
import app.reminder.SortOrder
import java.util.ArrayList
import java.util.logging.Logger
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity
import ru.weltedex.database.entity.Drug
import ru.weltedex.database.entity.Notification
import callbacks.ScheduleContinuation as FirstAidView

class FirstAidPresenter {
    /**
     * Typed as Any and cast at each use; the no-argument constructor stores a plain Any, which
     * every method that casts to FirstAidActivity cannot work with.
     */
    val view: Any
    /**
     * Replaced wholesale by loadFavorites; the removal methods cast it to MutableList and remove
     * from it in place.
     */
    @JvmField var drugs: MutableList<FavoriteItem> = ArrayList()
    /**
     * Read by bindItem to choose whether a row shows its checkbox or its icon.
     */
    @JvmField var selectionMode:Boolean = false

    constructor() {
        view = Any()
    }

    // cut: constructor(Context) (a copy of a library's connectivity-monitor set-up; no app caller)

    constructor(view: FirstAidView) {
        this.view = view
        drugs = ArrayList<FavoriteItem>()
    }

    suspend fun loadFavorites() {
        drugs = ResourceProvider.getDrugItems()
    }

    /**
     * Does nothing unless getDrugsBetween is true for the item's range, and stops early when no
     * drug or no notification is found, so the row's icon and title are set only when both exist.
     */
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
            // Set on every bind, visible or not, so a reused holder never keeps another item's
            // checked state.
            holder.checkBox.isChecked = favorites[position].selected
            val drug: Drug? = ReminderRepository.getNotificationsBetween(item.start, item.end)
            if (drug == null) {
                return
            }

            // When the drug has no notifications yet, scheduleEndOfDay runs before the
            // notification is read on the next line.
            if (!ReminderRepository.getNotificationsForDrug(drug.id)) {
                ReminderRepository.scheduleEndOfDay(drug.id, drug.name?:"")
            }
            val notification: Notification? = ReminderRepository.getDrugNotification(drug.id)
            ReminderRepository.scheduleByDrugName(drug.name?:"")
            if (notification == null) return
            if (notification.isEnabled) {
                holder.iconView.setImageResource(R.drawable.round_notifications_active_24)
            } else {
                holder.iconView.setImageResource(R.drawable.round_notifications_24)
            }
            // The title gets a suffix only when drugs holds this name more than once. With names
            // A, B, A and item A, the passes give count 1, 1, then 2, so the title becomes "A
            // (city)" and the loop stops; with a single A it stays plain.
            val name = item.name
            var count = 0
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

    /**
     * Returns the new flag value; every view call here requires view to be a FirstAidActivity.
     */
    fun toggleSelectionMode(): Boolean {
        selectionMode =! selectionMode
        (view as FirstAidActivity).favoriteAdapter.notifyDataSetChanged()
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

        // A missing key and a null value both fall back to BY_DATE; valueOf throws
        // IllegalArgumentException for a stored name that SortOrder lacks.
        val currentSortOrder: String? =
            (view as FirstAidActivity).preferences.getString("SortingBy", "BY_DATE")
        (view as FirstAidActivity).applySorting(SortOrder.valueOf(currentSortOrder ?: "BY_DATE"))
        return selectionMode
    }
    /**
     * Matches are collected in itemsToRemove and removed after the loop, so drugs is not changed
     * while it is being iterated. A selected item whose drug or notification lookup returns null
     * is skipped and stays in the list.
     */
    suspend fun removeDeletedDrugs() {

        val itemsToRemove: MutableList<FavoriteItem> =
            ArrayList()
        for (item in drugs as List<FavoriteItem>) {
            if (item.selected) {

                val drug: Drug = ReminderRepository.getNotificationsBetween(item.start, item.end) ?: continue
                val notification: Notification = ReminderRepository.getDrugNotification(drug.id)?: continue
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
        (view as FirstAidActivity).favoriteAdapter.items.removeAll(itemsToRemove)
        // Flips selection mode off after a removal made from selection mode, and redraws the
        // dividers and menu to match.
        toggleSelectionMode()
        (view as FirstAidActivity).favoriteAdapter.notifyDataSetChanged()

    }
    /**
     * Same flow as removeDeletedDrugs, but it removes only selected items whose start and end are
     * both Int.MAX_VALUE widened to Long.
     */
    suspend fun removeInvalidDrugs() {

        val itemsToRemove: MutableList<FavoriteItem> =
            ArrayList()
        for (item in drugs as List<FavoriteItem>) {
            if (item.selected) {

                val drug: Drug = ReminderRepository.getNotificationsBetween(item.start, item.end) ?: continue
                val notification: Notification = ReminderRepository.getDrugNotification(drug.id)?: continue
                // Both bounds must match; an item with only one bound at Int.MAX_VALUE is kept and
                // its notification is left alone.
                if (item.start == Int.MAX_VALUE.toLong() && item.end == Int.MAX_VALUE.toLong()) {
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
        }

// Удаляем все найденные элементы из drugs
        (drugs as MutableList<FavoriteItem>).removeAll(itemsToRemove)
// Обновляем список и UI
        (view as FirstAidActivity).favoriteAdapter.items.removeAll(itemsToRemove)
        // As in removeDeletedDrugs, this flips the flag, so calling it outside selection mode
        // would turn selection mode on.
        toggleSelectionMode()
        (view as FirstAidActivity).favoriteAdapter.notifyDataSetChanged()

    }
    // cut: drainQueue/enqueue and the getInstance companion (a copy of a library's task-listener queue; no app caller)
}
