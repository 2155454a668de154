/*
 * Click handler that SearchButton installs on its card. It runs one search-bar action and then the
 * button's callback, so the callback always follows the bar update.
 */
package app.widgets;

import android.view.View;

import ru.weltedex.analogilekarstv.views.CustomSearchBar;

public final class SearchBarClickListener implements View.OnClickListener {
    public final int action;
    public final CustomSearchBar searchBar;
    public final SearchButton owner;

    public SearchBarClickListener(CustomSearchBar customSearchBar, SearchButton searchButton, int i) {
        // SearchButton passes 0 for CLEAR_TEXT buttons and 1 for SET_SEARCH_FOCUS buttons.
        this.action = i;
        this.searchBar = customSearchBar;
        this.owner = searchButton;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        SearchButton searchButton = this.owner;
        CustomSearchBar searchBar = this.searchBar;
        // 0 clears the query, any other action moves focus to the search field
        switch (i) {
            case 0:
                searchBar.clearQuery();
                searchButton.callback.invoke();
                break;
            default:
                searchBar.requestQueryFocus();
                searchButton.callback.invoke();
                break;
        }
    }
}
