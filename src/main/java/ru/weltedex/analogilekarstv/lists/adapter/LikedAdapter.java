/*
 * Shows the first-aid kit's records in drug_list_item rows using DrugAdapter's view holder, and
 * can empty the kit in one call. The records list is held as given and is shared with the caller.
 */
package ru.weltedex.analogilekarstv.lists.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.model.DrugRecord;
import ru.weltedex.analogilekarstv.presentation.adapter.DrugAdapter;
import ru.weltedex.analogilekarstv.storage.FavoriteStore;

/** The drugs of the first-aid kit (name, price, brand); clear() takes them all out of the kit. */
public class LikedAdapter extends RecyclerView.Adapter<DrugAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<DrugRecord> records;

    public LikedAdapter(Context context, ArrayList<DrugRecord> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Each record is removed from the store before the list is cleared, because the loop needs the
     * records; the view is then refreshed once for the whole change.
     */
    public void clear() {
        FavoriteStore store = new FavoriteStore(context);
        for (DrugRecord record : records) {
            store.remove(record);
        }
        records.clear();
        notifyDataSetChanged();
    }

    @Override
    public DrugAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrugAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drug_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DrugAdapter.ViewHolder holder, int position) {
        DrugRecord record = records.get(position);
        holder.name.setText(record.getProductName());
        // A price of 0 shows the no-data text instead of a zero price; a price of 250 shows as 250
        // roubles.
        holder.price.setText(record.getPrice() != 0 ? "Цена " + record.getPrice() + " руб." : "Нет данных");
        // In this list the holder's rating view shows the brand name.
        holder.rating.setText(record.getBrandName());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
