package app.network

import c5.o_2
import common.HttpRequests
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ResponseDeliveryTask

/**
 * The handler of a request sent by common.HttpRequests: logs the request, then hands the result
 * to block on the main thread, once (delivered is shared with the request's RequestCoroutine).
 */
class ResponseListener(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val delivered: o_2,
    private val block: (Any?) -> Any?
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val request = p0 as HttpRequests
        Logger.getLogger("Fuel").fine("url --> " + request.getUrl() + " params --> " + request.getParameters())
        CoroutineScope(Dispatchers.Main).launch(block = ResponseDeliveryTask(delivered, block, p2, null))
        return Unit
    }
}
