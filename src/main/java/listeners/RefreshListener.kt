package listeners

import androidx.lifecycle.lifecycleScope
import app.reminder.MainRefreshCoroutine
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.ui.activity.MainActivity

/** Pull-to-refresh of the main screen (kind 2): runs the same refresh as onStart. */
class RefreshListener(private val kind: Int, private val activity: MainActivity) : androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.lifecycleScope.launch { MainRefreshCoroutine(activity, null, 0).invoke(this) }
    }
}
