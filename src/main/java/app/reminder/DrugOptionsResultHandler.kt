package app.reminder

import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import app.coroutines.ContinuationTask
import ru.weltedex.analogilekarstv.views.CustomSearchBar

/**
 * Index 0 is the search field focus, any other index a picked suggestion (its text).
 */
class DrugOptionsResultHandler(private val activity: DrugOptionsActivity, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // The search bar calls this when its field gains focus, passing the text.
                val connected = value as? Boolean ?: true
                val backgroundDrawable = (activity.binding.overlay as View).background as TransitionDrawable
                (activity.binding.overlay as View).visibility = View.VISIBLE
                // true fades the overlay in over 150 ms. false clears the query, reverses the
                // fade, and runs the follow-up after the same 150 ms.
                if (connected) {
                    backgroundDrawable.startTransition(150)
                } else {
                    (activity.binding.searchBar as CustomSearchBar).clearQuery()
                    backgroundDrawable.reverseTransition(150)
                    Handler(Looper.getMainLooper()).postDelayed(
                        DrugOptionsDelayedTask(activity, 3), 150
                    )
                }
            }
            else -> {
                // The search bar passes the picked suggestion's text.
                val actualToken = value as String
                // The task runs in lifecycleScope, so it is cancelled when the activity is
                // destroyed.
                activity.lifecycleScope.launch {
                    ContinuationTask(4, activity, actualToken).invoke(null)
                }
            }
        }
    }
}
