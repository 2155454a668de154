package dispatch

import app.data.DrugRepository

/**
 * Callbacks of the drug-options requests: 10 the forms search failed (an empty result makes the
 * screen show its retry view), 11 the drug request failed (likewise), 12 the search button's
 * callback, which has nothing to do because the button itself focuses the query field.
 */
class DispatchAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10 -> DrugRepository.searchSuggests.postValue(null)
            11 -> DrugRepository.formsLive.postValue(null)
            else -> {}
        }
    }
}
