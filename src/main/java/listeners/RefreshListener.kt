package listeners

import androidx.lifecycle.lifecycleScope
import app.coroutines.ContinuationTask
import app.reminder.ResponseHandler5
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.ui.activity.MainActivity

/** Pull-to-refresh of the main screen (kind 2): the online check of ContinuationTask 7, which reloads the main data when online. */
class RefreshListener(private val kind: Int, private val activity: MainActivity) : androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.lifecycleScope.launch { ContinuationTask(activity, ResponseHandler5()).invoke(null) }
    }
}
