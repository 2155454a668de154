/*
 * Handles the click targets of a favourite row, chosen by kind: 0 for the row, 1 for the icon and
 * any other value for the checkbox. Row and icon taps are debounced through the timestamp kept on
 * FirstAidActivity, from which the row path also reads the favourite and opens screens. Selection
 * changes are written to the item in the adapter's items and to every entry of the presenter's
 * drugs with the same nameId and formId, so both lists agree.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Calendar;
import java.util.List;

import app.download.FavoriteItem;
import app.reminder.FavoriteReminderTask;
import coroutines.CoroutineLauncher;

import ru.weltedex.analogilekarstv.ui.activity.DrugActivity;
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;

public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final FavoriteViewHolder holder;
    public final FavoritesAdapter adapter;
    public RowClickListener(FavoriteViewHolder holder, FavoritesAdapter adapter, int i) {
        this.kind = i;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
            FavoriteViewHolder h = this.holder;
                int pos = h.getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION; such clicks are ignored.
                if (pos != -1) {
                    FavoritesAdapter a = this.adapter;
                    a.host.getClass();
                    long l = Calendar.getInstance().getTimeInMillis();
                    long ts = ((FirstAidActivity) a.host.target).timestamp;
                    long diff = l - ts;

                    FirstAidActivity act = (FirstAidActivity) a.host.target;
                    // taps within a second of the previous one only refresh the timestamp
                    if (diff > 1000) {
                        // The item is read from the activity's favoriteAdapter, not from this
                        // listener's adapter.
                        FavoritesAdapter fa = act.favoriteAdapter;
                        if (fa != null) {
                            FavoriteItem df = (FavoriteItem) fa.items.get(pos);
                            // Outside selection mode the tap opens DrugActivity with the item's
                            // ids and cost range; inside it, nothing opens and the timestamp is
                            // left unchanged.
                            if (!act.getPresenter().selectionMode) {
                                long nameId = df.nameId;
                                long formId = df.formId;
                                float minCost = df.minCost;
                                float maxCost = df.maxCost;
                                Intent intent = new Intent(act, DrugActivity.class);
                                intent.putExtra("nameId", nameId);
                                intent.putExtra("formId", formId);
                                intent.putExtra("minCost", minCost);
                                intent.putExtra("maxCost", maxCost);
                                act.startActivity(intent);

                                act.timestamp = Calendar.getInstance().getTimeInMillis();
                            }
                        } else {
                            // A null favoriteAdapter ends in a NullPointerException from throw
                            // null.
                            c5.i_2.l("favoriteAdapter");
                            throw null;
                        }
                    } else {
                        act.timestamp = Calendar.getInstance().getTimeInMillis();
                    }
                    // Runs whatever the debounce decided, so fast taps still toggle the checkbox.
                    // This check uses this adapter's presenter, while the one above asks the
                    // activity's presenter.
                    if (a.source.selectionMode) {
                        h.checkBox.setChecked(!h.checkBox.isChecked());
                        ((FavoriteItem) a.items.get(h.getAdapterPosition())).selected = h.checkBox.isChecked();
                        // For example, toggling an item with nameId 5 and formId 2 sets selected
                        // on every drugs entry with nameId 5 and formId 2.
                        for (FavoriteItem dl : (List<FavoriteItem>) a.source.drugs) {
                            if (dl.nameId == ((FavoriteItem) a.items.get(h.getAdapterPosition())).nameId && dl.formId == ((FavoriteItem) a.items.get(h.getAdapterPosition())).formId) {
                                dl.selected = ((FavoriteItem) a.items.get(h.getAdapterPosition())).selected;
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                ViewHolder h = this.holder;
                if (h.getAdapterPosition() != -1) {
                    FirstAidActivity act = (FirstAidActivity) adapter.host.target;
                    int pos = h.getAdapterPosition();
                    adapter.host.getClass();
                    long l = Calendar.getInstance().getTimeInMillis();
                    long ts = act.timestamp;
                    long diff = l - ts;

                    // The reminder task gets the position and the activity and runs on the
                    // activity's lifecycle scope; a tap within a second of the last is dropped.
                    if (diff > 1000)
                        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(act), null, null, new FavoriteReminderTask(pos, null, act), 3);
                    // Unlike the row path, the icon path refreshes the timestamp on each tap,
                    // accepted or dropped.
                    act.timestamp = Calendar.getInstance().getTimeInMillis();
                }
                break;
            }
            // The checkbox has already changed its own state when the click arrives, so its
            // isChecked is copied into the item and mirrored to matching drugs entries.
            default: {
                FavoriteViewHolder h = this.holder;
                if (h.getAdapterPosition() != -1) {
                    FavoritesAdapter a = this.adapter;
                    ((FavoriteItem) a.items.get(h.getAdapterPosition())).selected = h.checkBox.isChecked();
                    for (FavoriteItem dl : (List<FavoriteItem>) a.source.drugs) {
                        if (dl.nameId == ((FavoriteItem) a.items.get(h.getAdapterPosition())).nameId && dl.formId == ((FavoriteItem) a.items.get(h.getAdapterPosition())).formId) {
                            dl.selected = ((FavoriteItem) a.items.get(h.getAdapterPosition())).selected;
                        }
                    }
                    h.getAdapterPosition();
                    a.host.getClass();
                }
                break;
            }
        }
    }
}
