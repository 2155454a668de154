/*
 * Lists reminder times, each stored as epoch milliseconds in a list owned by the caller and shown
 * as a 24-hour HH:mm label. The adapter keeps the caller's list reference, so callers edit that
 * list in place and then call refresh. SortComparator also uses timeFormat to order these times by
 * their clock text.
 */
package app.drug.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bridge.TaggedHolder;

import com.google.android.gms.internal.measurement.ViewFinder;

import binding.ViewGroupHolder;

import recycler.FavoriteAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ru.weltedex.analogilekarstv.R;

import c5.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class ReminderTimeAdapter extends FavoriteAdapter {

    /**
     * Shared with the caller and read at bind time, so edits appear after refresh.
     */
    public final ArrayList<Long> times;

    public final TaggedHolder onRemove;

    public final SimpleDateFormat timeFormat;

    public long lastSeen;

    public ReminderTimeAdapter(ArrayList reminderTimeList, TaggedHolder taggedHolder) {
        Intrinsics.checkParameter("reminderTimeList", reminderTimeList);
        this.times = reminderTimeList;
        this.onRemove = taggedHolder;
        // Formats in the default time zone and drops the date, so the same clock time on two
        // different days gives the same label.
        this.timeFormat = new SimpleDateFormat("HH:mm");
    }

    /** Redraws every row after the times list changed (TimeSetListener, ReminderTimeSetListener). */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.times.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        ActionViewHolder actionViewHolder = (ActionViewHolder) viewHolder;
        Object obj = this.times.get(i);
        Intrinsics.checkExpression("get(...)", obj);
        // Each entry is read through Number, so any numeric box works.
        long longValue = ((Number) obj).longValue();
        Calendar.getInstance().setTimeInMillis(longValue);
        // A time of 7:05 in the afternoon is shown as 19:05.
        actionViewHolder.valueView.setText(this.timeFormat.format(Long.valueOf(longValue)));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        int i = R.layout.item_reminder_time;
        View itemView = inflater.inflate(i, viewGroup, false);
        // i2 tracks the id being checked, so the exception at the end names the first missing
        // view.
        int i2 = R.id.delButton;
        if (((ImageView) ViewFinder.findChildViewById(itemView, R.id.delButton)) != null) {
            i2 = R.id.main_button;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(itemView, R.id.main_button);
            if (linearLayout != null) {
                i2 = R.id.title;
                TextView textView = (TextView) ViewFinder.findChildViewById(itemView, R.id.title);
                if (textView != null) {
                    i2 = R.id.view_delete;
                    if (((ConstraintLayout) ViewFinder.findChildViewById(itemView, R.id.view_delete)) != null) {
                        // delButton and view_delete must be present, but only the root,
                        // main_button and title are handed to the binding.
                        ViewGroupHolder binding = new ViewGroupHolder((LinearLayout) itemView, linearLayout, textView, 12);
                        return new ActionViewHolder(this, binding);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i2)));
    }
}
