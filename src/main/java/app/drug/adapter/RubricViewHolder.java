/*
 * Row holder for a rubric name: it keeps the text view from the binding and makes the whole row
 * layout clickable, passing this holder and the MixedListAdapter to ActionClickListener with 8.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

import app.reminder.ActionClickListener;

import ui.holder.LayoutTextHolder;

public final class RubricViewHolder extends ViewHolder {

    public final TextView textView;

    public RubricViewHolder(MixedListAdapter mixedListAdapter, LayoutTextHolder layoutTextHolder) {
        super(layoutTextHolder.layout);
        View view = layoutTextHolder.layout;
        this.textView = layoutTextHolder.textView;
        view.setOnClickListener(new ActionClickListener(8, this, mixedListAdapter));
    }
}
