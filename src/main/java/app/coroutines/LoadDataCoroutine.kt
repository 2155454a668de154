package app.coroutines

import android.text.Editable
import app.data.ReminderRepository
import app.notification.NotificationScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity
import ru.weltedex.analogilekarstv.views.CustomSearchBar

/**
 * Loads what a screen shows; kind picks the screen.
 * Kind 4: the reminder editor's notification (the one of the drug whose row id is the intent's
 * "drugID" extra), its times, days and switch state. ReminderActivity.onCreate reads them right after launching
 * this on Main.immediate, so the database is read on IO while the main thread waits.
 * Kind 5: a search bar's text change goes to the bar's query-input callback (SearchTextWatcher 0).
 */
class LoadDataCoroutine(
    private val target: Any?,
    private val argument: Any?,
    completion: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(target: Any?, completion: Any?, kind: Int) : this(target, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> {
                val activity = target as ReminderActivity
                val drugId = activity.intent.getLongExtra("drugID", 0L)
                // The title (loadNotificationTitle): the drug, its form, and its id for the unique-name check.
                activity.dateText = activity.intent.getStringExtra("product_name") ?: ""
                activity.reminderText = activity.intent.getStringExtra("product_form_name") ?: ""
                activity.lastTimestamp = drugId
                runBlocking(Dispatchers.IO) {
                    val notification = ReminderRepository.getDrugNotification(drugId)
                    activity.notification = notification
                    if (notification != null) {
                        activity.times = ResourceProvider.getNotificationTimes(notification)
                        activity.notificationsEnabled = notification.isEnabled
                        activity.selectedDays = notification.listOfDays ?: NotificationScheduler.createAllDaysSet()
                    }
                }
            }
            else -> {
                val bar = target as CustomSearchBar
                bar.queryInputSuspend((argument as Editable).toString())
            }
        }
    }
}
