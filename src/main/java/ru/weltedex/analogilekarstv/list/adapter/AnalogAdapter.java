/*
 * Lists analogs as expandable rows: tapping the name shows or hides a details line with the price
 * range and rating, and tapping that line opens DrugsActivity for the analog. The base adapter,
 * given the layout manager, keeps track of which rows are open.
 */
package ru.weltedex.analogilekarstv.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.hendraanggrian.expandablelayoutrecyclerview.ExpandableLayoutRecyclerView;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.model.Drug;
import ru.weltedex.analogilekarstv.ui.activity.DrugsActivity;

/** The analogs of the older drug card: a name opens its row (prices, rating); the open row opens its card. */
public class AnalogAdapter extends ExpandableLayoutRecyclerView.Adapter<AnalogAdapter.ViewHolder> {
    private final ArrayList<Drug> analogs;
    private final Context context;

    public AnalogAdapter(LinearLayoutManager layoutManager, ArrayList<Drug> analogs, Context context) {
        super(layoutManager);
        this.analogs = analogs;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.analog_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Drug analog = analogs.get(position);
        holder.name.setText(analog.getName());
        // For minCost 120, maxCost 340 and rating 4.5, the line shows a price from 120 to 340
        // roubles and a rating of 4.5; the minimum is printed first although the model stores the
        // maximum first.
        holder.details.setText("Цена от " + analog.getMinCost() + " до " + analog.getMaxCost() + " руб., рейтинг " + analog.getRating());
        // Visibility is set on every bind because rows are recycled; otherwise a reused row could
        // keep another row's open state.
        holder.details.setVisibility(isExpanded(position) ? View.VISIBLE : View.GONE);
        // The position is read when the tap happens, not taken from this bind, so a row that has
        // moved since binding toggles its current slot.
        holder.name.setOnClickListener(v -> toggle(holder.getBindingAdapterPosition()));
        // The analog is the one captured at this bind; its name and form ids go into the name_id
        // and form_id extras.
        holder.details.setOnClickListener(v -> {
            Intent intent = new Intent(context, DrugsActivity.class);
            intent.putExtra("name_id", analog.getNameId());
            intent.putExtra("form_id", analog.getFormId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return analogs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.analog_name);
            details = itemView.findViewById(R.id.analog_details);
        }
    }
}
