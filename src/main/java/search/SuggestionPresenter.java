package search;

/**
 * Row-click callback of the suggestion list: CustomSearchBar passes a lambda taking the picked
 * suggestion's text (ActionClickListener 10 calls it).
 */
public interface SuggestionPresenter {
    void selectSuggestion(String text);
}
