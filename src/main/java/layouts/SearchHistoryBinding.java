/*
 * Holds the views of the search-history layout as the caller passes them in. It looks up no views
 * and checks none for null.
 */
package layouts;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import ru.weltedex.analogilekarstv.R;

/** View binding of the search-history screen (layout R.layout.activity_search_history). */
public final class SearchHistoryBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final LinearLayout historyLayout;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final int kind;

    /**
     * Each argument is stored exactly as given, so a null view stays null and fails only when a
     * caller uses that field.
     */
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
