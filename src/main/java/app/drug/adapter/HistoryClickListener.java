/*
 * Handles taps on a search history row in SearchHistoryActivity, reaching that activity through
 * the adapter's extra TaggedHolder. Kind 0 deletes the entry: it removes it from the activity's
 * list, notifies the adapter, refreshes the empty state and launches a coroutine with the removed
 * entry. Any other kind opens DrugOptionsActivity with the entry's query. Both paths share the
 * activity's lastSearchTime as a 400 ms debounce.
 */
package app.drug.adapter;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.bridge.TaggedHolder;
import app.coroutines.AppCoroutine;

import java.util.Calendar;
import java.util.List;

import coroutines.CoroutineLauncher;

import recycler.FavoriteAdapter;

import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity;
import ru.weltedex.analogilekarstv.ui.activity.SearchHistoryActivity;
import ru.weltedex.database.entity.History;

import c5.Intrinsics;

public final class HistoryClickListener implements View.OnClickListener {

    public final TextHolder holder;
    public final MixedListAdapter adapter;
    /**
     * 0 selects deletion; every other value opens the entry's query.
     */
    public final int kind;

    public HistoryClickListener(TextHolder holder, MixedListAdapter adapter, int number) {
        this.kind = number;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        TextHolder holder;
        switch (this.kind) {
            case 0:
                holder = this.holder;
                // A negative position means the row is not bound to a position, so the tap is
                // dropped.
                if (holder.getAdapterPosition() >= 0) {
                    MixedListAdapter adapter = this.adapter;
                    TaggedHolder onRemove = (TaggedHolder) adapter.extra;
                    int pos = holder.getAdapterPosition();
                    // Read before the activity's list is changed, so the coroutine below gets the
                    // entry that was actually tapped.
                    History historyItem = (History) ((List) adapter.data).get(holder.getAdapterPosition());
                    Intrinsics.checkParameter("historyItem", historyItem);
                    // Taps less than 400 ms after the last accepted one are ignored, while 400 ms
                    // or more passes; the stamp is refreshed only for accepted taps.
                    if (Calendar.getInstance().getTimeInMillis() - ((SearchHistoryActivity) onRemove.target).lastSearchTime >= 400) {
                        ((SearchHistoryActivity) onRemove.target).lastSearchTime = Calendar.getInstance().getTimeInMillis();

                        ((SearchHistoryActivity) onRemove.target).history.remove(pos);
                        // The history list has already lost position pos, and the one-item range
                        // notification below tells the adapter the same thing, so both agree at
                        // the next layout.
                        FavoriteAdapter recyclerAdapter = ((SearchHistoryActivity) onRemove.target).adapter;
                        if (recyclerAdapter == null) {
                            Intrinsics.throwUninitialized("adapter");
                            throw null;
                        }
                        recyclerAdapter.notifyItemRangeRemoved(pos, 1);
                        ((SearchHistoryActivity) onRemove.target).updateEmptyState();

                        // The entry captured earlier is handed to the coroutine, which runs in the
                        // activity's lifecycle scope and is cancelled when that scope ends.
                        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope((SearchHistoryActivity) onRemove.target), null, null, new AppCoroutine(historyItem, null, 7), 3);
                    }
                }
                break;
            default:
                holder = this.holder;
                if (holder.getAdapterPosition() != -1) {
                    MixedListAdapter adapter = this.adapter;
                    TaggedHolder onRemove = (TaggedHolder) adapter.extra;
                    History model = (History) ((List) adapter.data).get(holder.getAdapterPosition());
                    Intrinsics.checkParameter("model", model);
                    // Uses the same stamp as deletion, so an open tapped within 400 ms of a delete
                    // is blocked too.
                    if (Calendar.getInstance().getTimeInMillis() - ((SearchHistoryActivity) onRemove.target).lastSearchTime >= 400) {
                        ((SearchHistoryActivity) onRemove.target).lastSearchTime = Calendar.getInstance().getTimeInMillis();
                        String string = model.getQuery();
                        Intent drugOptions = new Intent((SearchHistoryActivity) onRemove.target, DrugOptionsActivity.class);
                        drugOptions.putExtra("search_query", string);
                        ((SearchHistoryActivity) onRemove.target).startActivity(drugOptions);
                    }
                }
                break;
        }
    }
}
