/*
 * Receives results for DrugsOfRubricActivity, with the constructor index deciding how the untyped
 * value is read. Focus results show the quaternary view and run its TransitionDrawable forward
 * when the value is true or is not a Boolean. Otherwise they clear the query, run the transition
 * back and queue ActionRunnable code 2. A picked suggestion starts ContinuationTask code 5 in the
 * activity's lifecycle scope. A drug list is converted into Drugs entries, added to the activity's
 * list, and then the recycler is set up and the placeholders are removed.
 */
package app.reminder

import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.ui.activity.DrugsOfRubricActivity
import ru.weltedex.analogilekarstv.views.FrameLoadingState
import ru.weltedex.network.model.Drugs
import ru.weltedex.network.model.SimpleDrug
import app.util.ActionRunnable
import app.coroutines.ContinuationTask
import ru.weltedex.analogilekarstv.views.CustomSearchBar

/**
 * Index 0 is the search field focus, index 1 a picked suggestion (its text), and any other index a
 * List<SimpleDrug>.
 * Mismatched types throw ClassCastException.
 */
class DrugsOfRubricResultHandler(private val activity: DrugsOfRubricActivity, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // The search bar calls this when its field gains focus, passing the text.
                val connected = value as? Boolean ?: true
                val backgroundDrawable = (activity.binding.quaternary as View).background as TransitionDrawable
                (activity.binding.quaternary as View).visibility = View.VISIBLE
                if (connected) {
                    backgroundDrawable.startTransition(150)
                } else {
                    (activity.binding.secondary as CustomSearchBar).clearQuery()
                    backgroundDrawable.reverseTransition(150)
                    // The 150 ms delay equals the reverse transition length, so the runnable runs
                    // as the fade-back ends.
                    Handler(Looper.getMainLooper()).postDelayed(
                        ActionRunnable(2, activity), 150
                    )
                }
            }
            1 -> {
                // The search bar passes the picked suggestion's text.
                val actualToken = value as String
                // Launching in lifecycleScope cancels the task if the activity is destroyed before
                // it completes.
                activity.lifecycleScope.launch {
                    ContinuationTask(5, activity, actualToken).invoke(null)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val drugList = value as List<SimpleDrug>
                // An empty list adds nothing, but the recycler setup and placeholder removal below
                // still run.
                for (drug in drugList) {
                    // Fields that SimpleDrug lacks are filled with empty strings, 0 and false.
                    val drugs = Drugs(
                        drug.name,
                        drug.id.toLong(),
                        drug.maxCost.toFloat(),
                        drug.minCost.toFloat(),
                        drug.formId.toLong(),
                        "",
                        "",
                        0,
                        drug.rating,
                        false
                    )
                    // Entries are appended to what the list already holds, so delivering the same
                    // list twice duplicates every drug.
                    activity.drugs.add(drugs)
                }
                // The recycler is set up only after the whole list has been added, so it sees
                // every new entry at once.
                activity.setupRecycler()
                val loadingState = activity.binding.fallback as FrameLoadingState
                // removeView does nothing for a view that is not a child, so repeated calls after
                // the views are gone are harmless.
                loadingState.removeView(loadingState.loadingView)
                loadingState.removeView(loadingState.errorView)
            }
        }
    }
}
