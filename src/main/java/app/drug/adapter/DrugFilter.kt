/*
 * Narrows a favorites list by a typed query. performFiltering builds the matching list on Filter's
 * worker thread and packs it into FilterResults. publishResults then runs on the UI thread, swaps
 * that list into the adapter's items, updates the host's progress view and notifies the adapter.
 * Only the adapter constructor sets kind 0 and a source; the no-argument one sets kind 1, which
 * returns empty results and publishes nothing.
 */
package app.drug.adapter

import android.database.Cursor
import android.util.Log
import android.widget.Filter
import android.widget.Filterable
import app.download.FavoriteItem

// Kind 0 filters the favorites list, kind 1 queries search suggestions.
class DrugFilter : Filter {
    val kind: Int
    var source: Filterable? = null

    constructor() : super() {
        kind = 1
    }

    /**
     * Binds the filter to this adapter: its source holds the full list and the selection state,
     * and its items field receives the results.
     */
    constructor(adapter: FavoritesAdapter) : super() {
        kind = 0
        source = adapter
    }

    override fun convertResultToString(resultValue: Any?): CharSequence {
        // cut: kind 1 (copy of appcompat SuggestionsAdapter.convertToString), nothing builds kind 1
        return super.convertResultToString(resultValue)
    }

    /**
     * Filter runs this on a worker thread. For kind 0, adapter.items is assigned only in
     * publishResults.
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        if (kind == 0) {
            val adapter = source as FavoritesAdapter
            val query = constraint.toString()
            val items: List<*>?
            if (query.isEmpty()) {
                // An empty query yields the complete source list itself, not a copy;
                // publishResults copies it before assigning it to the adapter.
                items = adapter.source.drugs as List<*>?
            } else {
                val result = mutableListOf<FavoriteItem>()
                for (drug in adapter.source.drugs as List<FavoriteItem>) {
                    // The match is a case-insensitive substring test, so the query "pir" keeps
                    // "Aspirin".
                    val name = drug.name.lowercase()
                    val queryLower = query.lowercase()
                    if (name.contains(queryLower)) {
                        result.add(drug)
                    }
                }
                // In selection mode, selected items that don't match are appended after the
                // matches, so a checked row stays visible while filtering; contains skips items
                // already added.
                if (adapter.source.selectionMode) {
                    for (checked in adapter.source.drugs as List<FavoriteItem>) {
                        if (checked.selected && !result.contains(checked)) {
                            result.add(checked)
                        }
                    }
                }
                items = result
            }
            val filterResults = FilterResults()
            filterResults.values = items
            return filterResults
        } else {
            // cut: kind 1 (copy of appcompat SuggestionsAdapter's cursor filter), nothing builds kind 1
            return FilterResults()
        }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        if (kind == 0) {
            val adapter = source as FavoritesAdapter
            val values = results!!.values
            val filtered = (values as List<FavoriteItem>).toMutableList()
            val host = adapter.host
            adapter.items = filtered
            // An empty result hides progress, more than one item shows it, and exactly one leaves
            // it as it was.
            if (filtered.isEmpty()) {
                host.setProgressVisible(false)
            } else if (adapter.items.size > 1) {
                host.setProgressVisible(true)
            }
            adapter.notifyDataSetChanged()
            return
        }
        // cut: kind 1 (copy of appcompat SuggestionsAdapter.changeCursor), nothing builds kind 1
    }
}
