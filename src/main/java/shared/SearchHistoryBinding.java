/*
 * Holds the found-drugs screen's views as final fields, set once and never reassigned, so callers
 * read them directly. The class finds no views itself and only keeps what it is given.
 */
package shared;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import common.ErrorLayout;
import ru.weltedex.analogilekarstv.views.CustomSearchBar;

/** View binding of the found-drugs screen (layout activity_found_drugs), views in constructor order. */
public final class SearchHistoryBinding {
    public final ConstraintLayout root;
    public final CustomSearchBar second;
    public final RecyclerView third;
    public final ErrorLayout fourth;
    public final ProgressBar fifth;
    public final int kind;

    /**
     * Takes views the caller already looked up and checks none of them, so a null argument stays
     * null in its field.
     */
    public SearchHistoryBinding(ConstraintLayout root, CustomSearchBar second, RecyclerView third, ErrorLayout fourth,
                                ProgressBar fifth, int kind) {
        this.root = root;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }
}
