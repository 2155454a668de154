/*
 * A compound search field: a frame holding a horizontal bar (the text input plus optional buttons,
 * with an optional title laid over it), and a vertical suggestion list below it. Each non-empty
 * edit passes the current text to queryInputSuspend on a main-thread scope, and a List result
 * replaces the suggestion adapter's items. Picking a suggestion writes it into the input and calls
 * the suggest listener. The keyboard's search action and the search icon both go through
 * searchIconClickListener. Buttons added with addAligned are kept in entries for the
 * SearchTextWatcher, and detaching the view cancels the lookups still running.
 */
package ru.weltedex.analogilekarstv.views

import F2.dp
import app.drug.adapter.SuggestionAdapter as SuggestionsAdapter
import app.widgets.Alignment
import app.widgets.VisibilityMode as ButtonVisibility
import app.widgets.SearchButton
import app.widgets.SearchTextWatcher
import androidx.recyclerview.widget.DividerItemDecoration
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.R

class CustomSearchBar(
    context: Context, attributeSet: AttributeSet
) :
    LinearLayout(context, attributeSet) {
    private val rootFrame = FrameLayout(context)
    private val searchBar = LinearLayout(context)
    private val titleView = TextView(context, null, 0, R.style.SearchBarTitle)
    @JvmField val queryInput = AutoCompleteTextView(context)
    private val suggestionsList = RecyclerView(context, null)
    val suggestionList: RecyclerView get() = suggestionsList
    val input: AutoCompleteTextView get() = queryInput
    /**
     * Runs on the main thread, so lookups can update the adapter and views directly.
     */
    private val coroutineScope = MainScope()
    /**
     * Gets one SearchButton per addAligned call, in call order, whichever side the button was
     * placed on.
     */
    @JvmField val entries = ArrayList<SearchButton>()
    private var suggestClickListener: (String) -> Unit = { }
    private var searchFocusChangeListener: (String) -> Unit = { }
    /**
     * The default returns Unit, which is not a List, so no suggestions are shown until a callback
     * is set.
     */
    var queryInputSuspend: suspend (String) -> Any? = { }
    var searchIconClickListener: () -> Any? = { }
    init {
        orientation = VERTICAL
        addView(rootFrame)
        // Added after rootFrame in a vertical layout, so the list sits below the bar.
        addView(suggestionsList)

        suggestionsList.layoutManager = LinearLayoutManager(context, VERTICAL, false)
        suggestionsList.setAdapter(SuggestionsAdapter { query: String ->
            // The bar holds the picked text, so the search that follows runs for it.
            queryInput.setText(query)
            suggestClickListener(query)
        })
        // Starts hidden and is first shown by a non-empty edit.
        suggestionsList.setVisibility(View.GONE)
        suggestionsList.overScrollMode = View.OVER_SCROLL_NEVER
        suggestionsList.addItemDecoration(DividerItemDecoration(context, VERTICAL))


        searchBar.orientation = HORIZONTAL
        searchBar.gravity = Gravity.CENTER_VERTICAL
        searchBar.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            context.dp(50f)
        )
        rootFrame.addView(searchBar)

        queryInput.isSingleLine = true
        queryInput.layoutParams = LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT, 1f
        )
        queryInput.background = ColorDrawable(context.getColor(R.color.search_input_background))
        queryInput.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Only the search action is consumed; returning false leaves any other action to the
        // default handling.
        queryInput.setOnEditorActionListener { _: TextView?, actionId: Int, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchIconClickListener()
                true
            } else {
                false
            }
        }
        searchBar.addView(queryInput)
        // Fires only when focus is gained, and passes the current text, which may be empty.
        queryInput.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) searchFocusChangeListener(queryInput.text
                    .toString())
            }
        // Shows and hides the CLEAR_TEXT / SHOW_IF / HIDE_IF buttons as the query changes.
        queryInput.addTextChangedListener(SearchTextWatcher(this, 0))
        queryInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every non-empty change launches a new call with the current text; earlier launches
            // are not cancelled, but their results are dropped once the text has changed.
            // Clearing the text hides the list.
            override fun afterTextChanged(title: Editable?) {
                // TextUtils.isEmpty is true for both null and zero-length text.
                if (!TextUtils.isEmpty(title)) {
                    coroutineScope.launch {
                        // Reads the text inside the coroutine, so the value compared after the
                        // lookup is the text when the lookup started.
                        val text = queryInput.text.toString()
                        // A list returned by the callback (the suggestions for the text) fills the list.
                        val found = queryInputSuspend(text)
                        // Example: if "ib" and then "ibu" are typed before the "ib" lookup
                        // returns, its list fails the equality check and only the "ibu" list is
                        // shown.
                        if (found is List<*> && text == queryInput.text.toString()) (suggestionsList.adapter as SuggestionsAdapter).apply { items = ArrayList(found); query = text; notifyDataSetChanged() }
                    }
                    // The list becomes visible at once, before the lookup returns, so it keeps
                    // showing the previous items until then.
                    suggestionsList.setVisibility(View.VISIBLE)
                } else {
                    suggestionsList.setVisibility(View.GONE)
                }
            }
        })
    }

    fun setHint(hint: String) {
        queryInput.setHint(hint)
    }

    fun setOnSuggestClickListener(listener: (String) -> Unit) {
        suggestClickListener = listener
    }

    fun setOnSearchFocusChangeListener(listener: (String) -> Unit) {
        searchFocusChangeListener = listener
    }

    /**
     * Has the same effect as assigning queryInputSuspend directly.
     */
    fun setOnQueryInputSuspend(function: suspend (String) -> Any?) {
        queryInputSuspend = function
    }

    fun setTitle(title: String) {
        titleView.text = title
        // Removing before adding keeps repeated calls from adding a view that already has a
        // parent, and leaves the title as the last child, drawn above the bar.
        rootFrame.removeView(titleView)
        rootFrame.addView(titleView)
        val params = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(context.dp(72f), context.dp(10f), 0, 0)
        // maxWidth is in pixels; 700 applies when the "titleWidth" preference is absent.
        titleView.maxWidth= (PreferenceManager.getDefaultSharedPreferences(context)
            .getInt("titleWidth", 700))
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.maxLines = 1
        titleView.isSingleLine = true
        titleView.layoutParams = params

        titleView.typeface = ResourcesCompat.getFont(context, R.font.title_font)
    }

    fun setOnClickSearchIcon(listener: () -> Any?) {
        searchIconClickListener = listener
    }

    fun hideSuggestions() {
        suggestionsList.setVisibility(View.GONE)
    }

    fun openSearch() = requestQueryFocus()

    /**
     * Requests focus now and again 200 ms later on the main looper, so focus is taken back if
     * something else took it during that time.
     */
    fun requestQueryFocus() {
        Handler(Looper.getMainLooper()).postDelayed({
            queryInput.requestFocus()
        }, 200)
        queryInput.requestFocus()
    }

    fun clearQuery() {
        // Clearing fires afterTextChanged with empty text, which hides the suggestion list.
        queryInput.text.clear()
    }

    val query: String
        get() = queryInput.text.toString()

    /**
     * Returns whether the input had focus before the call; the keyboard is hidden for this view's
     * window token.
     */
    fun clearFocusAndHideKeyboard(): Boolean {
        val hadFocus = queryInput.isFocused
        queryInput.clearFocus()
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
        return hadFocus
    }

    /**
     * Takes a snapshot of the bar's children in their current order, so they can be added again
     * after removeAllViews.
     */
    private val viewsFromLinearSearchBar: ArrayList<View>
        get() {
            val viewsToReAdd = ArrayList<View>()
            for (j in 0..<searchBar.childCount) viewsToReAdd.add(searchBar.getChildAt(j))
            return viewsToReAdd
        }

    /**
     * RIGHT appends the button at the end; any other side puts it first by removing all children
     * and adding them back after it, e.g. [input, clear] plus a LEFT button becomes [button,
     * input, clear].
     */
    fun addAligned(
        side: Alignment, visibility: ButtonVisibility,
        button: CardView, onClickListener: () -> Any?
    ) {
        entries.add(SearchButton(this, visibility, button, onClickListener))
        if (side == Alignment.RIGHT) {
            addToSearchBar(button)
        } else {
            val viewsToReAdd = viewsFromLinearSearchBar
            searchBar.removeAllViews()
            addToSearchBar(button)
            for (v in viewsToReAdd) searchBar.addView(v)
        }
    }

    /**
     * LayoutParams here is the LinearLayout kind, with equal left and right margins and no
     * vertical margin.
     */
    private fun addToSearchBar(button: CardView) {
        val params = LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        val dpx10 = context.dp(10f)
        params.setMargins(dpx10, 0, dpx10, 0)
        button.layoutParams = params
        searchBar.addView(button)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the running lookups are cancelled; the scope stays usable after a reattach.
        coroutineScope.coroutineContext.cancelChildren()
    }
}
