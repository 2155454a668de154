/*
 * Loads the drug list of one rubric into DrugsOfRubricActivity, or runs a search from its search
 * bar, with the index choosing which. Index 0 reads the rubric id from the intent into
 * activity.counter and finds the rubric in the database. It then sets the search bar title and
 * posts the id to the server. The reply is handled by DrugsOfRubricResultHandler, and a failure by
 * DrugsRubricStateAction. Any other index vibrates, deletes the current query through
 * ReminderRepository and starts a search with it.
 */
package app.reminder

import app.data.ReminderRepository
import app.data.ResponseCallback
import ru.weltedex.network.ApiClient
import feedback.Haptics
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity
import ru.weltedex.analogilekarstv.views.CustomSearchBar

class RubricDrugsLoader(private val activity: DrugsOfRubricActivity, private val index: Int = 0) : suspend (CoroutineScope) -> Unit {
    constructor(activity: DrugsOfRubricActivity, completion: Any?, index: Int) : this(activity, index)

    override suspend fun invoke(p1: CoroutineScope) = if (index == 0) loadRubric() else searchDrugs()

    suspend fun loadRubric() {
        // A missing extra gives rubric id 0.
        activity.counter = activity.intent.getIntExtra("rubricId", 0)
        val rubric = ReminderRepository.database
            .getRubricById(activity.counter)
        // When no rubric matches, neither the title nor the request is made.
        if (rubric != null) {
            val searchBar = activity.binding.secondary as CustomSearchBar
            // A null rubric name gives an empty title.
            val title = rubric.rubricName ?: ""
            // Only the first character is changed, so "antibiotics" becomes "Antibiotics".
            // Locale.ROOT keeps the casing the same on every device locale.
            searchBar.setTitle(title.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
            })
            ApiClient.post(
                "https://api2.drugbase.example/api32/drugs/getRubricById",
                listOf("id" to activity.counter),
                // The reply's drugs go to DrugsOfRubricResultHandler 2; a failed reply shows the
                // error frame through DrugsRubricStateAction 2.
                ResponseCallback(
                    5,
                    DrugsRubricStateAction(activity, 2),
                    DrugsOfRubricResultHandler(activity, 2)
                )
            )
        }
    }

    suspend fun searchDrugs() {
        Haptics.vibrate()
        val query = (activity.binding.secondary as CustomSearchBar).query
        // The query is removed through the repository before the search starts with the same text.
        ReminderRepository.deleteByName(query)
        activity.startSearch((activity.binding.secondary as CustomSearchBar).query)
    }
}
