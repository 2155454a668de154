package wa

import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.network.model.Drugs
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Writes the analogs request's drug, its costs and rating, into that drug's kit row, then resumes
 * the waiting migration step.
 */
class SuccessCallback(private val continuation: Continuation<Unit>) : (Drugs?) -> Unit {
    override fun invoke(drug: Drugs?) {
        if (drug != null) {
            val dao = ResourceProvider.getDatabase().target.getDrugDao()
            val row = dao.loadByIds(drug.nameId, drug.formId)
            if (row != null) {
                dao.update(row.copy(minCost = drug.minCost.toDouble(), maxCost = drug.maxCost.toDouble(), rating = drug.rating))
            }
        }
        continuation.resume(Unit)
    }
}
