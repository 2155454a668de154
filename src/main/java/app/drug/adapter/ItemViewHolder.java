/*
 * Holds one MixedListAdapter row: a ConstraintLayout root whose title and content views come from
 * a ViewGroupHolder, with a single ActionClickListener on the whole row bound to this holder and
 * the adapter.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.reminder.ActionClickListener;
import binding.ViewGroupHolder;

public final class ItemViewHolder extends ViewHolder {

    public final TextView titleView;
    public final View contentView;

    public ItemViewHolder(MixedListAdapter listener, ViewGroupHolder holder) {
        super((ConstraintLayout) holder.primary);
        titleView = (TextView) holder.tertiary;
        contentView = (View) holder.secondary;

        View row = itemView;
        ActionClickListener clickListener = new ActionClickListener(9, this, listener);
        row.setOnClickListener(clickListener);
    }

}
