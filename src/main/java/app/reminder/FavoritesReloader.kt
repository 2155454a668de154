/*
 * Loads or refreshes the favorites shown by FirstAidActivity, with the index choosing the path.
 * Index 0 creates the presenter, loads favorites and fetches the drug items. Any other index
 * fetches the drugs again, gives them to the adapter, logs the count and redraws. The reload path
 * reads activity.presenter, so it relies on the index-0 path having set it first.
 */
package app.reminder

import app.data.ReminderRepository
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import config.BuildConfig as LogSettings
import firstaid.presenter.FirstAidPresenter
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity

class FavoritesReloader(private val activity: FirstAidActivity, private val index: Int = 0) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is accepted but not used.
     */
    constructor(index: Int, completion: Any?, activity: FirstAidActivity) : this(activity, index)

    override suspend fun invoke(p1: CoroutineScope) = if (index == 0) initAndLoad() else reloadFavorites()

    suspend fun initAndLoad() {
        activity.presenter = FirstAidPresenter(activity)
        activity.presenter.loadFavorites()
        activity.presenter.drugs = ResourceProvider.repository.getDrugItems()
    }

    suspend fun reloadFavorites() {
        activity.presenter.drugs = ResourceProvider.repository.getDrugItems()
        // The adapter gets the same list object the presenter holds.
        activity.favoriteAdapter.items = activity.presenter.drugs
        val infoLogModel = Logger.getLogger("FirstAidActivity")
        val message = "favorite list size: ${activity.presenter.drugs.size}"
        // The repository log is written only when LogSettings.target is non-null, while the Logger
        // line is always written.
        if (LogSettings.target != null) {
            ReminderRepository.logMessage("FirstAidActivity", message)
        }
        infoLogModel.info(message)
        // The adapter is notified after its items are replaced, so updateEmptyState sees the new
        // list.
        activity.favoriteAdapter.notifyDataSetChanged()
        activity.updateEmptyState()
    }
}
