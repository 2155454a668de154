/*
 * Runs one of three splash screen steps, picked by int. Step 0 runs UiCoroutine code 0 each time
 * the activity reaches STARTED and cancels it when the activity falls below that state. Step 1
 * loads the main data while reporting progress to the activity. On success it starts step 0, and
 * on failure it posts ActionRunnable code 6 after 400 ms. Every other value waits four seconds and
 * then shows the progress indicator.
 */
package app.reminder

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.data.DrugRepository
import app.dispatch.StepCallback
import app.util.ActionRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.ui.activity.SplashScreenActivity

class SplashScreenCoroutine(private val splashScreenActivity: SplashScreenActivity, private val int: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is ignored, so both constructors give the same object.
     */
    constructor(activity: SplashScreenActivity, completion: Any?, int: Int) : this(activity, int)

    override suspend fun invoke(p1: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        when (int) {
            0 -> {
                // repeatOnLifecycle suspends until the lifecycle is destroyed and restarts the
                // block on each return to STARTED.
                splashScreenActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    UiCoroutine(splashScreenActivity, null, 0).g(Unit)
                }
            }
            1 -> {
                if (DrugRepository.getMainData(
                        splashScreenActivity::handleStepProgress,
                        StepCallback(14)
                    )
                )
                    splashScreenActivity.lifecycleScope.launch {
                        // Step 0 runs in a new coroutine, so step 1 returns at once instead of
                        // suspending for the whole lifecycle.
                        SplashScreenCoroutine(splashScreenActivity, 0).invokeSuspend()
                    }
                else
                    Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(6, splashScreenActivity), 400)
            }
            else -> {
                // If the coroutine is cancelled during this delay, the progress indicator stays
                // hidden.
                delay(4000L)
                splashScreenActivity.binding.progressIndicator.visibility = View.VISIBLE
            }
        }
    }
}
