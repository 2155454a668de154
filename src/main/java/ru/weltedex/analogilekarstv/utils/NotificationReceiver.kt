/*
 * Receives a scheduled reminder broadcast and passes the work to a coroutine on the IO dispatcher,
 * using goAsync so the broadcast outlives onReceive. The public fields time, title, dosage,
 * formName, description and timestamp are what scheduleNextDay hands to NotificationScheduler to
 * register the same reminder again, so they must be filled in before that call.
 * isScheduledForToday maps today's weekday onto an index into the notification's day list and logs
 * the index and the flag it finds. showNotification2 starts the display work on the main
 * dispatcher.
 */
package ru.weltedex.analogilekarstv.utils

import app.data.ReminderRepository.logMessage
import app.coroutines.AppCoroutine
import app.notification.NotificationScheduler
import app.reminder.CoroutineTask
import config.BuildConfig
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.Calendar
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.weltedex.database.entity.Notification
import ru.weltedex.database.entity.Time

class NotificationReceiver: BroadcastReceiver() {
    /**
     * Nullable here, but scheduleNextDay asserts it with !!, so calling that method while it is
     * still null throws a NullPointerException.
     */
    var time: Time? = null
    lateinit var title: String
    var dosage: Float = 1f
    lateinit var formName: String
    lateinit var description: String
    /**
     * Stays 0 unless set, and is passed to setNotification unchanged.
     */
    var timestamp: Long = 0

    override fun onReceive(context: Context, intent: Intent) {

        // goAsync keeps the broadcast alive past onReceive so the IO coroutine can finish.
        val pendingResult: PendingResult = goAsync()

        // CoroutineTask variant 1 reads the "notification_extra" bundle NotificationScheduler
        // writes (the id is the Long "notificationId" inside it), shows and reschedules, and
        // finishes pendingResult on every path. It replaces the body written against the earlier
        // Notification model (medDao, needed, periodicty, delTime).
        CoroutineScope(Dispatchers.IO).launch(block = CoroutineTask(1, null, this@NotificationReceiver, intent, context, pendingResult))
    }

    /**
     * Calendar counts Sunday as 1 and Saturday as 7; the when remaps this to Monday=1 … Sunday=7,
     * so on a Wednesday the list is read at index 3 and index 0 is never used. Reading Sunday's
     * index 7 needs at least eight entries in listOfDays.
     */
    fun isScheduledForToday(notification: Notification): Boolean {
        val calendar = Calendar.getInstance()
        var currentDayIndex = 0

        when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> currentDayIndex = 1
            Calendar.TUESDAY -> currentDayIndex = 2
            Calendar.WEDNESDAY -> currentDayIndex = 3
            Calendar.THURSDAY -> currentDayIndex = 4
            Calendar.FRIDAY -> currentDayIndex = 5
            Calendar.SATURDAY -> currentDayIndex = 6
            Calendar.SUNDAY -> currentDayIndex = 7
        }

        val msg = "currentDayIndex = $currentDayIndex "

        // logMessage runs only when a debug logger is configured, while the java.util.logging line
        // below always runs.
        if (BuildConfig.debugLogger != null) logMessage("NotificationReceiver", msg)
        val logger = Logger.getLogger("NotificationReceiver")
        logger.severe(msg)



        val msg2 = "notification.listOfDays.get(currentDayIndex) = ${notification.listOfDays?.get(currentDayIndex)}"
        if (BuildConfig.debugLogger != null) logMessage("NotificationReceiver", msg2)
        logger.severe(msg2)


        // A null listOfDays, or a null value at that index, gives false.
        return notification.listOfDays?.get(currentDayIndex) ?: false
    }

    /**
     * A null lastMedicationDay is passed on as 0L.
     */
    suspend fun scheduleNextDay(notification: Notification, context: Context) {
        NotificationScheduler.setNotification(
            context, time!!, title, dosage, formName, description,
            timestamp, notification.lastMedicationDay ?: 0L
        )
        if (BuildConfig.debugLogger != null) logMessage("NotificationReceiver", "set this time notification on next day from receiver!")
        Logger.getLogger("NotificationReceiver").severe(
            "set this time notification on next day from receiver!"
        )
    }

    fun showNotification2() {
        if (BuildConfig.debugLogger != null) logMessage("NotificationReceiver", "showNotification() called")
        Logger.getLogger("NotificationReceiver").severe("showNotification() called")
        // The cast lets AppCoroutine be passed as the launch block, which runs on the main
        // dispatcher.
        CoroutineScope(Dispatchers.Main).launch(block = AppCoroutine(this@NotificationReceiver, null, 10) as suspend CoroutineScope.() -> Unit)
    }
}
