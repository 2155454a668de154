/*
 * Shows reviews as review_list_item rows, each bound to the review at its position; the list is
 * held as given, so its owner must notify the adapter after changing it.
 */
package ru.weltedex.analogilekarstv.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.model.Review;

/** The reviews of the older drug card: author, date and text. */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {
    private final ArrayList<Review> reviews;

    public ReviewAdapter(ArrayList<Review> reviews) {
        this.reviews = reviews;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.review_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Author, date and text are set on every bind, since a recycled row still shows the
        // previous review's values.
        Review review = reviews.get(position);
        holder.name.setText(review.getName());
        holder.date.setText(review.getDate());
        holder.text.setText(review.getText());
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView text;

        /**
         * Finds the three views once per inflated row, so binding does no view lookups.
         */
        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.review_name);
            date = itemView.findViewById(R.id.review_date);
            text = itemView.findViewById(R.id.review_text);
        }
    }
}
