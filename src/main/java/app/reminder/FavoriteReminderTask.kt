/*
 * Opens the reminder screen for one favorite drug when the object is invoked as a coroutine body,
 * and also provides a helper that copies one flow's values into a shared channel. The invoke path
 * needs the three-argument constructor, since the no-argument one leaves activity null.
 * openReminder reads the favorite at the stored position, asks ReminderRepository for the form
 * name and the matching drug row, and starts ReminderActivity only when that row exists.
 */
package app.reminder

import android.content.Intent
import app.data.ReminderRepository
import app.download.FavoriteItem
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity

class FavoriteReminderTask() : suspend (CoroutineScope) -> Unit {
    private var position = 0
    private var activity: FirstAidActivity? = null

    /**
     * The completion argument is accepted but not used.
     */
    constructor(position: Int, completion: Any?, activity: FirstAidActivity) : this() {
        this.position = position
        this.activity = activity
    }

    override suspend fun invoke(p1: CoroutineScope) = openReminder(activity!!, position)

    suspend fun synchronized(
        flows: Array<Flow<Any?>>,
        index: Int,
        remaining: AtomicInteger,
        channel: SendChannel<Any?>
    ) {
        try {
            // Each value is wrapped with its flow's index so the single receiver can tell which
            // flow produced it.
            flows[index].collect { value -> channel.send(IndexedValue(index, value)) }
        } finally {
            // The last flow to finish closes the shared channel
            if (remaining.decrementAndGet() == 0) {
                channel.close(null)
            }
        }
    }

    suspend fun openReminder(activity: FirstAidActivity, position: Int) {
        // The position must be a valid index into the adapter's items, and the item there must be
        // a FavoriteItem.
        val item = activity.favoriteAdapter.items[position] as FavoriteItem
        val captalizedFormName = ReminderRepository.getCapitalizedName(item.formId)
        val notification = ReminderRepository.getNotificationsBetween(item.nameId, item.formId)

        // When no drug row matches the name and form, nothing opens.
        if (notification != null) {
            val intent = Intent(activity, ReminderActivity::class.java)
            intent.putExtra("product_name", item.name)
            intent.putExtra("nameId", item.nameId)
            intent.putExtra("formId", item.formId)
            intent.putExtra("product_form_name", captalizedFormName)
            // The drug row's id (getNotificationsBetween gives the Drug of this name and form), as
            // ReminderRepository.showReminderNotification puts it too.
            intent.putExtra("drugID", notification.id)
            activity.startActivity(intent)
        }
    }
}
