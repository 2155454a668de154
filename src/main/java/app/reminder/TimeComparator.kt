package app.reminder

import app.download.FavoriteItem

/**
 * Orders of the first-aid kit list (SortFavoritesCoroutine): 3/4 by name (ignoring case), 5/6 by
 * the order the drugs were added (row id), 7/8 (item, notification enabled) pairs with enabled
 * notifications first, by name within each group. Odd kinds sort the adapter items, even kinds the
 * presenter's copy: both hold FavoriteItem.
 */
class TimeComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        3, 4 -> (a as FavoriteItem).name.compareTo((b as FavoriteItem).name, ignoreCase = true)
        5, 6 -> (a as FavoriteItem).id.compareTo((b as FavoriteItem).id)
        else -> {
            val first = a as Pair<*, *>
            val second = b as Pair<*, *>
            val byEnabled = (second.second as Boolean).compareTo(first.second as Boolean)
            if (byEnabled != 0) byEnabled
            else (first.first as FavoriteItem).name.compareTo((second.first as FavoriteItem).name, ignoreCase = true)
        }
    }
}
