package app.reminder

import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import app.coroutines.ContinuationTask
import ui.holder.ComponentContainer

/**
 * Index 0 expects a Boolean and any other index a ComponentContainer. A value of another type
 * throws ClassCastException.
 */
class DrugOptionsResultHandler(private val activity: DrugOptionsActivity, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                val connected = value as Boolean
                val backgroundDrawable = activity.binding.overlay.background as TransitionDrawable
                activity.binding.overlay.visibility = View.VISIBLE
                // true fades the overlay in over 150 ms. false clears the query, reverses the
                // fade, and runs the follow-up after the same 150 ms.
                if (connected) {
                    backgroundDrawable.startTransition(150)
                } else {
                    activity.binding.searchBar.clearQuery()
                    backgroundDrawable.reverseTransition(150)
                    Handler(Looper.getMainLooper()).postDelayed(
                        DrugOptionsDelayedTask(activity, 3), 150
                    )
                }
            }
            else -> {
                val actualToken = value as ComponentContainer
                // The task runs in lifecycleScope, so it is cancelled when the activity is
                // destroyed.
                activity.lifecycleScope.launch {
                    ContinuationTask(actualToken, activity, 4).invokeSuspend()
                }
            }
        }
    }
}
