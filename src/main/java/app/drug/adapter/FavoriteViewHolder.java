/*
 * Holds one favourite row, unpacking the title, subtitle, checkbox and icon views from a
 * ComponentContainer and attaching the adapter's click handlers.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.holder.ComponentContainer;

public final class FavoriteViewHolder extends ViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    public final CheckBox checkBox;
    public final ImageView iconView;

    public FavoriteViewHolder(FavoritesAdapter adapter, ComponentContainer component) {
        super((LinearLayout) component.primary);
        // Slots must line up with the order FavoritesAdapter passes views: title, checkbox,
        // subtitle, icon.
        titleView = (TextView) component.secondary;
        subtitleView = (TextView) component.quaternary;
        checkBox = (CheckBox) component.tertiary;
        iconView = (ImageView) component.fallback;

        View row = itemView;
        // RowClickListener kind 0 handles row taps, 1 the icon and 2 the checkbox; long presses go
        // to FavoriteLongClickListener.
        row.setOnLongClickListener(new FavoriteLongClickListener(this, adapter));
        row.setOnClickListener(new RowClickListener(this, adapter, 0));
        iconView.setOnClickListener(new RowClickListener(this, adapter, 1));
        checkBox.setOnClickListener(new RowClickListener(this, adapter, 2));
    }
}
