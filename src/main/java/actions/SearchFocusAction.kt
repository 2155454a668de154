package actions

/**
 * Click callback of a SET_SEARCH_FOCUS search-bar button. The button's own listener already
 * focuses the query field, so the callback has nothing left to do.
 */
class SearchFocusAction(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
