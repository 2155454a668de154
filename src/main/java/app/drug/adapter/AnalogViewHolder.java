/*
 * Holds the views of one analog comparison card and wires its two click targets to
 * AnalogClickListener. The action button opens the expensive drug (kind 0) and the second row
 * opens the analog (kind 1); AnalogsAdapter fills the exposed views when binding.
 */
package app.drug.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ru.weltedex.analogilekarstv.views.RatingBarVector;

import ui.holder.ResultCardViewHolder;

public final class AnalogViewHolder extends ViewHolder {

    public final TextView details;
    public final TextView manufacturer;
    public final TextView name;
    public final TextView price;
    public final ImageView logo;
    public final ImageView photo;
    public final RatingBarVector rating;
    public final RatingBarVector secondRating;

    public AnalogViewHolder(AnalogsAdapter presenter, ResultCardViewHolder binding) {
        // firstRow becomes this holder's itemView.
        super(binding.firstRow);
        View directBtn = (LinearLayout) binding.actionButton;
        View secondRow = binding.secondRow;
        this.photo = (ImageView) binding.secondaryButton;
        this.name = binding.subtitleView;
        this.price = binding.captionView;
        this.rating = (RatingBarVector) binding.footerView;
        this.logo = binding.iconView;
        this.manufacturer = binding.titleView;
        this.details = binding.valueView;
        this.secondRating = binding.ratingBar;
        // Both listeners keep this holder, not a fixed position, so they read the adapter position
        // at tap time and stay correct after rows shift.
        directBtn.setOnClickListener(new AnalogClickListener(this, presenter, 0));
        secondRow.setOnClickListener(new AnalogClickListener(this, presenter, 1));
    }
}
