package app.drug.adapter

import android.database.Cursor
import android.util.Log
import android.widget.Filter
import android.widget.Filterable
import app.search.SearchHistoryAdapter
import ru.weltedex.analogilekarstv.ui.models.FavoriteModel

// Kind 0 filters the favorites list, kind 1 queries search suggestions.
class DrugFilter : Filter {
    /**
     * Set once by the constructor. Every override casts source according to kind, so a source of
     * another type throws ClassCastException.
     */
    val kind: Int
    var source: Filterable? = null

    /**
     * source stays null here and must be set to a SearchHistoryAdapter before any filtering or
     * conversion.
     */
    constructor() : super() {
        kind = 1
    }

    constructor(adapter: FavoritesAdapter) : super() {
        kind = 0
        source = adapter
    }

    override fun convertResultToString(resultValue: Any?): CharSequence {
        if (kind == 1) {
            return (source as SearchHistoryAdapter).convertCursor(resultValue as Cursor)
        }
        return super.convertResultToString(resultValue)
    }

    /**
     * Filter runs this on a worker thread. For kind 0, adapter.items is assigned both here and
     * again in publishResults.
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        if (kind == 0) {
            val adapter = source as FavoritesAdapter
            val query = constraint.toString()
            if (query.isEmpty()) {
                adapter.items = adapter.source.drugs
            } else {
                val result = mutableListOf<FavoriteModel>()
                for (drug in adapter.source.drugs) {
                    val name = drug.name.lowercase()
                    val queryLower = query.lowercase()
                    if (name.contains(queryLower)) {
                        result.add(drug)
                    }
                }
                // In selection mode, checked drugs stay listed even when their name doesn't match.
                // The contains check stops a matching checked drug from being added twice.
                if (adapter.source.selectionMode) {
                    for (checked in adapter.source.drugs) {
                        if (checked.checked && !result.contains(checked)) {
                            result.add(checked)
                        }
                    }
                }
                adapter.items = result
            }
            val filterResults = FilterResults()
            filterResults.values = adapter.items
            return filterResults
        } else {
            val adapter = source as SearchHistoryAdapter
            val view = adapter.view
            val query = constraint?.toString().orEmpty()
            var cursor: Cursor? = null
            // Queries only while the view and its window are both visible (0 is VISIBLE).
            // Otherwise the result is empty.
            if (view.getVisibility() == 0 && view.getWindowVisibility() == 0) {
                try {
                    val query1 = adapter.runQuery(adapter.filterQuery, query)
                    if (query1 != null) {
                        // Reading count forces the cursor to run its query here on the worker
                        // thread, not later on the UI thread.
                        query1.count
                        cursor = query1
                    }
                } catch (e: RuntimeException) {
                    Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e)
                }
            }
            val filterResults = FilterResults()
            if (cursor != null) {
                val count = cursor.count
                filterResults.count = count
                filterResults.values = cursor
            } else {
                filterResults.count = 0
                filterResults.values = null
            }
            return filterResults
        }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        if (kind == 0) {
            val adapter = source as FavoritesAdapter
            val values = results!!.values
            val filtered = (values as List<FavoriteModel>).toMutableList()
            val host = adapter.host
            adapter.items = filtered
            if (filtered.isEmpty()) {
                host.setProgressVisible(false)
            } else if (adapter.items.size > 1) {
                host.setProgressVisible(true)
            }
            adapter.notifyDataSetChanged()
            return
        } else {
            val adapter = source as SearchHistoryAdapter
            val oldCursor = adapter.cursor
            val values = results!!.values
            // Null or the current cursor leaves the adapter untouched. changeCursor closes the old
            // cursor, so the cursor in use must not be passed back to it.
            if (values != null && values != oldCursor) {
                val cursor = values as Cursor
                adapter.changeCursor(cursor)
                return
            }
        }
    }
}
