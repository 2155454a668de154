// Stand-in for io.github.hendraanggrian.expandablelayoutrecyclerview (a library not served by Maven Central):
// a small working replacement with the members the older drug card's analog list uses.
package io.github.hendraanggrian.expandablelayoutrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView whose rows open and close: its Adapter keeps one row open at a time. */
public class ExpandableLayoutRecyclerView extends RecyclerView {

    public ExpandableLayoutRecyclerView(Context context) {
        super(context);
    }

    public ExpandableLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        private final LinearLayoutManager layoutManager;
        private int expanded = RecyclerView.NO_POSITION;

        protected Adapter(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public LinearLayoutManager getLayoutManager() {
            return layoutManager;
        }

        public boolean isExpanded(int position) {
            return position == expanded;
        }

        /** Opens the row (closing the open one), or closes it when it is open. */
        public void toggle(int position) {
            int previous = expanded;
            expanded = previous == position ? RecyclerView.NO_POSITION : position;
            if (previous != RecyclerView.NO_POSITION) {
                notifyItemChanged(previous);
            }
            if (expanded != RecyclerView.NO_POSITION) {
                notifyItemChanged(expanded);
            }
        }
    }
}
