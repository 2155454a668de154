/*
 * Holds one row of the ReminderTimeAdapter list: it unpacks the root, time button and value text
 * from a ViewGroupHolder and wires both clicks back to the adapter.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ViewGroupHolder;

public final class ActionViewHolder extends ViewHolder {
    public final ViewGroupHolder binding;
    public final TextView valueView;

    public ActionViewHolder(ReminderTimeAdapter listener, ViewGroupHolder binding) {
        super((LinearLayout) binding.primary);
        this.binding = binding;
        LinearLayout timeBtn = (LinearLayout) binding.secondary;
        valueView = (TextView) binding.tertiary;

        View row = itemView;
        // Kind 0 handles the time button and kind 1 the whole row; both listeners share this
        // holder.
        timeBtn.setOnClickListener(new ReminderClickListener(this, listener, 0));
        row.setOnClickListener(new ReminderClickListener(this, listener, 1));
    }
}
