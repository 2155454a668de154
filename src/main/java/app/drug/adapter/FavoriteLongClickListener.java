/*
 * Handles a long press on a favourites row in FirstAidActivity. It clears the selection flag on
 * every item in the adapter's shown list and its source list, then asks the presenter to toggle
 * selection mode. If the mode is now on, it flips the pressed item in both the presenter's list
 * and the shown list. It then re-submits the search view's current query, after which shown items
 * with the same name and id as the pressed one are set to selected. The press is consumed in every
 * case.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import app.bridge.TaggedHolder;
import app.download.FavoriteItem;

import c5.Intrinsics;

import firstaid.presenter.FirstAidPresenter;

import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;

public final class FavoriteLongClickListener implements View.OnLongClickListener {

    public final FavoriteViewHolder holder;
    public final FavoritesAdapter adapter;

    public FavoriteLongClickListener(FavoriteViewHolder favoriteViewHolder, FavoritesAdapter favoritesAdapter) {
        this.holder = favoriteViewHolder;
        this.adapter = favoritesAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        ViewHolder baseViewHolder = this.holder;
        // -1 is RecyclerView.NO_POSITION, for example while the row is being removed; such a press
        // is still consumed but changes nothing.
        if (baseViewHolder.getAdapterPosition() != -1) {
            TaggedHolder taggedHolder = this.adapter.host;
            int adapterPosition = baseViewHolder.getAdapterPosition();
            // The host's target is cast to FirstAidActivity, so any other target throws
            // ClassCastException.
            FirstAidActivity firstAidActivity = (FirstAidActivity) taggedHolder.target;
            if (adapterPosition >= 0) {
                FavoritesAdapter favoritesAdapter = firstAidActivity.favoriteAdapter;
                // Throws Kotlin's uninitialised-property error if the activity has not set its
                // adapter yet.
                if (favoritesAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("favoriteAdapter");
                    throw null;
                }
                // Clearing both the shown items and the source list first means earlier selections
                // do not survive a new long press.
                Iterator it = ((Iterable) favoritesAdapter.items).iterator();
                while (it.hasNext()) {
                    ((FavoriteItem) it.next()).selected = false;
                }
                Iterator it2 = ((Iterable) ((List) favoritesAdapter.source.drugs)).iterator();
                while (it2.hasNext()) {
                    ((FavoriteItem) it2.next()).selected = false;
                }
                FavoritesAdapter favoritesAdapter2 = firstAidActivity.favoriteAdapter;
                if (favoritesAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("favoriteAdapter");
                    throw null;
                }
                // The item is taken from the list as it stands before the query is re-submitted.
                FavoriteItem favoriteItem = (FavoriteItem) favoritesAdapter2.items.get(adapterPosition);
                // The marking below runs only when toggleSelectionMode returns true; otherwise the
                // press leaves every flag cleared.
                boolean selectionMode = firstAidActivity.getPresenter().toggleSelectionMode();
                if (selectionMode) {
                    FirstAidPresenter presenter = firstAidActivity.getPresenter();
                    Intrinsics.checkNotNullParameter("item", favoriteItem);
                    // Each entry equal to the pressed item by equals is flipped rather than set,
                    // so duplicates each change state.
                    for (FavoriteItem favoriteItem2 : (List<FavoriteItem>) presenter.drugs) {
                        if (Intrinsics.areEqual(favoriteItem2, favoriteItem)) {
                            favoriteItem2.selected = !favoriteItem2.selected;
                        }
                    }
                    // The pressed item itself is flipped as well, separately from the presenter's
                    // list.
                    favoriteItem.selected = !favoriteItem.selected;
                }
                // Re-submits the unchanged query with submit set to true, so the search view's
                // listener runs again with the same text.
                firstAidActivity.getSearchView().setQuery(firstAidActivity.getSearchView().getQuery(), true);
                FavoritesAdapter favoritesAdapter3 = firstAidActivity.favoriteAdapter;
                if (favoritesAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("favoriteAdapter");
                    throw null;
                }
                for (FavoriteItem favoriteItem3 : (List<FavoriteItem>) favoritesAdapter3.items) {
                    // Matching is by name and id, and only while selection mode is on.
                    if (selectionMode && favoriteItem.name.equals(favoriteItem3.name) && favoriteItem.id == favoriteItem3.id) {
                        favoriteItem3.selected = true;
                    }
                }
            }
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }
        return true;
    }
}
