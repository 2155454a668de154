package app.drug.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import common.ViewGroupHolder;

import recycler.ItemViewHolder;

public final class DualTextHolder extends ItemViewHolder {
    public final TextView titleView;
    public final TextView valueView;
    /**
     * firstView becomes valueView and secondView becomes titleView, the reverse of the field order
     * above.
     */
    public DualTextHolder(ViewGroupHolder binding) {
        super((LinearLayout) binding.root);
        this.titleView = (TextView) binding.secondView;
        this.valueView =(TextView) binding.firstView;
    }
}
