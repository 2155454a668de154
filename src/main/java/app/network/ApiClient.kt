package app.network

import c5.o_2
import common.HttpRequests
import http.HttpMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** http.HttpMethod under the name ReminderClickListener2 uses. */
typealias RequestMethod = HttpMethod

/**
 * Sends a request through common.HttpRequests with the app's usual pair of helpers: the reply
 * goes to handler on the main thread through ResponseListener, and RequestCoroutine gives up after
 * its time-out; handler runs once either way, with an http.Response.
 */
object ApiClient {

    fun send(method: HttpMethod, url: String, params: List<*>, handler: (Any?) -> Any?) {
        val delivered = o_2()
        val task = HttpRequests.request(method, url, params).execute(ResponseListener(1, delivered, handler))
        CoroutineScope(Dispatchers.IO).launch(block = RequestCoroutine(delivered, task, handler, url, null, 1))
    }

    /** Fire and forget: the reply is not read. */
    fun sendRequest(method: HttpMethod, url: String, params: List<*>) {
        send(method, url, params) { }
    }
}
