package logging

import androidx.fragment.app.Fragment
import app.data.ReminderRepository
import config.BuildConfig
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The app's log helpers: a line goes to java.util.logging under the tag's logger. The three-argument
 * forms carry the name of the logger expression ("getLogger(...)") for the null check.
 */
object AppLog {
    /** Set while a log sink is set (see [BuildConfig]). */
    @JvmStatic
    val sink: Any?
        get() = BuildConfig.logger

    @JvmStatic
    val listener: Any?
        get() = BuildConfig.logger

    @JvmStatic
    val debugLogger: Any?
        get() = BuildConfig.logger

    private fun logAt(level: Level, tag: String, expression: String, msg: Any?) {
        val logger = Logger.getLogger(tag)
        c5.Intrinsics.checkNotNullExpressionValue(expression, logger)
        logger.log(level, msg.toString())
    }

    @JvmStatic fun v(tag: String, expression: String, msg: Any?) = logAt(Level.FINE, tag, expression, msg)
    @JvmStatic fun v(tag: String, msg: Any?) = logAt(Level.FINE, tag, "getLogger(...)", msg)
    @JvmStatic fun verbose(tag: String, expression: String, msg: Any?) = logAt(Level.FINE, tag, expression, msg)
    @JvmStatic fun log(tag: String, expression: String, msg: Any?) = logAt(Level.FINE, tag, expression, msg)
    @JvmStatic fun log(tag: String, msg: Any?) = logAt(Level.FINE, tag, "getLogger(...)", msg)
    @JvmStatic fun logFine(tag: String, expression: String, msg: Any?) = logAt(Level.FINE, tag, expression, msg)
    @JvmStatic fun fine(tag: String, expression: String, msg: Any?) = logAt(Level.FINE, tag, expression, msg)
    @JvmStatic fun logStep(tag: String, expression: String, msg: Any?) = logAt(Level.FINE, tag, expression, msg)
    @JvmStatic fun debug(tag: String, msg: Any?) = logAt(Level.FINE, tag, "getLogger(...)", msg)
    @JvmStatic fun d(tag: String, msg: Any?) = logAt(Level.FINE, tag, "getLogger(...)", msg)
    @JvmStatic fun logInfo(tag: String, expression: String, msg: Any?) = logAt(Level.INFO, tag, expression, msg)
    @JvmStatic fun info(tag: String, expression: String, msg: Any?) = logAt(Level.INFO, tag, expression, msg)
    @JvmStatic fun warn(tag: String, expression: String, msg: Any?) = logAt(Level.WARNING, tag, expression, msg)
    @JvmStatic fun logError(tag: String, expression: String, msg: Any?) = logAt(Level.SEVERE, tag, expression, msg)
    @JvmStatic fun logException(tag: String, expression: String, msg: Any?) = logAt(Level.SEVERE, tag, expression, msg)

    /** Hands the line to the crash reporter log; callers check [sink] first. */
    @JvmStatic fun write(tag: String, msg: String) = ReminderRepository.logMessage(tag, msg)

    /** prefix + value; name is the name of the built message for the null check. */
    @JvmStatic fun concat(prefix: String, value: Any?, name: String): String {
        val msg = prefix + value
        c5.Intrinsics.checkNotNullParameter(name, msg)
        return msg
    }

    @JvmStatic fun join(prefix: String, value: Any?, name: String) = concat(prefix, value, name)
    @JvmStatic fun buildMessage(prefix: String, value: Any?, name: String) = concat(prefix, value, name)

    /** prefix + number + suffix. */
    @JvmStatic fun format(prefix: String, number: Int, suffix: String) = prefix + number + suffix

    @JvmStatic fun isFragmentReady(fragment: Fragment?) = fragment != null && fragment.isAdded
}
