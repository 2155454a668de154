package app.network

import c5.o_2
import common.HttpRequests
import http.Response
import java.net.SocketTimeoutException
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import netcalls.RequestTask
import network.ResponseDeliveryTask

/**
 * The time-out of one request: started beside it, waits TIMEOUT_MS; if no result was delivered by
 * then, cancels the request and hands callback a failed Response (once, through the shared
 * delivered flag, on the main thread).
 */
open class RequestCoroutine(
    private val delivered: o_2,
    private val task: RequestTask,
    private val callback: (Any?) -> Any?,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(TIMEOUT_MS)
        if (!delivered.a) {
            task.cancel()
            Logger.getLogger("Fuel").fine("timeout --> $url")
            val failure = Response(HttpRequests.route(url), -1, null, SocketTimeoutException(url))
            withContext(Dispatchers.Main) {
                ResponseDeliveryTask(delivered, callback, failure, null).invoke(this)
            }
        }
    }

    companion object {
        const val TIMEOUT_MS = 20_000L
    }
}
