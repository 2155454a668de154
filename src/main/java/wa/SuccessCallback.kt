package wa

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting migration step once the analogs request answered. */
class SuccessCallback(private val continuation: Continuation<Unit>) : (String?) -> Unit {
    override fun invoke(body: String?) {
        continuation.resume(Unit)
    }
}
