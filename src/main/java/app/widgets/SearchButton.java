/*
 * Wraps a card view as a search-bar button whose starting visibility and click action follow its
 * VisibilityMode. The mode and card are kept for SearchTextWatcher, which shows or hides the
 * button as the query changes.
 */
package app.widgets;

import androidx.cardview.widget.CardView;

import app.reminder.ClickDispatcher;

import ru.weltedex.analogilekarstv.views.CustomSearchBar;

public final class SearchButton {
    public final VisibilityMode mode;
    public final CardView button;
    public final kotlin.jvm.functions.Function0 callback;

    public SearchButton(CustomSearchBar customSearchBar, VisibilityMode visibilityMode, CardView cardView, kotlin.jvm.functions.Function0 callback) {
        this.mode = visibilityMode;
        this.button = cardView;
        this.callback = callback;
        // A generic dispatcher is attached first. CLEAR_TEXT and SET_SEARCH_FOCUS replace it
        // below, because a view keeps only its last click listener.
        cardView.setOnClickListener(new ClickDispatcher(11, this));
        VisibilityMode visibilityMode2 = VisibilityMode.CLEAR_TEXT;
        if (visibilityMode == visibilityMode2 || visibilityMode == VisibilityMode.SHOW_IF_TEXT_INPUT) {
            // 8 is View.GONE. Text-dependent buttons start hidden until the watcher sees input.
            cardView.setVisibility(8);
        }
        if (visibilityMode == VisibilityMode.GONE) {
            cardView.setVisibility(8);
        }
        if (visibilityMode == visibilityMode2) {
            // CLEAR_TEXT is hidden above and still gets a click action, which takes effect once
            // the watcher shows it.
            cardView.setOnClickListener(new SearchBarClickListener(customSearchBar, this, 0));
        }
        if (visibilityMode == VisibilityMode.SET_SEARCH_FOCUS) {
            cardView.setOnClickListener(new SearchBarClickListener(customSearchBar, this, 1));
        }
    }
}
