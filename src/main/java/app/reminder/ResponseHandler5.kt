package app.reminder

/**
 * Result of the MainActivity refresh check (ContinuationTask 7): true once refreshed online, false
 * offline. The task itself already refreshed or navigated, so nothing is left to do here.
 */
class ResponseHandler5 : (Boolean) -> Any? {
    override fun invoke(refreshed: Boolean): Any? = Unit
}
