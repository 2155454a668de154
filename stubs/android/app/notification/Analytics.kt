// Stand-in for the outside analytics service: the app's events are only written to the log.
package app.notification

import java.util.logging.Logger

/** The app's analytics events (button taps, searches); no events leave the device. */
object Analytics {
    private val logger = Logger.getLogger("Analytics")

    @JvmStatic
    fun logEvent(name: String, params: Map<String, Any?>?) {
        logger.fine("event: $name ${params ?: ""}")
    }

    @JvmStatic
    fun logSearch() {
        logger.fine("event: search")
    }

    @JvmStatic
    fun flush() {
        logger.fine("flush")
    }
}
