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
import ui.holder.ComponentContainer

/**
 * Index 0 expects a Boolean, index 1 a ComponentContainer, and any other index a List<SimpleDrug>.
 * Mismatched types throw ClassCastException.
 */
class DrugsOfRubricResultHandler(private val activity: DrugsOfRubricActivity, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                val connected = value as Boolean
                val backgroundDrawable = activity.binding.overlay.background as TransitionDrawable
                activity.binding.overlay.visibility = View.VISIBLE
                if (connected) {
                    backgroundDrawable.startTransition(150)
                } else {
                    activity.binding.searchBar.clearQuery()
                    backgroundDrawable.reverseTransition(150)
                    Handler(Looper.getMainLooper()).postDelayed(
                        ActionRunnable(2, activity), 150
                    )
                }
            }
            1 -> {
                val actualToken = value as ComponentContainer
                activity.lifecycleScope.launch {
                    ContinuationTask(actualToken, activity, 5).invokeSuspend()
                }
            }
            else -> {
                // The element type is not checked by this cast. A wrong element surfaces only when
                // the loop reads its fields.
                @Suppress("UNCHECKED_CAST")
                val drugList = value as List<SimpleDrug>
                for (drug in drugList) {
                    // Fields that SimpleDrug lacks are filled with 0L, empty strings, 0 and false.
                    val drugs = Drugs(
                        drug.mnnName,
                        0L,
                        drug.name,
                        drug.group,
                        drug.groupKey,
                        "",
                        "",
                        0,
                        drug.seoName,
                        false
                    )
                    // Entries are appended, so drugs already in the list stay. An empty list only
                    // rebuilds the recycler.
                    activity.drugs.add(drugs)
                }
                activity.setupRecycler()
                // The loading and error views are removed only after the recycler has been set up
                // with the new drugs.
                val loadingState = activity.binding.stateLayout as FrameLoadingState
                loadingState.removeView(loadingState.loadingView)
                loadingState.removeView(loadingState.errorView)
            }
        }
    }
}
