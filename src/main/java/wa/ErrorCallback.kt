package wa

import va.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Logs a failed analogs request of one drug form and lets the migration go on with the next. */
class ErrorCallback(
    private val formId: Long,
    private val stepIndex: Long,
    private val continuation: Continuation<Unit>
) : (String) -> Unit {
    override fun invoke(message: String) {
        AppLogger.log("MigrateDBWorker", "step $stepIndex, form $formId: $message")
        continuation.resume(Unit)
    }
}
