/*
 * Submitting a search first refreshes forms. If DrugRepository reports that the index needs
 * updating, ContinuationTask 7 is launched with a MainActivityResultHandler carrying the query and
 * flag; otherwise processResult runs at once. processResult hides the keyboard and suggestions,
 * then navigates to the drug options screen with both values as arguments.
 */
package app.reminder

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.coroutines.ContinuationTask
import app.data.DrugRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.ui.activity.MainActivity
import ru.weltedex.analogilekarstv.R

internal suspend fun MainActivity.submitSearch(query: String, onSuggestion: Boolean) {
    val isIndexUpdateNeeded = DrugRepository.refreshFormsForced()
    if(isIndexUpdateNeeded) {
        val resultHandler = MainActivityResultHandler(this@submitSearch, query, onSuggestion)
        lifecycleScope.launch { ContinuationTask(7, resultHandler, this@submitSearch).invoke(null) }
    } else {
        processResult(query, onSuggestion)
    }
}

/** Opens the search results for the query (also MainActivityResultHandler's success path). */
fun MainActivity.processResult(query: String, onSuggestion: Boolean) {
    searchBar().clearFocusAndHideKeyboard()
    searchBar().hideSuggestions()
    val args = Bundle()
    args.putString("search_query", query)
    // The onSuggestion value is passed under the key is_search_request, not under its own name.
    args.putBoolean("is_search_request", onSuggestion)
    navController.navigate(R.id.nav_drug_options_activity, args, null)
}

class MainSearchSubmitCoroutine(private val activity: MainActivity, private val query: String, private val onSuggestion: Boolean, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = activity.submitSearch(query, onSuggestion)
}
