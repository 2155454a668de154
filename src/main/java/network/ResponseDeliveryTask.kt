package network

import c5.o_2
import kotlinx.coroutines.CoroutineScope

/**
 * Hands a request's result to block at most once: the first of the request's handler and its
 * time-out (app.network.RequestCoroutine) to run sets delivered.a and delivers, the other does
 * nothing. Launched on the main thread.
 */
class ResponseDeliveryTask(
    private val delivered: o_2,
    private val block: (Any?) -> Any?,
    private val result: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!delivered.a) {
            delivered.a = true
            block(result)
        }
    }
}
