package ru.weltedex.analogilekarstv

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import androidx.cardview.widget.CardView
import androidx.core.app.NotificationCompat
import app.crashlytics.work.DrugRepository
import app.data.ReminderRepository
import app.download.TrainingItem
import app.notification.InAppUpdateManager
import ru.weltedex.database.entity.Notification
import ru.weltedex.database.entity.Time
import util.CursorUtil

/**
 * App-wide state: the application, the device id, the in-app update manager and the notification
 * being built, plus the repository (ReminderRepository) under the names the screens use.
 * AnalogiLekarstvApp.onCreate calls [attach] first.
 */
object ResourceProvider {
    private lateinit var application: Application

    @JvmField val Companion = ReminderRepository
    @JvmField val repository = ReminderRepository
    @JvmField val reminderRepository = ReminderRepository
    @JvmField val instance = ReminderRepository

    /** The device id sent with ratings and reviews. */
    @JvmField var deviceId: String? = null

    @JvmField var keyboardHeight = 0

    /** Set once the user has acted on the update prompt. */
    @JvmField var d = false

    /** The onboarding pages. */
    @JvmField val trainingItems = listOf(
        TrainingItem(R.drawable.guide_image_1, "Используйте поиск", "Ищите дешевые аналоги с помощью \n интуитивно-понятного поиска"),
        TrainingItem(R.drawable.guide_image_2, "Добавляйте в аптечку", "Понравился аналог? Добавьте его в \n Аптечку, он будет всегда под рукой"),
        TrainingItem(R.drawable.guide_image_3, "Используйте аналоги", "Но не забудьте проконсультироваться \n с вашим лечащим врачом")
    )

    /** Product ids that count as in the first-aid kit whatever their certificate count. */
    val firstAidProductIds: MutableSet<Long> = HashSet()

    lateinit var inAppUpdateManager: InAppUpdateManager

    lateinit var notificationManager: NotificationManager
    lateinit var notificationChannel: NotificationChannel
    lateinit var builder: NotificationCompat.Builder

    @JvmStatic
    fun attach(app: Application) {
        application = app
        deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
    }

    @JvmStatic fun getApplication(): Application = application
    @JvmStatic fun getApplicationContext(): Application = application
    @JvmStatic fun getContext(): Context = application

    val statusBarHeight: Int
        get() = CursorUtil.topOffset(application)

    /** The in-app update manager, or null before the search screen has made one. */
    val appLogInstance: InAppUpdateManager?
        get() = if (::inAppUpdateManager.isInitialized) inAppUpdateManager else null

    @JvmStatic fun getAppLog(): InAppUpdateManager = ReminderRepository.getInAppUpdateUtils()

    /** Opens the database repository on first use. */
    @JvmStatic fun initialize() = ReminderRepository.ensureDatabase()

    @get:JvmName("database")
    val database: DrugRepository
        get() = ReminderRepository.database

    @JvmStatic
    fun getDatabase(): DrugRepository {
        initialize()
        return ReminderRepository.database
    }

    @JvmStatic fun imageUrl(picture: String): String = ReminderRepository.toHttps(picture)

    @JvmStatic fun createCardView(context: Context, imageResourceId: Int): CardView =
        ReminderRepository.createCardView(context, imageResourceId)

    suspend fun getDrugItems() = ReminderRepository.getDrugItems()

    suspend fun getNotificationTimes(notification: Notification): List<Time> =
        ReminderRepository.getNotificationById(notification)

    suspend fun getNotificationById(notification: Notification): List<Time> = getNotificationTimes(notification)

    suspend fun saveTime(timeInMillis: Long, notificationId: Long) {
        initialize()
        ReminderRepository.database.addTime(timeInMillis, notificationId)
    }

    suspend fun deleteTime(time: Time) {
        initialize()
        ReminderRepository.database.target.getTimeDao().delete(time)
    }

    @JvmStatic fun logMessage(tag: String, msg: String) = ReminderRepository.logMessage(tag, msg)
    @JvmStatic fun message(tag: String, msg: String) = logMessage(tag, msg)
    @JvmStatic fun log(tag: String, msg: String) = logMessage(tag, msg)
    @JvmStatic fun v(tag: String, msg: String) = logMessage(tag, msg)
    @JvmStatic fun writeLog(tag: String, msg: String) = logMessage(tag, msg)
}
