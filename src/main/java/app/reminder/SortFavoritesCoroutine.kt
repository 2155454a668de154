/*
 * Sorts both favoriteAdapter.items and presenter.drugs for the chosen SortOrder, swaps the sort
 * menu icon and the empty-view text, saves the order under SortingBy and notifies the adapter.
 * Notification order needs each item's enabled state, looked up through ReminderRepository. When
 * no notification is enabled, it falls back to date order. SortFavoritesCoroutine only runs
 * sortFavorites with its stored order.
 */
package app.reminder

import androidx.core.content.edit
import app.download.FavoriteItem
import kotlinx.coroutines.CoroutineScope
import app.data.ReminderRepository
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity

internal suspend fun FirstAidActivity.sortFavorites(sortOrder: SortOrder) {
    when (sortOrder) {
        SortOrder.BY_NAMES -> {
            menu?.findItem(R.id.sort_by)?.icon = getDrawable(R.drawable.ic_sort_by_name)
            val sortedFavorites = favoriteAdapter.items
            // Lists with fewer than two items are left unsorted.
            if(sortedFavorites.size > 1) {
                sortedFavorites.sortWith(TimeComparator(3))
            }
            val sortedDrugs = presenter.drugs
            if(sortedDrugs.size > 1) {
                sortedDrugs.sortWith(TimeComparator(4))
            }
            binding.emptyView.text = resources.getString(R.string.empty_search)
        }
        SortOrder.BY_NOTIFICATIONS -> {
            // Without any enabled notification this order is pointless, so fall back to sorting by date
            if (!hasEnabledNotifications()) {
                // This returns early, skipping the save of the requested order and the final
                // notify, so this branch stores BY_DATE and notifies the adapter itself.
                applySorting(SortOrder.BY_DATE)
                preferences.edit { putString("SortingBy", "BY_DATE") }
                favoriteAdapter.notifyDataSetChanged()
                return
            }
            menu?.findItem(R.id.sort_by)?.icon =
                getDrawable(R.drawable.ic_sort_by_alarm)
            @Suppress("UNCHECKED_CAST")
            val items = favoriteAdapter.items as List<FavoriteItem>

            val decoratedFavorites = items.map { favoriteItem ->
                val minDate = favoriteItem.nameId
                val maxDate = favoriteItem.formId

                val notificationC = ReminderRepository.getNotificationsBetween(minDate, maxDate)
                val notificationId = notificationC?.id ?: 0L
                val notification = ReminderRepository.getDrugNotification(notificationId)
                val notificationEnabled = notification?.isEnabled ?: false

                favoriteItem to notificationEnabled
            }

            // items is the adapter's own list, but the decorated pairs are a separate copy, so
            // clearing the list before refilling it loses no sorted data.
            val sorted = decoratedFavorites.sortedWith(TimeComparator(7))
            favoriteAdapter.items.clear()
            favoriteAdapter.items.addAll(sorted.map { it.first })
            favoriteAdapter.notifyDataSetChanged()

            val drugs = presenter.drugs

            // The same lookup is done for presenter.drugs, and that list is then cleared and
            // refilled in the same way.
            val decoratedDrugs = drugs.map { drug ->
                val minDate = drug.nameId
                val maxDate = drug.formId

                val notificationC = ReminderRepository.getNotificationsBetween(minDate, maxDate)
                val notificationId = notificationC?.id ?: 0L
                val notification = ReminderRepository.getDrugNotification(notificationId)
                val notificationEnabled = notification?.isEnabled ?: false

                drug to notificationEnabled
            }

            val sortedDrugs = decoratedDrugs.sortedWith(TimeComparator(8))
            presenter.drugs.clear()
            presenter.drugs.addAll(sortedDrugs.map { it.first })
            binding.emptyView.text = resources.getString(R.string.empty_search_n)
        }
        SortOrder.BY_DATE -> {
            menu?.findItem(R.id.sort_by)?.icon = getDrawable(R.drawable.ic_sort_date)
            val sortedFavorites = favoriteAdapter.items
            if(sortedFavorites.size > 1) {
                sortedFavorites.sortWith(TimeComparator(5))
            }
            val sortedDrugs = presenter.drugs
            if(sortedDrugs.size > 1) {
                sortedDrugs.sortWith(TimeComparator(6))
            }
            binding.emptyView.text = resources.getString(R.string.empty_search_r)
        }
    }
    // Every order except the fallback path, which returned above, is saved here.
    preferences.edit { putString("SortingBy", sortOrder.name) }

    // This one notify covers the in-place sorts of the name and date branches.
    favoriteAdapter.notifyDataSetChanged()
}

class SortFavoritesCoroutine(private val sortOrder: SortOrder, private val activity: FirstAidActivity, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.sortFavorites(sortOrder)
}
