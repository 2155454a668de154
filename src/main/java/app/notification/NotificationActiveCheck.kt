package app.notification

import app.data.ReminderRepository
import config.BuildConfig
import java.util.logging.Logger
import ru.weltedex.database.entity.Notification

suspend fun isNotificationActive(notificationId: Long): Boolean {
    // The database must be ready before it is queried.
    ReminderRepository.ensureDatabase()
    return ReminderRepository
        .database
        .getNotification(notificationId)
        .also {
            logFine(
                "isNotificationActive, check: ${it?.id}/${it?.title}/${it?.isEnabled}"
            )
        }?.isEnabled ?: false
}

/** Logs through java.util.logging, and to the crash reporter log while a log sink is set. */
private fun logFine(message: String) {
    if (BuildConfig.logSink != null) ReminderRepository.logMessage("NotificationScheduler", message)
    Logger.getLogger("NotificationScheduler").fine(message)
}
