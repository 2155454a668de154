/*
 * RecyclerView adapter for the favourites screen of FirstAidActivity, with one FavoriteViewHolder
 * per entry of items. Rows are bound by a DrugTextCoroutine rather than in onBindViewHolder
 * itself. RowClickListener reads entries through items and writes selection into both items and
 * source.drugs, so the two lists are state shared with it. getFilter hands out a DrugFilter built
 * on this adapter.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import recycler.FavoriteAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.A1_2;

import java.util.List;

import app.bridge.TaggedHolder;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import firstaid.presenter.FirstAidPresenter;
import ui.holder.ComponentContainer;

import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;
import ru.weltedex.analogilekarstv.R;

public final class FavoritesAdapter extends FavoriteAdapter implements Filterable {

    public final FirstAidPresenter source;
    public final TaggedHolder host;
    /**
     * Starts as the very list held in source.drugs, not a copy; it is not final, so it can later
     * point to another list, and getItemCount and the click handlers index into whichever list it
     * holds.
     */
    public List items;

    public FavoritesAdapter(FirstAidPresenter source, FirstAidActivity context, TaggedHolder host) {
        this.source = source;
        this.host = host;

        items = (List) source.drugs;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        FavoritesAdapter adapter = this;
        FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
        DefaultScheduler scheduler = Dispatchers.Default;
        // Binding is delegated to DrugTextCoroutine, given this adapter, the holder and its
        // position, in a scope on Dispatchers.Main.
        CoroutineLauncher.launch(
                CoroutineLauncher.scopeOf(Dispatchers.Main),
                null,
                null,
                new DrugTextCoroutine(adapter, holder, i, null),
                3
        );
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_favorite, viewGroup, false);
        // missingId tracks the lookup in progress; if, say, the checkbox is absent, it still holds
        // R.id.checkbox when the chain falls through, and the exception names that view.
        int missingId = R.id.favorite_title;
        TextView titleView = (TextView) A1_2.q(view, R.id.favorite_title);
        if (titleView != null) {
            missingId = R.id.checkbox;
            CheckBox checkBox = (CheckBox) A1_2.q(view, R.id.checkbox);
            if (checkBox != null) {
                missingId = R.id.count_text;
                TextView subtitleView = (TextView) A1_2.q(view, R.id.count_text);
                if (subtitleView != null) {
                    missingId = R.id.notification_icon;
                    ImageView iconView = (ImageView) A1_2.q(view, R.id.notification_icon);
                    if (iconView != null) {
                        ComponentContainer binding = new ComponentContainer((LinearLayout) view, titleView, checkBox, subtitleView, iconView, 4);
                        return new FavoriteViewHolder(this, binding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final Filter getFilter() {
        // A new DrugFilter over this adapter on each call.
        return new DrugFilter(this);
    }

}
