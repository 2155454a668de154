package app.reminder

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.coroutines.ContinuationTask
import app.data.DrugRepository
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.ui.activity.MainActivity

internal suspend fun MainActivity.submitSearch(query: String, onSuggestion: Boolean) {
    val isIndexUpdateNeeded = DrugRepository.instance.refreshFormsForced()
    // While an index update is pending, the query and flag go to MainActivityResultHandler instead
    // of navigating now.
    if(isIndexUpdateNeeded) {
        val resultHandler = MainActivityResultHandler(this@submitSearch, query, onSuggestion)
        lifecycleScope.launch(block = ContinuationTask(this@submitSearch, resultHandler))
    } else {
        // Focus and suggestions are cleared before navigating.
        searchView.clearQueryFocus()
        searchView.hideSuggestions()
        val args = Bundle()
        args.putString("search_query", query)
        args.putBoolean("is_search_request", onSuggestion)
        navController.navigate(2131296755, args, null)
    }
}
