/*
 * Minimal view holder for a row made of a title text view and a value text view, with the
 * binding's root as the item view; it sets no listeners.
 */
package app.drug.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ViewGroupHolder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class DualTextHolder extends ViewHolder {
    public final TextView titleView;
    public final TextView valueView;
    /**
     * The first child (tvTitle) becomes titleView and the second (tvValue) valueView.
     */
    public DualTextHolder(ViewGroupHolder binding) {
        super((LinearLayout) binding.primary);
        this.titleView = (TextView) binding.secondary;
        this.valueView =(TextView) binding.tertiary;
    }
}
