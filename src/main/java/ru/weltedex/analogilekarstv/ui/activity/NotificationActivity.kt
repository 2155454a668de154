/*
 * Handles a tap on a reminder notification without showing any UI: it cancels the notification
 * named by the intent's id, logs the title and, when a title is present, schedules a repeat of the
 * same reminder ten minutes later. The repeat is an exact alarm that delivers a broadcast to
 * NotificationRepeatReceiver, carrying the title, comment, quantity and id in one nested Bundle.
 * The activity finishes on both paths.
 */
package ru.weltedex.analogilekarstv.ui.activity

import logging.AppLog
import config.BuildConfig

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.utils.NotificationRepeatReceiver
import ru.weltedex.database.entity.Time

class NotificationActivity : Activity() {

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tag = "NotificationActivity"

        // === Шаг 1: Получаем ID уведомления ===
        val notificationId = intent.getIntExtra("NOTIFICATION_ID", -1)

        // === Шаг 2: Убираем уведомление ===
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A missing id arrives as -1, and cancel is still called with that value.
        notificationManager.cancel(notificationId)

        // === Шаг 3: Получаем данные напоминания ===
        val title = intent.getStringExtra("NOTIFICATION_TITLE")
        val intentMessage = "intent contains title = $title"
        if (BuildConfig.fileLogger != null) {
            ResourceProvider.writeLog(tag, intentMessage)
        }
        AppLog.log(tag, "getLogger(...)", intentMessage)

        // === Шаг 4: Если заголовок есть → ставим повторное уведомление ===
        if (title == null) {
            // === Шаг 5: Закрываем Activity ===
            finish()
        } else {
            // A missing comment becomes an empty string and a missing quantity becomes 1f, so only
            // the title decides whether a repeat is scheduled.
            val description = intent.getStringExtra("NOTIFICATION_COMMENT") ?: ""
            val quantity = intent.getFloatExtra(
                "NOTIFICATION_QUANTITY",
                1f
            )

            val context = applicationContext
            // Widened to Long and used both for the first two Time fields and for the
            // notificationId extra.
            val id = notificationId.toLong()
            val repeatIntent = Intent(context, NotificationRepeatReceiver::class.java)
            val extras = Bundle()
            extras.putString("notification_title_key", title)
            extras.putFloat("notification_quantity_key", quantity)
            extras.putString("notification_description_key", description)
            extras.putLong("notificationId", id)
            // All reminder fields travel together under the single notification_extra key.
            repeatIntent.putExtra("notification_extra", extras)

            // Повтор через 10 минут
            val time = Time(id, id, System.currentTimeMillis() + 600000)
            // The flag value depends on the SDK level, with one value from 31 up and another
            // below.
            val flags = if (Build.VERSION.SDK_INT >= 31) 167772160 else 134217728
            // Extras do not count when PendingIntents are matched, so if requestCode() gives the
            // same value again, the same PendingIntent is reused and the alarm set below replaces
            // the earlier one.
            val broadcast = PendingIntent.getBroadcast(context, time.requestCode(), repeatIntent, flags)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The !! throws if getBroadcast returns null; the alarm fires at the exact time even
            // when the device is idle.
            alarmManager.setExactAndAllowWhileIdle(0, time.timeInMillis, broadcast!!)
            if (BuildConfig.fileLogger != null) {
                ResourceProvider.writeLog("NotificationReceiver", "Repeat Notification is SCHEDULED!")
            }
            AppLog.log("NotificationReceiver", "getLogger(...)", "Repeat Notification is SCHEDULED!")

            // === Шаг 5: Закрываем Activity ===
            finish()
        }
    }
}
