package app.notification

import app.data.ReminderRepository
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
