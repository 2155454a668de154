package app.drug.adapter

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.weltedex.network.model.Drugs

/**
 * Runs one deferred update for a list row. kind picks how owner and payload are cast, so the
 * constructor used must match the kind.
 */
class DrugTextCoroutine private constructor(
    val kind: Int,
    val owner: Any,
    val position: Int,
    val payload: Any
) {

    /**
     * Kind 0 expects a DrugViewHolder. Any kind other than 0 or 1 expects a DrugItemViewHolder.
     */
    constructor(holder: RecyclerView.ViewHolder, position: Int, drugs: Drugs, kind: Int) :
        this(kind, holder, position, drugs)

    constructor(adapter: FavoritesAdapter, item: FavoriteViewHolder, position: Int) :
        this(1, adapter, position, item)

    suspend fun execute() {
        when (kind) {
            0 -> {
                val holder = owner as DrugViewHolder
                val drugs = payload as Drugs
                // The name loads on IO. setText runs back in the caller's context, so execute must
                // be called from the main thread.
                val text = withContext(Dispatchers.IO) {
                    DrugDelayCoroutine(drugs, 0).execute()
                } as String
                // The holder may have been rebound while the name was loading.
                if (holder.bindingAdapterPosition == position) {
                    holder.titleView.setText(text)
                }
            }
            1 -> {
                val adapter = owner as FavoritesAdapter
                val item = payload as FavoriteViewHolder
                adapter.source.processItem(item, position, adapter.items)
            }
            else -> {
                val holder = owner as DrugItemViewHolder
                val drugs = payload as Drugs
                val text = withContext(Dispatchers.IO) {
                    DrugDelayCoroutine(drugs, 1).execute()
                } as String
                if (holder.bindingAdapterPosition == position) {
                    holder.titleView.setText(text)
                }
            }
        }
    }
}
