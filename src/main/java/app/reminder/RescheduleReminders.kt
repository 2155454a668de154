/*
 * Replaces the stored reminder times of the activity's current notification. It cancels and
 * deletes every old time and logs the new count. It then saves and schedules the new times, or
 * turns notifications off when the list is empty. A null notification leaves everything unchanged.
 */
package app.reminder

import config.BuildConfig as LogSettings
import app.notification.NotificationScheduler
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity
import ru.weltedex.database.entity.Time
import java.util.logging.Logger

suspend fun ReminderActivity.RescheduleReminders(newTimes: ArrayList<Long>) {
    val notification = notification

    // Cancel old notifications
    notification?.let {
        val times: List<Time> = ResourceProvider.getNotificationById(it)
        for (time in times) {
            // Each alarm is cancelled before its row is deleted, so the scheduler still receives
            // the Time it was set from.
            NotificationScheduler.cancelNotification(ResourceProvider.getApplication(), time)
            ResourceProvider.deleteTime(time)
        }

        // Debug message
        val message = "newTimes.size = " + newTimes.size
        // The ResourceProvider log is written only when LogSettings.output is set, while the
        // Logger call below runs every time at FINE level.
        if (LogSettings.output != null) {
            ResourceProvider.logMessage("ReminderActivity", message)
        }

        Logger.getLogger("ReminderActivity").fine(message)

        // An empty list leaves no times behind, since the old ones were deleted above, and
        // disables notifications.
        if (newTimes.isEmpty()) {
            notificationsEnabled = false
        } else {
            // Save updated reminder times in the database
            for (timeInMillis in newTimes) {
                val id = it.id
                // saveTime is called once per entry under the notification's id, duplicates
                // included.
                ResourceProvider.saveTime(timeInMillis, id)
            }

            // Reschedule notifications
            NotificationScheduler.setNotifications(ResourceProvider.getApplication(), it, reminderText)
        }
    }
}
