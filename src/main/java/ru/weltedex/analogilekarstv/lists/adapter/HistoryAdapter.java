/*
 * Shows search queries as plain text rows; ActiveNameAdapter also uses its public view holder for
 * the same text_list_item row.
 */
package ru.weltedex.analogilekarstv.lists.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;

/** The search history queries, one a row. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private final ArrayList<String> queries;

    public HistoryAdapter(ArrayList<String> queries, Context context) {
        this.queries = queries;
    }

    /**
     * Empties the list it shares with the caller but does not notify RecyclerView, so the caller
     * must refresh the view after clearing.
     */
    public void clear() {
        queries.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text.setText(queries.get(position));
    }

    @Override
    public int getItemCount() {
        return queries.size();
    }

    /**
     * Public and static so other adapters can build it from any inflated row that contains
     * list_text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.list_text);
        }
    }
}
