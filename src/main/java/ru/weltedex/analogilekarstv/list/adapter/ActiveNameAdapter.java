/*
 * Shows a list of strings as text_list_item rows, using HistoryAdapter's view holder so both lists
 * share one row layout and one view lookup.
 */
package ru.weltedex.analogilekarstv.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.lists.adapter.HistoryAdapter;

/** The active element names of the older drug card, one a row. */
public class ActiveNameAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private final ArrayList<String> activeNames;

    /**
     * The list is kept as given, not copied, so changes the caller makes show up only after it
     * notifies the adapter.
     */
    public ActiveNameAdapter(ArrayList<String> activeNames, Context context) {
        this.activeNames = activeNames;
    }

    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryAdapter.ViewHolder holder, int position) {
        // position stays within getItemCount only as long as the list is not changed without
        // notifying.
        holder.text.setText(activeNames.get(position));
    }

    @Override
    public int getItemCount() {
        return activeNames.size();
    }
}
