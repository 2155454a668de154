/*
 * Schedules and cancels exact alarms that deliver medication reminders to a broadcast receiver,
 * and converts stored drugs back into network products. Each reminder time maps to one
 * PendingIntent through its request code, so setting and cancelling must build matching intents.
 * setNotification rereads the enabled flag from the database on each call, which is why disabling
 * saves the flag first and why scheduling a disabled notification cancels its alarms instead.
 */
package app.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.SparseBooleanArray
import app.data.ReminderRepository
import app.data.ReminderRepository.getNotificationById
import app.data.ReminderRepository.saveNotification
import config.BuildConfig
import java.util.Calendar
import java.util.logging.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import ru.weltedex.analogilekarstv.utils.NotificationReceiver
import ru.weltedex.database.entity.Drug
import ru.weltedex.database.entity.Notification
import ru.weltedex.database.entity.Time
import ru.weltedex.network.model.Product
import ru.weltedex.network.model.Reviews

object NotificationScheduler {

    /** Logs through java.util.logging, and to the crash reporter log while a log sink is set. */
    private fun logMessage(tag: String, message: String) {
        // The repository log is written only while a sink is configured; the java.util.logging
        // entry is at FINE level.
        if (BuildConfig.logSink != null) ReminderRepository.logMessage(tag, message)
        Logger.getLogger(tag).fine(message)
    }

    private fun logMessage(message: String) = logMessage("NotificationScheduler", message)

    /**
     * Устанавливает время следующего вызова таймера с уведомлением

     * @param context      - контекст
     * @param time         - время для установки
     * @param title        - название лекарства
     * @param quantity     - количество принимаемого лекарства
     * @param id            номер уведомления (==notificationId)
     * @param lastMedDay    день, в который нужно выпить последнюю таблетку
     */
    suspend fun setNotification(
        context: Context, time: Time,
        title: String,      quantity: Float,   formName: String,
        description: String,id: Long,          lastMedDay: Long
    ) {
        when {
            // The flag is read on the IO dispatcher; a missing or disabled notification cancels
            // the alarm for this time instead of scheduling one.
            !withContext(Dispatchers.IO) { isNotificationActive(id) } -> {
                val message = "setNotification. !isNotificationActive, call cancel"
                logMessage(message)
                cancelNotification(context, time)
            }
            else -> {
                // A time still ahead is used as is; a passed one is pushed one day, e.g. 08:00
                // checked at 09:00 fires at 08:00 tomorrow.
                val nextNotificationTime = if (System.currentTimeMillis() <= time.timeInMillis) {
                    val message = "Current day nextNotificationTime = ${time.timeInMillis}"
                    logMessage(message)
                    time.timeInMillis
                } else {
                    // A time already passed today moves ahead by one calendar day, so it keeps its
                    // clock time across a daylight-saving change.
                    val nextDayTime = Calendar.getInstance().apply { timeInMillis = time.timeInMillis; add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
                    val message = "Notification clock time less when current," +
                            " set notification on next day. NextNotificationTime = $nextDayTime"
                    logMessage(message)
                    nextDayTime
                }
                // Writes the chosen time back into the caller's Time object, so the parcel below
                // and any later log of it carry the shifted value.
                time.timeInMillis = nextNotificationTime
                val intentNotification = Intent(
                    context,
                    NotificationReceiver::class.java
                )
                // All values travel in one bundle under "notification_extra", with the Time itself
                // stored as a Parcelable.
                val bundle = Bundle()
                bundle.putParcelable("time_key", time)
                bundle.putString("notification_title_key", title)
                bundle.putFloat("notification_quantity_key", quantity)
                bundle.putString("notification_formname_key", formName)
                bundle.putString("notification_description_key", description)
                bundle.putLong("notification_days_key", lastMedDay)
                bundle.putLong("notificationId", id)
                intentNotification.putExtra("notification_extra", bundle)

                // Android 12 and later reject a PendingIntent that declares neither FLAG_MUTABLE
                // nor FLAG_IMMUTABLE, so the flag is added only from API 31.
                val mutabilityFlag =
                    if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
                // Android ignores extras when matching PendingIntents, so the request code keeps
                // each time's alarm separate; FLAG_UPDATE_CURRENT replaces the old extras with
                // these.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    time.requestCode(),
                    intentNotification,
                    PendingIntent.FLAG_UPDATE_CURRENT or mutabilityFlag
                )

                // Запускаем пендинг при помощи AlarmManger

                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // RTC_WAKEUP uses wall-clock millis and wakes the device, and this variant may
                // fire during Doze idle mode.
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    time.timeInMillis,
                    pendingIntent!!
                )
                val message = "Notification is SCHEDULED!"
                logMessage("NotificationReceiver", message)
            }
        }
    }

    /**
     * Отменяет таймер с уведомлением
     *
     * @param context   - контекст
     * @param time      - время, по которому можно идентифицировать pendingIntent
     */
    fun cancelNotification(context: Context, time: Time) {
        val message = "cancelNotification for Time id = ${time.id} called"
        logMessage(message)
        // The bare intent without extras still matches the scheduled one, because matching uses
        // the component and request code, not extras.
        val intentNotification = Intent(context, NotificationReceiver::class.java)
        var mutabilityFlag = 0
        if (Build.VERSION.SDK_INT >= 31) {
            mutabilityFlag = mutabilityFlag or PendingIntent.FLAG_MUTABLE
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            time.requestCode(),
            intentNotification,
            PendingIntent.FLAG_UPDATE_CURRENT or mutabilityFlag
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Отключает все оповещения
     */
    suspend fun disableNotification(context: Context, notification: Notification){
        // The flag is saved before the alarms are cancelled, so any later setNotification for
        // these times reads it as disabled and cancels instead of scheduling.
        notification.isEnabled = false
        saveNotification(notification)
        // Each stored time of the notification gets its alarm cancelled and one log entry.
        getNotificationById(notification).forEach { time ->
            cancelNotification(context, time)
            val message = "For drug: ${notification.title}. Notification CANCELED on time = ${time.timeInMillis}"
            logMessage(message)
        }
    }

    /**
     * Выставляет расписание для активного уведомления
     *
     * @param context   - контекст
     */
    suspend fun setNotifications(context: Context, notification: Notification,  formName: String) {
        // Null fields fall back to an empty title and description, quantity 1 and last day 0; the
        // log afterwards shows the time as setNotification may have shifted it.
        getNotificationById(notification).forEach {
            setNotification(
                /*context =        */context,
                /*time =           */it,
                /*title =          */notification.title        ?: "",
                /*quantity =       */notification.quantity?.toFloat()     ?: 1f,
                /*formName =       */formName,
                /*description =    */notification.description  ?: "",
                /*id =             */notification.id,
                /*lastMedDay =     */notification.lastMedicationDay ?: 0L,
            )
            val message = "setNotifications. was called " +
                    "For drug: ${notification.title}. Notification set on time = ${it.timeInMillis}"
            logMessage(message)
        }
    }
    /**
     * Keys 1 to 7 all map to true, with capacity 7 reserved up front.
     */
    fun createAllDaysSet(): SparseBooleanArray {
        val result = SparseBooleanArray(7)
        result.put(1, true)
        result.put(2, true)
        result.put(3, true)
        result.put(4, true)
        result.put(5, true)
        result.put(6, true)
        result.put(7, true)
        return result
    }

    /**
     * Declared inside the object, so callers need NotificationScheduler in scope. Certificate and
     * content failures are logged and replaced with empty values, while a failure loading reviews
     * propagates.
     */
    suspend fun Drug.toProduct(): Product{
        var certificates: MutableList<String>
        try {
            ReminderRepository.ensureDatabase()
            certificates = ReminderRepository.database.getCertificatesByDrugId(id).map { certificate -> certificate.source }.toMutableList()
        }catch (e: Exception){
            // Walks the cause chain; any UnknownHostException blanks the logged text, otherwise
            // the full stack trace is logged, and Crashlytics still records the exception.
            var throwable: Throwable? = e
            var exceptionMessage = e.stackTraceToString()
            while(throwable != null){
                when(throwable){
                    is UnknownHostException -> {
                        exceptionMessage = ""
                        break
                    }
                }
                throwable = throwable.cause
            }
            val message = "DrugProductConverter -> Certificates parse error"
            // The two-argument overload takes its first argument as the logger tag, so message is
            // the tag and the trace text is what gets logged.
            logMessage(message, exceptionMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
            certificates = emptyList<String>().toMutableList()
        }
        val reviews = ReminderRepository.database.target.getReviewDao().loadByDrugId(id)
            .map{ review ->  Reviews(
                review.reviewText,
                review.userName,
                review.userEmail,
                review.date)
            }
        val content = mutableMapOf<String, String>()
        try{
            // Null content leaves the map empty; otherwise each top-level key maps to its
            // optString text, and a parse failure throws before any key is added.
            this@toProduct.content.also { string ->
                if(string != null){
                    val json = JSONObject(string)
                    json.keys().forEach { key ->
                        content[key] = json.optString(key, "")
                    }
                }
            }
        }catch(e: Exception) {
            val message = "DrugProductConverter"
            logMessage(message, "Content parse error: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Nullable drug fields default to 0, 0L, 0f or an empty string, while activeName and
        // brandName pass through unchanged.
        return Product(
            productId = productId ?: 0L,
            name = name ?:"",
            nameId = nameId ?: 0L,
            product = product ?: "",
            content = content,
            picture = picture ?: "",
            cost = minCost?.toFloat() ?: 0f,
            maxCost = maxCost?.toFloat() ?: 0f,
            activeName = activeName,
            activeId = activeId ?: 0L,
            certificates = certificates,
            brandName = brandName,
            brandId = brandId ?: 0L,
            rating = rating ?: 0,
            reviews = reviews
        )
    }
}
