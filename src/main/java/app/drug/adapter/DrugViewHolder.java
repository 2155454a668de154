/*
 * Holds the views of one drug-list row, assigned by DrugListAdapter right after construction;
 * countView is set to an ellipsis on each bind and then handed to a coroutine.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

import ru.weltedex.analogilekarstv.views.RatingBarVector;

public final class DrugViewHolder extends ViewHolder {

    public TextView countView;
    public TextView priceView;
    public RatingBarVector ratingBar;
    public TextView titleView;

    public DrugViewHolder(View view) {
        super(view);
    }
}
