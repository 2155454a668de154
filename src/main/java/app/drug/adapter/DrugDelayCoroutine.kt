package app.drug.adapter

import app.data.ReminderRepository
import ru.weltedex.network.model.Drugs

// Loads the display name of a drug; run on the IO dispatcher by DrugTextCoroutine.
class DrugDelayCoroutine(
    val drugs: Drugs,
    val kind: Int
) {

    /**
     * Returns Any?, and callers cast the result to String, so a result that isn't a String throws
     * ClassCastException.
     */
    suspend fun execute(): Any? = when (kind) {
        0 -> ReminderRepository.getCapitalizedName(drugs.formId)
        else -> ReminderRepository.getCapitalizedName(drugs.formId)
    }
}
