/*
 * How a search-bar button's visibility and click action react to the query.
 */
package app.widgets;

public enum VisibilityMode {
    VISIBLE,
    HIDE_IF_TEXT_INPUT,
    SHOW_IF_TEXT_INPUT,
    CLEAR_TEXT,
    SET_SEARCH_FOCUS,
    GONE,
    HIDE_WHEN_SEARCH_IF_FOCUS
}
