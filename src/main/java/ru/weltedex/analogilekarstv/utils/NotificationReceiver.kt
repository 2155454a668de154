package ru.weltedex.analogilekarstv.utils

import H5.logMessage
import R5.NotificationScheduler
import Y5.BuildConfig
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
    private var time: Time? = null
    private lateinit var title: String
    private var dosage: Float = 1f
    private lateinit var formName: String
    private lateinit var description: String
    private var timestamp: Long = 0

    override fun onReceive(context: Context, intent: Intent) {

        // goAsync keeps the broadcast alive past onReceive so the IO coroutine can finish; the
        // finally block must always call finish, even when a lookup throws.
        val pendingResult: PendingResult = goAsync()

        CoroutineScope(Dispatchers.IO).launch {
            try {

                // A missing extra falls back to id 0.
                val notificationId: Int = intent.getIntExtra("notificationId", 0)
                val notification: Notification? = medDao!!.getNotificationById(notificationId.toLong())

                // The id must resolve to a stored notification; a null result throws here.
                val isTodayNeeded = isScheduledForToday(notification!!)

                if (isTodayNeeded) {
                    if (shouldStartAlarm(notification)) {
                        println("alert")
                        // These fields are filled before scheduleNextDay, which reads them to
                        // rebuild the same alarm for the next day.
                        time = notification.time
                        title = notification.name!!
                        dosage = notification.dosage!!
                        formName = notification.formName!!
                        description = notification.description!!
                        timestamp = notification.delTime!!

                        showNotification2()
                    }
                    if (shouldStartAlarmOnNextDay(notification)) {
                        scheduleNextDay(notification, context)
                    }
                } else {
                    if (shouldStartAlarmOnNextDay(notification)) {
                        setTomorrowNotificationNoNeededToday(notification, context)
                    }
                }
                // Saved in every branch, so a lastMedicationDay filled in by
                // shouldStartAlarmOnNextDay is stored.
                medDao!!.updateNotification(notification)
            } finally {
                pendingResult.finish()
            }
        }
    }

    private fun shouldStartAlarm(notification: Notification): Boolean {
        return notification.needed!!
    }

    /**
     * listOfDays is indexed 1 to 7 with Monday as 1 and Sunday as 7; a null list means not
     * scheduled today.
     */
    private fun isScheduledForToday(notification: Notification): Boolean {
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

        // logMessage runs only when BuildConfig.debugLogger is set; the java.util.logging line
        // always runs.
        if (BuildConfig.debugLogger != null) logMessage("NotificationReceiver", msg)
        val logger = Logger.getLogger("NotificationReceiver")
        logger.severe(msg)



        val msg2 = "notification.listOfDays.get(currentDayIndex) = ${notification.listOfDays?.get(currentDayIndex)}"
        if (BuildConfig.debugLogger != null) logMessage("NotificationReceiver", msg2)
        logger.severe(msg2)


        return notification.listOfDays?.get(currentDayIndex) ?: false
    }

    /**
     * Only the hour and minute carry over; title, form name and description are passed empty, and
     * the current time is passed as the last day.
     */
    private suspend fun setTomorrowNotificationNoNeededToday(notification: Notification, context: Context){
        val now = notification.time!!
        val timeNextDay = Time(now.hour, now.minute, 7)
        val currentDate= Calendar.getInstance().timeInMillis
        NotificationScheduler.setNotification(context, timeNextDay,"", notification.dosage!!,
            "", "", notification.delTime!!, currentDate)
        if (BuildConfig.debugLogger != null) logMessage("NotificationReceiver",
            "set tomorrow notification")
        Logger.getLogger("NotificationReceiver").severe(
            "set tomorrow notification")
    }

    /**
     * A missing lastMedicationDay is set to yesterday on the passed object, so a first run counts
     * one day passed.
     */
    private fun shouldStartAlarmOnNextDay(notification: Notification): Boolean {
        if(notification.lastMedicationDay == null){
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            notification.lastMedicationDay = calendar.getTimeInMillis()
        }

        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)

        val lastCalendar = Calendar.getInstance()
        lastCalendar.setTimeInMillis(notification.lastMedicationDay!!)

        val lastYear = lastCalendar.get(Calendar.YEAR)
        val lastDayOfYear = lastCalendar.get(Calendar.DAY_OF_YEAR)

        // Only calendar days count, not time of day, and every year is taken as 365 days. Example:
        // last on day 365 of one year, now day 1 of the next: 365 + (1 - 365) = 1.
        val daysPassed = (currentYear - lastYear) * 365 + (currentDayOfYear - lastDayOfYear)

        // Needs periodicty + 1 days: periodicty 0 fires after 1 day, periodicty 2 after 3 days.
        return (daysPassed >= notification.periodicty!!.toInt() + 1)
    }

    /**
     * Requires the fields set in onReceive; a null lastMedicationDay is passed as 0.
     */
    private suspend fun scheduleNextDay(notification: Notification, context: Context) {
        NotificationScheduler.setNotification(
            context, time!!, title, dosage, formName, description,
            timestamp, notification.lastMedicationDay ?: 0L
        )
        if (BuildConfig.debugLogger != null) logMessage("NotificationReceiver", "set this time notification on next day from receiver!")
        Logger.getLogger("NotificationReceiver").severe(
            "set this time notification on next day from receiver!"
        )
    }

    private fun showNotification2() {
        if (BuildConfig.debugLogger != null) logMessage("NotificationReceiver", "showNotification() called")
        Logger.getLogger("NotificationReceiver").severe("showNotification() called")
        CoroutineScope(Dispatchers.Main).launch {
        }
    }
}
