/*
 * Holds the title, price and rating views of one analogue row; DrugListAdapter fills these public
 * fields right after constructing it and reads them when binding.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

import ru.weltedex.analogilekarstv.views.RatingBarVector;

public final class AnalogueViewHolder extends ViewHolder {

    public TextView priceView;
    public RatingBarVector ratingBar;
    public TextView titleView;

    public AnalogueViewHolder(View view) {
        super(view);
    }
}
