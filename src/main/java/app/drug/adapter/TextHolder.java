/*
 * Bare view holder whose text view is left for its creator to assign; the constructor does not set
 * it.
 */
package app.drug.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TextHolder extends ViewHolder {
    public TextView textView;

    public TextHolder(View itemView) {
        super(itemView);
    }
}
