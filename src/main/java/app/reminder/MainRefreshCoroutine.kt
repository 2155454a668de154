/*
 * Suspend work for MainActivity, chosen by index. Index 0 refreshes forms; if an index update is
 * needed, the first pass launches ContinuationTask 7 with a ResponseHandler5, and later passes
 * open the blank fragment and stop the swipe refresh. Without an update it moves to drug details.
 * Index 1 stops speech, stores the bar's query in history and searches it.
 */
package app.reminder

import androidx.lifecycle.lifecycleScope
import app.coroutines.ContinuationTask
import app.data.DrugRepository
import app.data.ReminderRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.ui.activity.MainActivity
import ru.weltedex.analogilekarstv.R

internal suspend fun MainActivity.refreshMain() {
    val isIndexUpdateNeeded = DrugRepository.refreshFormsForced()
    if(isIndexUpdateNeeded) {
        // The task is started only on the first pass; later passes open the screen directly
        if (passCount > 0) {
            navController.navigate(R.id.navigation_blank_fragment, null, null)
            swipeRefresh().isEnabled = true
            swipeRefresh().isRefreshing = false
        } else {
            // The count goes up before the launch, so any later refresh that still needs an update
            // takes the navigation branch instead.
            passCount++
            val responseHandler = ResponseHandler5()
            lifecycleScope.launch { ContinuationTask(7, responseHandler, this@refreshMain).invoke(null) }
        }
    } else {
        moveToDrugDetails()
    }
}

internal suspend fun MainActivity.searchCurrentQuery() {
    TTSUtility.stopSpeech()
    val query = searchBar().query
    ReminderRepository.database.addHistory(query)
    search(searchBar().query, true)
}

/** 0: refresh on start, 1: search the bar's current query. */
class MainRefreshCoroutine(private val activity: MainActivity, completion: Any?, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = if (index == 0) activity.refreshMain() else activity.searchCurrentQuery()
}
