/*
 * Fills one row's text inside a coroutine, as a suspending lambda over a CoroutineScope. Kind 0
 * and any kind other than 1 load a drug name through DrugDelayCoroutine on the IO dispatcher. They
 * then write it to a DrugViewHolder's countView or an ItemViewHolder's titleView when the
 * coroutine resumes. Kind 1 instead hands a FavoriteViewHolder to the favorites source's bindItem.
 */
package app.drug.adapter

import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.download.FavoriteItem
import ru.weltedex.network.model.Drugs

class DrugTextCoroutine private constructor(
    val kind: Int,
    val owner: Any,
    val position: Int,
    val payload: Any
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 0 expects a DrugViewHolder. Any kind other than 0 or 1 expects an ItemViewHolder.
     */
    constructor(holder: RecyclerView.ViewHolder, position: Int, drugs: Drugs, completion: Continuation<*>?, kind: Int) :
        this(kind, holder, position, drugs)

    /**
     * This constructor always builds kind 1, with the adapter as owner and the view holder as
     * payload.
     */
    constructor(adapter: FavoritesAdapter, item: FavoriteViewHolder, position: Int, completion: Continuation<*>?) :
        this(1, adapter, position, item)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        when (kind) {
            0 -> {
                val holder = owner as DrugViewHolder
                val drugs = payload as Drugs
                val text = withContext(Dispatchers.IO) {
                    DrugDelayCoroutine(drugs, 0).execute()
                } as String
                // The holder may have been rebound while the name was loading.
                if (holder.bindingAdapterPosition == position) {
                    holder.countView.setText(text)
                }
            }
            1 -> {
                val adapter = owner as FavoritesAdapter
                val item = payload as FavoriteViewHolder
                // Reads adapter.items at run time, so the row binds against the current, possibly
                // filtered, list.
                adapter.source.bindItem(item, position, adapter.items as List<FavoriteItem>)
            }
            else -> {
                val holder = owner as ItemViewHolder
                val drugs = payload as Drugs
                val text = withContext(Dispatchers.IO) {
                    DrugDelayCoroutine(drugs, 1).execute()
                } as String
                // This is the same stale-holder check as kind 0: the text is written only if the
                // holder still sits at the position it was started for.
                if (holder.bindingAdapterPosition == position) {
                    holder.titleView.setText(text)
                }
            }
        }
    }
}
