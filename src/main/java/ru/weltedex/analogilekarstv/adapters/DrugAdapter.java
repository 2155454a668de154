package ru.weltedex.analogilekarstv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.models.Drug2;

/** The drugs the old search found: one row each with the name, the cost range and the rating. */
public class DrugAdapter extends RecyclerView.Adapter<DrugAdapter.DrugViewHolder> {
    final ArrayList<Drug2> drugs;
    final Context context;

    /** from names the screen that shows the list ("SearchActivity"). */
    public DrugAdapter(ArrayList<Drug2> drugs, Context context, String from) {
        this.drugs = drugs;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return drugs.size();
    }

    @Override
    public DrugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_activity_item_drug, parent, false);
        return new DrugViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DrugViewHolder holder, int position) {
        Drug2 drug = drugs.get(position);
        holder.nameView.setText(drug.getName());
        holder.costView.setText(context.getString(R.string.search_drug_cost, drug.getMinCost(), drug.getMaxCost()));
        holder.ratingView.setText(String.valueOf(drug.getRating()));
    }

    static class DrugViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView costView;
        final TextView ratingView;

        DrugViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.drug_name);
            costView = itemView.findViewById(R.id.drug_cost);
            ratingView = itemView.findViewById(R.id.drug_rating);
        }
    }
}
