package app.network

/**
 * The success step of a request whose reply is only acknowledged (setRating): hands the body to
 * onSuccess.
 */
class RequestResultCallback(
    @Suppress("UNUSED_PARAMETER") state: Any?,
    @Suppress("UNUSED_PARAMETER") called: Any?,
    private val onSuccess: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") onFailure: () -> Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : (Any?) -> Any? {

    override fun invoke(body: Any?): Any? = onSuccess(body)
}
