package app.network

import http.Response
import responses.ResponseBodies

/**
 * Ends a request whose reply body is not parsed (setRating): a reply with a body goes to
 * onResult, a failed request runs onFailure.
 */
class RequestCompletion(
    private val onFailure: () -> Any?,
    @Suppress("UNUSED_PARAMETER") state: Any?,
    private val onResult: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : (Any?) -> Any? {

    override fun invoke(result: Any?): Any? {
        val body = ResponseBodies.readBody(result as Response)
        return if (body != null) onResult(body) else onFailure()
    }
}
