/*
 * Runs one of three background jobs picked by an integer variant, with its inputs passed as
 * untyped constructor slots that each job casts back to the types it needs. One job stores edited
 * drug details through ReminderRepository, one handles a fired reminder broadcast, and one
 * registers reminders again for all drugs. The two broadcast jobs read a Context and a
 * BroadcastReceiver.PendingResult from the last two slots and finish that result in a finally
 * block, so the receiver's asynchronous work is closed on every path. Instances are called as
 * suspend functions that take a CoroutineScope, which they ignore.
 */
package app.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import config.BuildConfig
import app.data.ReminderRepository
import app.notification.NotificationScheduler
import crash.CrashReporter
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.utils.NotificationReceiver
import java.util.Calendar
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope

/**
 * What each slot means depends on the variant; for example, variant 0 expects a DrugActivity
 * followed by the comment, validity, storage and manufacturer strings in declaration order, and a
 * value of the wrong type fails with ClassCastException at the cast.
 */
class CoroutineTask(
    private val variant: Int,
    private val primaryArg: Any?,
    private val secondaryArg: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Puts the context in secondArg and the pending result in thirdArg, the two slots scheduleAll
     * reads, and leaves the other slots null; completion is not stored.
     */
    constructor(context: Context, pendingResult: BroadcastReceiver.PendingResult, completion: Any?, variant: Int) : this(variant, null, null, null, context, pendingResult)

    /**
     * Values 0 to 2 pick a task.
     */
    override suspend fun invoke(p1: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
    // Any variant other than 0, 1 or 2 matches no branch, so the call returns without doing
    // anything.
    when (variant) {
        0 -> saveReview()
        1 -> onReceive()
        2 -> scheduleAll()
        // Cut: 3 (androidx.lifecycle repeatOnLifecycle observer) and else (androidx.window WindowInfoTracker collector), library copies with no app caller.
    }
}

private suspend fun saveReview() {
        val drugInfo = primaryArg as DrugActivity
        val resultComment = secondaryArg as String
        val validity = firstArg as String
        val storageInfo = secondArg as String
        val manufacturer = thirdArg as String

        // The activity's name and form ids act as the record key, and the four strings are written
        // unchanged.
        ReminderRepository.updateDrugInfo(
                drugInfo.nameId,
                drugInfo.formId,
                resultComment,
                validity,
                storageInfo,
                manufacturer
        )
    }

    private suspend fun onReceive() {
    val context = secondArg as Context
    val pendingResult = thirdArg as BroadcastReceiver.PendingResult
    val primaryExtral = firstArg as Intent
    val notificationReceiver = secondaryArg as NotificationReceiver

    try {
        System.currentTimeMillis()

                // Read the notification data from the intent extras
                val notificationExtra = primaryExtral.getBundleExtra("notification_extra")
                // When the bundle is missing, every field gets its fallback: a null time, empty
                // strings, dosage 1.0 and id 0. When a bundle is present, an absent key gets
                // Bundle's own default instead, which is 0 for the float.
                notificationReceiver.time = notificationExtra?.getParcelable("time_key")
                notificationReceiver.title = notificationExtra?.getString("notification_title_key") ?: ""
                notificationReceiver.dosage = notificationExtra?.getFloat("notification_quantity_key") ?: 1.0f
                notificationReceiver.formName = notificationExtra?.getString("notification_formname_key") ?: ""
                notificationReceiver.description = notificationExtra?.getString("notification_description_key") ?: ""
                notificationExtra?.getLong("notification_days_key")
                notificationReceiver.timestamp = notificationExtra?.getLong("notificationId") ?: 0L

                // Ensure database is initialized
                ReminderRepository.ensureDatabase()
                // The id read from the extras selects the stored reminder. If none is found, the
                // job ends without showing or rescheduling anything, and finally still finishes
                // the pending result.
                val notification = ReminderRepository.database.getNotification(notificationReceiver.timestamp)
        if (notification == null) {
            return
        }

        // Append the form name when the drug name is not unique
        if (!notification.isUniqueName) {
            // Example: the title "Aspirin" with the form "tablets" becomes "Aspirin (tablets)",
            // which tells apart drugs that share a name.
            notificationReceiver.title = (notificationReceiver.title + " (" + notificationReceiver.formName + ")")
        }

        // Without a time there is nothing to move forward, so the job logs at severe level and
        // stops before showing or rescheduling.
        if (notificationReceiver.time == null) {
            val msg = "Notification Time is null"
            if (BuildConfig.ENABLE_DEBUG_FEATURES != null) {
                ReminderRepository.logMessage("NotificationReceiver", msg)
            }
            Logger.getLogger("NotificationReceiver").severe(msg)
            return
        }

        if (!notification.isEnabled) {
            val msg = "onReceive. notification.isEnabled = false ${notification.title}, call cancel"
            if (BuildConfig.ENABLE_DEBUG_FEATURES != null) {
                ReminderRepository.logMessage("NotificationReceiver", msg)
            }
                    Logger.getLogger("NotificationReceiver").fine(msg)
                    // A disabled reminder is cancelled through the scheduler instead of being
                    // shown or moved to the next day.
                    NotificationScheduler.disableNotification(context, notification)
                    return
                }

                // The reminder fires every day but is shown only when isScheduledForToday accepts
                // this day. The time still moves forward either way, so the daily chain continues.
                if (notificationReceiver.isScheduledForToday(notification)) {
                    notificationReceiver.showNotification2()
                }

                // Move the time one day ahead, store it and schedule again
                val calendar = notificationReceiver.time!!
                // Moves one calendar day, so a reminder at 08:00 stays at 08:00 the next day, also
                // across a daylight-saving change, before it is stored and rescheduled.
                calendar.timeInMillis = Calendar.getInstance().apply { timeInMillis = calendar.timeInMillis; add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
                // The new time is stored before scheduleNextDay runs, so the next alarm is built
                // from the updated calendar.
                ReminderRepository.insertTime(calendar)
                notificationReceiver.scheduleNextDay(notification, context)

            } catch (e: Exception) {
                // Any failure while reading extras, querying or scheduling is logged and sent to
                // the crash reporter instead of leaving the coroutine.
                val msg = "onReceive. showing notification error: ${e.message}"
                if (BuildConfig.ENABLE_DEBUG_FEATURES != null) {
                    ReminderRepository.logMessage("NotificationReceiver", msg)
                }
                    Logger.getLogger("NotificationReceiver").severe(msg)
                    CrashReporter.getInstance().recordException(e)
                } finally {
            // Runs after an early return, a success or a caught error alike, and releases the
            // broadcast the receiver held open.
            pendingResult.finish()
        }
    }

    private suspend fun scheduleAll() {
    val context = secondArg as Context
    val pendingResult = thirdArg as BroadcastReceiver.PendingResult

    try {
                // For each drug, scheduleEndOfDay is called with its id and name (empty when null)
                // if it has no reminders; then its enabled reminder is registered with the
                // scheduler under the name looked up from its form id.
                val allDrugs = ReminderRepository.getAllDrugs()
                for (drug in allDrugs) {
                    val drugId = drug.id
                    val hasNotification = ReminderRepository.getNotificationsForDrug(drugId)
                    if (!hasNotification) {
                        ReminderRepository.scheduleEndOfDay(drugId, drug.name ?: "")
                    }

                    val notification = ReminderRepository.getDrugNotification(drugId)
                    if (notification != null && notification.isEnabled) {
                        // A null form id falls back to 0 before the name lookup.
                        val formId = drug.formId ?: 0L
                        val capitalizedName = ReminderRepository.getCapitalizedName(formId)
                        NotificationScheduler.setNotifications(context, notification, capitalizedName)
                    }
                }
            } finally {
                // There is no catch here, so an exception from the repository or scheduler passes
                // upward after the pending result is finished, and drugs after the failing one are
                // not processed.
                pendingResult.finish()
            }
        }
}
