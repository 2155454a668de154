package layouts;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of the search-history screen (layout 2131492902). */
public final class SearchHistoryBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final LinearLayout historyLayout;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final int kind;

    public SearchHistoryBinding(LinearLayout root, Toolbar toolbar, LinearLayout historyLayout, TextView emptyText,
                                RecyclerView recyclerView, int kind) {
        this.root = root;
        this.toolbar = toolbar;
        this.historyLayout = historyLayout;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }
}
