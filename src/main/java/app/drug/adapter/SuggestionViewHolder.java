package app.drug.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reminder.ActionClickListener;

import common.ViewGroupHolder;

import recycler.ItemViewHolder;

public final class SuggestionViewHolder extends ItemViewHolder {
    public final ImageView icon;
    public final TextView label;

    /**
     * The icon comes from firstView and the label from secondView. A click anywhere on the row
     * goes to ActionClickListener with kind 10.
     */
    public SuggestionViewHolder(final SuggestionAdapter adapter, final ViewGroupHolder binding) {
        super((LinearLayout) binding.root);
        icon = (ImageView) binding.firstView;
        label =(TextView) binding.secondView;
        ((LinearLayout)binding.root).setOnClickListener(new ActionClickListener(10,this,adapter));
    }
}
