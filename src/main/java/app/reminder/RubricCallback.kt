package app.reminder

import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.ui.activity.RubricListActivity
import search.Suggestion

/**
 * In mode 0 the argument is a Boolean connectivity flag; in any other mode it is a Suggestion.
 * Every call returns Unit.
 */
class RubricCallback(@JvmField val activity: RubricListActivity, @JvmField val mode: Int)
    : (Any?) -> Any? {
    override fun invoke(ere: Any?): Any? {
        when (mode) {
            0 -> {
                val con = activity
                val isInternetConnected: Boolean = ere as Boolean
                val drawable: TransitionDrawable = (con.binding.quaternary.background
                        as TransitionDrawable)

                // Show layout background
                con.binding.quaternary.visibility = View.VISIBLE

                if (isInternetConnected) {
                    drawable.startTransition(150)
                } else {
                    // When offline, the query is cleared and the background fades back over 150
                    // ms.
                    con.binding.secondary.clearQuery()
                    drawable.reverseTransition(150)

                    // The 150 ms delay matches the transition length, so the layout is hidden only
                    // after the reverse fade has finished.
                    Handler(Looper.getMainLooper()).postDelayed({
                        with (con) {
                            colorDarkMode()

                            // Hide layout background
                            binding.quaternary.visibility = View.GONE
                        }

                    }, 150)
                }
            }
            else -> {
                val con = activity
                val item = ere as Suggestion

                Analytics.logSearch()
                con.lifecycleScope.launch {
                    con.searchRubric(item)
                }
            }
        }
        return Unit
    }
}
