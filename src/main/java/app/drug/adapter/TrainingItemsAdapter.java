/*
 * Lists training entries as title and value pairs for TrainingActivity. The row count comes from
 * ResourceProvider.trainingItems, while bound text comes from the ErrorLayout's items list. Both
 * must therefore hold the same number of entries. The constructor's activity argument is not
 * stored; binding takes the activity from the ErrorLayout and passes each bound row view to its
 * fixTopY.
 */
package app.drug.adapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import recycler.FavoriteAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.A1_2;

import app.download.TrainingItem;

import c5.Intrinsics;

import helpers.ActivityHelper;

import layouts.ErrorLayout;
import binding.ViewGroupHolder;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.ui.activity.TrainingActivity;

public final class TrainingItemsAdapter extends FavoriteAdapter {

    public final ErrorLayout host;

    public TrainingItemsAdapter(TrainingActivity activity, ErrorLayout errorLayout) {
        this.host = errorLayout;
    }

    @Override
    public final int getItemCount() {
        // getClass() on host serves only as a null check, and its result is discarded.
        host.getClass();
        return ResourceProvider.trainingItems.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder baseViewHolder, int i) {
        DualTextHolder dualTextHolder = (DualTextHolder) baseViewHolder;
        ErrorLayout errorLayout = this.host;
        errorLayout.getClass();
        TextView textView = dualTextHolder.titleView;
        // items is cast to ArrayList, so any other List type throws ClassCastException.
        ArrayList arrayList = (ArrayList) errorLayout.items;
        textView.setText(((TrainingItem) arrayList.get(i)).title);
        dualTextHolder.valueView.setText(((TrainingItem) arrayList.get(i)).value);
        // The layout's activity field is cast to TrainingActivity, so it must hold one.
        ActivityHelper trainingActivity = (TrainingActivity) errorLayout.activity;
        View view = dualTextHolder.itemView;
        Intrinsics.checkNotNullExpressionValue("itemView", view);
        // Runs on every bind, including binds of recycled rows.
        trainingActivity.fixTopY(view);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_training, viewGroup, false);
        int i2 = R.id.tvTitle;
        TextView textView = (TextView) A1_2.q(inflate, R.id.tvTitle);
        if (textView != null) {
            i2 = R.id.tvValue;
            TextView textView2 = (TextView) A1_2.q(inflate, R.id.tvValue);
            if (textView2 != null) {
                // The root must be a LinearLayout; both text views go into the holder binding.
                return new DualTextHolder(new ViewGroupHolder((LinearLayout) inflate, textView, textView2, 9));
            }
        }
        // Names tvTitle or tvValue, whichever lookup failed first.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }
}
