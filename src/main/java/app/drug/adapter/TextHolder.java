package app.drug.adapter;

import android.view.View;
import android.widget.TextView;

import recycler.ItemViewHolder;

/**
 * textView is not set by the constructor and stays null until assigned.
 */
public final class TextHolder extends ItemViewHolder {
    public TextView textView;

    public TextHolder(View itemView) {
        super(itemView);
    }
}
