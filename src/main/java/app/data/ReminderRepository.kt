/*
 * Keeps one lazily created DrugRepository and forwards suspend calls to its DAOs for drugs, time
 * points, names, reminders, certificates, history and timestamps. It also builds and posts a
 * medication reminder notification from custom RemoteViews layouts, and has a few small helpers: a
 * card inflater, Crashlytics logging, form-name capitalization and https rewriting. Each method
 * that reads or writes data calls ensureDatabase first, so the lateinit database field is set
 * before it is used. The reminder path loads the reminder and its drug, then builds the
 * PendingIntents and both layouts. On API 26+ it also sets up a channel. It stores the builder and
 * the manager in ResourceProvider, and the final notify call reads both from there.
 */
package app.data

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RemoteViews

import androidx.cardview.widget.CardView
import androidx.core.app.NotificationCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import app.crashlytics.work.DrugRepository
import app.download.FavoriteItem
import app.notification.InAppUpdateManager
import app.notification.NotificationScheduler
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.NotificationActivity
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity
import ru.weltedex.database.entity.Certificate
import ru.weltedex.database.entity.Drug
import ru.weltedex.database.entity.Names
import ru.weltedex.database.entity.Notification
import ru.weltedex.database.entity.Time
import ru.weltedex.database.entity.Timestamp

object ReminderRepository {

    /**
     * Public and set only by ensureDatabase; reading it before any ensureDatabase call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var database: DrugRepository

    // Creates the repository on first use.
    fun ensureDatabase() {
        if (!::database.isInitialized) {
            database = DrugRepository(getApplicationContext())
        }
    }

    /**
     * Only notification.id is used, so this gives the same result as
     * getTimesForId(notification.id).
     */
    suspend fun getNotificationById(notification: Notification): List<Time> {
        ensureDatabase()
        return database.target.getTimeDao().getTimePointsByNotificationId(notification.id)
    }

    suspend fun showReminderNotification(
        drugName: String,
        quantity: Float,
        comment: String,
        timePointId: Long
    ) {

        // Assigned on every call so that the shared manager exists before the notify call at the
        // end of this method.
        ResourceProvider.notificationManager =
            getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        ensureDatabase()
        // timePointId is the reminder's id (NotificationScheduler, NotificationActivity); nothing is posted
        // without that reminder and its drug.
        val timePoint = database.getDrugById(database.getNotification(timePointId)?.drugId ?: return) ?: return

        // Despite the name, this is the Application context, so both activities are started from
        // outside any activity task.
        val activity = getApplicationContext()
        val intent = Intent(activity, ReminderActivity::class.java)

        intent.putExtra("nameId", timePoint.nameId)
        intent.putExtra("formId", timePoint.formId)
        intent.putExtra("product_name", timePoint.name)
        // A null formId falls back to looking up form 0 through getCapitalizedName.
        intent.putExtra("product_form_name", getCapitalizedName(timePoint.formId ?: 0L))
        intent.putExtra("drugID", timePoint.id)
        intent.putExtra("NOTIFICATION_ID", timePointId.toInt())

        // On API 31+ a PendingIntent must state its mutability, so FLAG_MUTABLE is added there;
        // older versions take FLAG_UPDATE_CURRENT alone.
        val notificationType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else
                PendingIntent.FLAG_UPDATE_CURRENT

        // PendingIntents with equal request code and matching intent are one object, and
        // FLAG_UPDATE_CURRENT overwrites its extras; the reminder id as request code keeps each
        // reminder's extras apart.
        val intentContent =
            PendingIntent.getActivity(
                activity,
                timePointId.toInt(),
                intent,
                notificationType
            )

        // The shown time is when the notification is posted, formatted in the default locale; for
        // example, 9:05 becomes "09:05".
        val timer = Calendar.getInstance()
        val timeFormatForTimer = SimpleDateFormat("HH:mm")
        val time = timeFormatForTimer.format(timer.time)

        val currentSmallLayoutToggle: RemoteViews
        // The choice of layout depends on the comment, not the quantity: a non-empty comment picks
        // the layouts that show it, and an empty comment picks the *_noquantity ones, where
        // R.id.comment is never set.
        if (comment != "") {
            currentSmallLayoutToggle = RemoteViews(getApplicationContext().packageName, R.layout.notification_small)
        } else {
            currentSmallLayoutToggle =
                RemoteViews(getApplicationContext().packageName, R.layout.notification_small_noquantity)
        }

        val currentBigLayoutToggle: RemoteViews
        if (comment != "") {
            currentBigLayoutToggle =
                RemoteViews(getApplicationContext().packageName, R.layout.notification_big)
        } else {
            currentBigLayoutToggle =
                RemoteViews(getApplicationContext().packageName, R.layout.notification_big_noquantity)
        }
        // Whole amounts drop the decimal part: 2.0 shows as "2 шт." and 1.5 shows as "1.5 шт.".
        if (quantity % 1.0 == 0.0) {
            currentSmallLayoutToggle.setTextViewText(
                R.id.quantity,
                quantity.toInt().toString() + " шт."
            )
            currentBigLayoutToggle.setTextViewText(
                R.id.quantity,
                quantity.toInt().toString() + " шт."
            )
        } else {
            currentSmallLayoutToggle.setTextViewText(
                R.id.quantity,
                quantity.toString() + " шт."
            )
            currentBigLayoutToggle.setTextViewText(
                R.id.quantity,
                quantity.toString() + " шт."
            )
        }
        currentSmallLayoutToggle.setTextViewText(R.id.drug_name, "Прием " + drugName)
        if (comment != "") {
            currentSmallLayoutToggle.setTextViewText(R.id.comment, comment)
        }
        currentSmallLayoutToggle.setTextViewText(R.id.time, time)
        currentBigLayoutToggle.setTextViewText(R.id.drug_name, "Прием " + drugName)
        if (comment != "") {
            currentBigLayoutToggle.setTextViewText(R.id.comment, comment)
        }
        currentBigLayoutToggle.setTextViewText(R.id.time, time)

        // NEW_TASK together with CLEAR_TASK is needed to start an activity from a non-activity
        // context, and it replaces any existing task of that activity.
        val mainIntent = Intent(activity, NotificationActivity::class.java)
        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mainIntent.putExtra("NOTIFICATION_ID", timePointId.toInt())
        mainIntent.putExtra("NOTIFICATION_TITLE", drugName)
        mainIntent.putExtra("NOTIFICATION_QUANTITY", quantity)
        mainIntent.putExtra("NOTIFICATION_COMMENT", comment)
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        // A random request code makes this PendingIntent distinct from ones built for earlier
        // notifications, so FLAG_UPDATE_CURRENT does not rewrite their extras.
        val requestCode = (0..Int.MAX_VALUE).random()
        val mainPendingIntent = PendingIntent.getActivity(
            activity, requestCode,
            mainIntent, flags
        )
        // This intent carries only NOTIFICATION_ID, so the activity gets no title, quantity or
        // comment when it is opened through this button.
        val secondaryIntent = Intent(activity, NotificationActivity::class.java)
        secondaryIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        secondaryIntent.putExtra("NOTIFICATION_ID", timePointId.toInt())
        val flags2 =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        val requestCodeSecond = (0..Int.MAX_VALUE).random()

        val secondIntent = PendingIntent.getActivity(
            activity,
            requestCodeSecond, secondaryIntent, flags2
        )

        // Click targets are set only on the expanded layout; taps on the collapsed layout fall
        // through to intentContent, which opens ReminderActivity.
        currentBigLayoutToggle.setOnClickPendingIntent(R.id.drag_image, mainPendingIntent)
        currentBigLayoutToggle.setOnClickPendingIntent(R.id.example_button, secondIntent)


        // Notification channels exist only from API 26. Re-creating a channel with an existing id
        // does not change its sound, lights or vibration, so the settings below apply only the
        // first time the channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ResourceProvider.notificationChannel = NotificationChannel(
                /* id = */ "ru.weltedex.analogilekarstv",
                /* name = */ "ru.weltedex.analogilekarstv",
                /* importance = */ NotificationManager.IMPORTANCE_HIGH
            )

            ResourceProvider.notificationChannel.setShowBadge(true)

            ResourceProvider.notificationChannel.enableLights(true)

            ResourceProvider.notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE


            ResourceProvider.notificationChannel.enableVibration(true)

            // Pattern: no delay, vibrate for 200 ms, pause for 60 ms, then vibrate for 200 ms.
            ResourceProvider.notificationChannel.setVibrationPattern(longArrayOf(0, 200, 60, 200))

            val attributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            ResourceProvider.notificationChannel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                attributes
            )

            // The channel must be registered before a notification is posted under its id on API
            // 26+.
            ResourceProvider.notificationManager.createNotificationChannel(ResourceProvider.notificationChannel)

            val builder =
                NotificationCompat.Builder(getApplicationContext(), "ru.weltedex.analogilekarstv")

            builder.setDefaults(NotificationCompat.DEFAULT_ALL)

            builder.setCustomContentView(currentSmallLayoutToggle)

            builder.setCustomBigContentView(currentBigLayoutToggle)
            builder.setSmallIcon(R.drawable.ic_baseline_notifications_24)


            builder.setContentIntent(intentContent)
            builder.setAutoCancel(true)
            // Priority matters only before API 26; from then on, the channel's IMPORTANCE_HIGH
            // decides how intrusive the notification is.
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setCategory(NotificationCompat.CATEGORY_ALARM)
            builder.setWhen(System.currentTimeMillis())
            // Stored in ResourceProvider because the notify call after both branches builds from
            // that shared field.
            ResourceProvider.builder = builder
        } else {

            val builder =
                NotificationCompat.Builder(getApplicationContext(), "ru.weltedex.analogilekarstv")
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)

            // Before API 26 only the collapsed layout is attached, so the expanded layout and its
            // two click targets are not used.
            @Suppress("DEPRECATION")
            builder.setContent(currentSmallLayoutToggle)

            builder.setSmallIcon(R.drawable.ic_baseline_notifications_24)

            val largeIcon = BitmapFactory.decodeResource(
                getApplicationContext().resources,
                R.drawable.ic_baseline_notifications_24
            )
            builder.setLargeIcon(largeIcon)

            builder.setContentIntent(intentContent)
            builder.setAutoCancel(true)
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setCategory(NotificationCompat.CATEGORY_ALARM)
            builder.setWhen(System.currentTimeMillis())
            ResourceProvider.builder = builder
        }
        // The notification id is the reminder id, so posting again for the same reminder replaces
        // the earlier notification.
        ResourceProvider.notificationManager.notify(timePointId.toInt(), ResourceProvider.builder.build())
    }

    @JvmStatic
    fun createCardView(
        context: Context,
        imageResourceId: Int
    ): CardView {
        // Inflating with a null parent ignores the root's layout params. The cast throws
        // ClassCastException if the layout root is not a CardView.
        val view = LayoutInflater.from(context).inflate(R.layout.card_view_layout, null, false)
        val cardView = view as CardView
        val imageView = cardView.findViewById<ImageView>(R.id.cat_img)
        imageView.setImageResource(imageResourceId)
        return cardView
    }

    suspend fun getDrugsBetween(startId: Long, endId: Long): Boolean {
        ensureDatabase()
        return database.target.getDrugDao().getDrugsBetween(startId, endId)
    }

    /**
     * Returns whatever Drug database.getDrug yields for the id pair; no reminder is read here.
     */
    suspend fun getNotificationsBetween(startId: Long, endId: Long): Drug? {
        ensureDatabase()
        return database.getDrug(startId, endId)
    }

    suspend fun getAllDrugs(): List<Drug> {
        ensureDatabase()
        return database.target.getDrugDao().getAllDrugs()
    }

    /**
     * The result is untyped, so callers must cast it to the DAO's real type.
     */
    suspend fun getAllTimes(): Any? {
        ensureDatabase()
        return database.target.getTimeDao().getAllTimes()
    }

    suspend fun getAllNames(): Any? {
        ensureDatabase()
        return database.target.getNamesDao().getAllNames()
    }

    suspend fun getAllNotifications(): Any? {
        ensureDatabase()
        return database.target.getNotificationDao().getAll()
    }

    suspend fun getNotificationsForDrug(drugId: Long): Boolean {
        ensureDatabase()
        return database.target.getNotificationDao().getNotificationsByDrugId(drugId)
    }

    suspend fun getTimesForId(notificationId: Long): List<Time> {
        ensureDatabase()
        return database.target.getTimeDao().getTimePointsByNotificationId(notificationId)
    }

    suspend fun getDrugNotification(drugId: Long): Notification? {
        ensureDatabase()
        return database.getDrugNotification(drugId)
    }

    /**
     * scheduleByDrugName persists its isUniqueName changes through this method.
     */
    suspend fun saveNotification(notification: Notification) {
        ensureDatabase()
        database.target.getNotificationDao().updateNotification(notification)
    }

    suspend fun deleteReminder(drugId: Long, timePoint: Long) {
        ensureDatabase()
        database.deleteDrug(drugId, timePoint)
    }

    // Adds a reminder for the end of the next day, on every day of the week.
    suspend fun scheduleEndOfDay(drugId: Long, drugName: String) {
        ensureDatabase()
        // Moves 24 hours ahead and then pins the time to 23:59:59.000 local time; called at 10:00
        // on Monday, it gives Tuesday 23:59:59.
        val calendar = Calendar.getInstance().apply {
            val currentTime = System.currentTimeMillis()
            val oneDayMillis = 1000 * 60 * 60 * 24

            val nextDayTime = currentTime + oneDayMillis

            this.timeInMillis = nextDayTime

            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 0)
        }

        val title = getApplicationContext().getString(R.string.eod)

        val time = calendar.timeInMillis

        val isRecurring = true

        val daysOfWeek = NotificationScheduler
            .createAllDaysSet()

        // Each end-of-day reminder uses a quantity of 1 and the localized R.string.eod text as its
        // title.
        database.insertNotification(
            drugId,
            drugName,
            1.0f,
            title,
            time,
            isRecurring,
            daysOfWeek
        )
    }

    // Marks the reminders of a drug as unique when no other drug has the same name.
    suspend fun scheduleByDrugName(drugName: String) {
        ensureDatabase()
        val fetchedDrugs = ArrayList<Drug>()
        // count always equals fetchedDrugs.size.
        var count = 0
        val result = getAllDrugs()
        result.forEach {
            if (it.name == drugName) {
                fetchedDrugs.add(it)
                count++
            }
        }

        // With no match nothing changes. With exactly one match, that drug's reminder is marked
        // unique. With two or more matches, every matching drug's reminder is marked not unique.
        if (count <= 1) {
            fetchedDrugs.forEach { drug ->
                val itemNotifications = getDrugNotification(drug.id)

                if (itemNotifications != null) {
                    itemNotifications.isUniqueName = true
                    saveNotification(itemNotifications)
                }
            }
        } else {
            fetchedDrugs.forEach { drug ->
                val itemNotifications = getDrugNotification(drug.id)

                if (itemNotifications != null) {
                    itemNotifications.isUniqueName = false
                    saveNotification(itemNotifications)
                }
            }
        }
    }

    suspend fun findDrugByName(name: String?): Any? {
        ensureDatabase()
        // A null name is searched as an empty string.
        return database.getSuggestions(name ?: "")
    }

    suspend fun deleteByName(drugName: String?) {
        ensureDatabase()
        // Only the empty string is skipped; null passes this check and is handed to deleteByQuery.
        if (drugName != "") {
            database.target.getHistoryDao().deleteByQuery(drugName)
        }
    }

    suspend fun updateDrugInfo(
        nameId: Long,
        formId: Long,
        drugName: String,
        formName: String,
        text: String,
        query: String
    ) {
        ensureDatabase()
        // The arguments go to addReview in a different order from this method's parameters, with
        // the ids last.
        database.addReview(drugName, formName, text, query, nameId, formId)
    }

    suspend fun insertNames(namesList: MutableList<String>) {
        ensureDatabase()
        // Each string becomes a Names row whose first constructor field is 0L.
        val timePointEntity = namesList.map { Names(0L, it) }
        database.target.getNamesDao().insertAll(timePointEntity)
    }

    suspend fun insertCertificate(
        source: String,
        nameId: Long,
        formId: Long,
        drugId: Long
    ) {
        ensureDatabase()
        database.target.getCertificateDao().insertCertificate(
            Certificate(
                source = source,
                nameId = nameId,
                formId = formId,
                drugId = drugId
            )
        )
    }

    suspend fun insertDrug(drugEntity: Drug) {
        ensureDatabase()
        database.addDrug(drugEntity)
    }

    /**
     * Null fields become "", 0 or 0f, and costs are converted to Float; the list is returned
     * mutable so callers can edit it.
     */
    suspend fun getDrugItems() = getAllDrugs().map {
        FavoriteItem(
            id = it.id,
            name = it.name ?: "",
            nameId = it.nameId ?: 0,
            formId = it.formId ?: 0,
            minCost = it.minCost?.toFloat() ?: 0f,
            maxCost = it.maxCost?.toFloat() ?: 0f
        )
    }.toMutableList()

    suspend fun insertTimestamp() {
        ensureDatabase()
        // Always writes key 1L with the current time in milliseconds.
        database.target.getTimestampDao().insert(
            Timestamp(1L, System.currentTimeMillis())
        )
    }

    suspend fun insertTime(time: Time) {
        ensureDatabase()
        database.target.getTimeDao().insert(time)
    }

    suspend fun getCertificates(nameId: Long, formId: Long): List<Certificate> {
        ensureDatabase()
        return database.getCertificates(nameId, formId)
    }

    @JvmStatic
    fun logMessage(level: String, msg: String) {
        // For example, a level of "E" and a message of "boom" log as "E:/boom".
        FirebaseCrashlytics.getInstance().log("$level:/$msg")
    }

    suspend fun getCapitalizedName(id: Long): String {
        ensureDatabase()
        // Only the first character changes, and only if it is lowercase: "tablets" becomes
        // "Tablets", "Tablets" stays as it is, and an empty name is returned unchanged.
        var medicamentName = database.getFormById(id)
        if (medicamentName.isNotEmpty()) {
            val firstChar =
                if (medicamentName[0].isLowerCase()) medicamentName[0].titlecase(Locale.ROOT) else medicamentName[0].toString()
            medicamentName = firstChar + medicamentName.substring(1)
        }
        return medicamentName
    }

    @JvmStatic
    fun toHttps(string: String): String = common.HttpRequests.route(if (string.startsWith("https")) {
        string
    } else {
        "https:" + string.substringAfter(":")
    })

    @JvmStatic
    fun getApplicationContext(): Application = ResourceProvider.getApplication()
    @JvmStatic
    fun getInAppUpdateUtils(): InAppUpdateManager = ResourceProvider.inAppUpdateManager
}
