/*
 * Three suspend extensions keep FirstAidActivity's drug list in step with storage, and
 * FirstAidLoadCoroutine picks one by index. Index 0 reloads the items, 1 drops deleted drugs and
 * any other value drops invalid ones. Both removal paths collapse the search action view once
 * presenter.drugs ends up empty.
 */
package app.reminder

import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity

internal suspend fun FirstAidActivity.updateFavorites() {
    val drugs = ResourceProvider.reminderRepository.getDrugItems()
    // Reloads and rebuilds the list only when the items changed. Sorting reorders presenter.drugs
    // in place, so the order is not compared.
    if(presenter.drugs.toSet() != drugs.toSet()) {
        presenter.drugs = drugs
        setupRecyclerView()
    }
    // The empty view is only hidden here, so an empty adapter leaves its visibility as it was.
    if (favoriteAdapter.items.isNotEmpty()) {
        binding.emptyView.isVisible = false
    }
}

internal suspend fun FirstAidActivity.removeDeletedAndCollapse() {
    presenter.removeDeletedDrugs()
    if(presenter.drugs.isEmpty()) {
        // While searchMenuItem is null, the safe call skips the collapse.
        searchMenuItem?.collapseActionView()
    }
}

internal suspend fun FirstAidActivity.removeInvalidAndCollapse() {
    presenter.removeInvalidDrugs()
    if(presenter.drugs.isEmpty()) {
        searchMenuItem?.collapseActionView()
    }
}

class FirstAidLoadCoroutine(private val index: Int, completion: Any?, private val activity: FirstAidActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = when (index) {
        0 -> activity.updateFavorites()
        1 -> activity.removeDeletedAndCollapse()
        else -> activity.removeInvalidAndCollapse()
    }
}
