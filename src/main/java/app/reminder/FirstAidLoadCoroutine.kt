package app.reminder

import androidx.core.view.isVisible
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity

internal suspend fun FirstAidActivity.updateFavorites() {
    val drugs = ResourceProvider.reminderRepository.getDrugItems()
    // Reloads and rebuilds the list only when the item count changed, so a same-sized list with
    // different contents stays as it was.
    if(presenter.drugs.size != drugs.size) {
        presenter.drugs = drugs
        setupRecyclerView()
    }
    if (favoriteAdapter.items.isEmpty()) {
        binding.emptyView.isVisible = false
    }
}

internal suspend fun FirstAidActivity.removeDeletedAndCollapse() {
    presenter.removeDeletedDrugs()
    // Collapses search once removal leaves no drugs.
    if(presenter.drugs.isEmpty()) {
        searchMenuItem?.collapseActionView()
    }
}

internal suspend fun FirstAidActivity.removeInvalidAndCollapse() {
    presenter.removeInvalidDrugs()
    if(presenter.drugs.isEmpty()) {
        searchMenuItem?.collapseActionView()
    }
}
