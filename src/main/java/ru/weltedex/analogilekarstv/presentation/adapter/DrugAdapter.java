/*
 * Binds a list of Drug, or a subclass such as Drug2, into drug_list_item rows. A tap on a row
 * becomes an Intent that opens DrugsActivity with that drug's name_id and form_id extras. The
 * adapter keeps the list it was given, so later changes to that list need the usual notify calls
 * before they show.
 */
package ru.weltedex.analogilekarstv.presentation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.model.Drug;
import ru.weltedex.analogilekarstv.ui.activity.DrugsActivity;

/** A list of drugs (name, prices, rating); a row opens the older drug card of its name and form. */
public class DrugAdapter extends RecyclerView.Adapter<DrugAdapter.ViewHolder> {
    private final ArrayList<? extends Drug> drugs;
    private final Context context;

    public DrugAdapter(ArrayList<? extends Drug> drugs, Context context) {
        this.drugs = drugs;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drug_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Drug drug = drugs.get(position);
        holder.name.setText(drug.getName());
        // The text is built here rather than from resources. Example: min 120 and max 340 show as
        // "Цена от 120 до 340 руб.".
        holder.price.setText("Цена от " + drug.getMinCost() + " до " + drug.getMaxCost() + " руб.");
        holder.rating.setText("Рейтинг: " + drug.getRating());
        holder.itemView.setOnClickListener(v -> {
            // A null context passed to the constructor falls back to the tapped row's own context.
            Context from = context != null ? context : v.getContext();
            Intent intent = new Intent(from, DrugsActivity.class);
            intent.putExtra("name_id", drug.getNameId());
            intent.putExtra("form_id", drug.getFormId());
            // Starting an activity from a non-activity context requires a new task flag, and the
            // context here may be the adapter's own context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return drugs.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding only sets text and the click
     * listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView price;
        public final TextView rating;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.drug_name);
            price = itemView.findViewById(R.id.drug_price);
            rating = itemView.findViewById(R.id.drug_rating);
        }
    }
}
