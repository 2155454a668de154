package app.drug.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reminder.ActionClickListener;

import binding.ViewGroupHolder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SuggestionViewHolder extends ViewHolder {
    public final ImageView icon;
    public final TextView label;

    /**
     * The icon comes from the first child and the label from the second. A click anywhere on the row
     * goes to ActionClickListener with kind 10.
     */
    public SuggestionViewHolder(final SuggestionAdapter adapter, final ViewGroupHolder binding) {
        super((LinearLayout) binding.primary);
        icon = (ImageView) binding.secondary;
        label =(TextView) binding.tertiary;
        ((LinearLayout)binding.primary).setOnClickListener(new ActionClickListener(10,this,adapter));
    }
}
