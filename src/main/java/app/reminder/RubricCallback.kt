package app.reminder

import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.notification.Analytics
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity
import app.coroutines.ContinuationTask
import ru.weltedex.analogilekarstv.views.CustomSearchBar

/**
 * In mode 0 the search field got focus; in any other mode the argument is the picked suggestion.
 * Every call returns Unit.
 */
class RubricCallback(@JvmField val activity: RubricListActivity, @JvmField val mode: Int)
    : (Any?) -> Any? {
    override fun invoke(ere: Any?): Any? {
        when (mode) {
            0 -> {
                val con = activity
                // The search bar calls this when its field gains focus, passing the text.
                val isInternetConnected: Boolean = ere as? Boolean ?: true
                val drawable: TransitionDrawable = ((con.binding.quaternary as View).background
                        as TransitionDrawable)

                // Show layout background
                (con.binding.quaternary as View).visibility = View.VISIBLE

                if (isInternetConnected) {
                    drawable.startTransition(150)
                } else {
                    // When offline, the query is cleared and the background fades back over 150
                    // ms.
                    (con.binding.secondary as CustomSearchBar).clearQuery()
                    drawable.reverseTransition(150)

                    // The 150 ms delay matches the transition length, so the layout is hidden only
                    // after the reverse fade has finished.
                    Handler(Looper.getMainLooper()).postDelayed({
                        with (con) {
                            // Cut: colorDarkMode() (defined nowhere; unreachable here, the search bar only reports focus gain).

                            // Hide layout background
                            (binding.quaternary as View).visibility = View.GONE
                        }

                    }, 150)
                }
            }
            else -> {
                val con = activity
                val item = ere as String

                Analytics.logSearch()
                con.lifecycleScope.launch {
                    ContinuationTask(9, con, item).invoke(null)
                }
            }
        }
        return Unit
    }
}
