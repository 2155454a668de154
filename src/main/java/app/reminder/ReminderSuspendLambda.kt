/*
 * Provides the coroutine steps behind ReminderActivity's save and title actions:
 * ReminderSuspendLambda runs saveReminder when index is 1 and loadNotificationTitle for any other
 * index. saveReminder copies the form into the activity's notification, launches rescheduling and
 * saving on lifecycleScope, and then either shows a dialog and returns, or launches activation or
 * deactivation and finishes the activity. Every helper reads the activity's notification, so a
 * null notification makes activation, deactivation and saving do nothing.
 */
package app.reminder

import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import config.BuildConfig
import app.data.ReminderRepository
import logging.AppLog
import app.notification.NotificationScheduler
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity

private const val TAG = "ReminderActivity"

suspend fun activateNotification(reminderActivity: ReminderActivity) {
    // With no notification loaded, nothing is scheduled and nothing is logged.
    val alarmNotification = reminderActivity.notification ?: return
    NotificationScheduler.setNotifications(ReminderRepository.getApplicationContext(), alarmNotification, reminderActivity.reminderText)
    if (BuildConfig.ALPHA_VERSION_SETTINGS != null) {
        ReminderRepository.logMessage(TAG, "Notification activated!")
    }
    AppLog.logFine(TAG, "getLogger(...)", "Notification activated!")
}

suspend fun deactivateNotification(reminderActivity: ReminderActivity) {
    val alarmNotification = reminderActivity.notification ?: return
    NotificationScheduler.disableNotification(ReminderRepository.getApplicationContext(), alarmNotification)
    if (BuildConfig.ALPHA_VERSION_SETTINGS != null) {
        ReminderRepository.logMessage(TAG, "Notification deactivated!")
    }
    AppLog.logFine(TAG, "getLogger(...)", "Notification deactivated!")
}

suspend fun saveNotification(reminderActivity: ReminderActivity) {
    reminderActivity.notification?.apply {
        ReminderRepository.saveNotification(this)
    }
}

suspend fun loadNotificationTitle(reminderActivity: ReminderActivity) {
    // A drug that is not found is treated like one without a unique name, so the reminder text is
    // added to the title.
    val drugById = ReminderRepository.getDrugNotification(reminderActivity.lastTimestamp)
    if (drugById == null || !drugById.isUniqueName) {
        // For example, dateText "Mon" and reminderText "Aspirin" give the title "Mon (Aspirin)"; a
        // unique name shows only "Mon".
        reminderActivity.binding.searchBar.setTitle("${reminderActivity.dateText} (${reminderActivity.reminderText})")
    } else {
        reminderActivity.binding.searchBar.setTitle(reminderActivity.dateText)
    }
}

suspend fun saveReminder(reminderActivity: ReminderActivity) {
    val selectedTimeMillis = reminderActivity.selectedTimeMillis
    val binding = reminderActivity.binding
    reminderActivity.notificationsEnabled = binding.reminderSwitch.isChecked
    // The times are copied into a new ArrayList, so the launched rescheduling gets its own list.
    reminderActivity.lifecycleScope.launch { reminderActivity.RescheduleReminders(ArrayList(selectedTimeMillis)) }
    reminderActivity.notification?.lastMedicationDay = reminderActivity.lastMedicationDay
    reminderActivity.notification?.isEnabled = reminderActivity.notificationsEnabled
    val text = binding.descriptionText.text
    // The placeholder text that case 0 of the click listener shows for empty input is saved as an
    // empty description.
    if (text.toString() != reminderActivity.resources.getText(R.string.default_description).toString()) {
        reminderActivity.notification?.description = binding.descriptionText.text.toString()
    } else {
        reminderActivity.notification?.description = ""
    }
    reminderActivity.notification?.quantity = binding.quantityText.text.toString().toDouble()
    reminderActivity.notification?.listOfDays = reminderActivity.selectedDays
    reminderActivity.lifecycleScope.launch { saveNotification(reminderActivity) }
    // An enabled reminder with no times makes the user add one; the form is still saved by the
    // launch above.
    if (selectedTimeMillis.isEmpty() && binding.reminderSwitch.isChecked) {
        val builder = MaterialAlertDialogBuilder(reminderActivity)
        builder.setView(reminderActivity.layoutInflater.inflate(R.layout.add_drug_dialog, null as ViewGroup?))
        val dialog = builder.create()
        dialog.show()
        dialog.findViewById<Button>(R.id.btnOk)!!.setOnClickListener(DialogButtonListener(dialog, 3))
        // Nothing is scheduled without a time; the activity stays open
        return
    } else if (ReminderActivity.checkNotificationIsValid(reminderActivity)) {
        reminderActivity.lifecycleScope.launch { activateNotification(reminderActivity) }
    } else {
        reminderActivity.lifecycleScope.launch { deactivateNotification(reminderActivity) }
    }
    reminderActivity.finish()
}

/** 1: save the form (the editor's save icon), 3: load the title (onCreate). */
class ReminderSuspendLambda(private val activity: ReminderActivity, completion: Any?, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = if (index == 1) saveReminder(activity) else loadNotificationTitle(activity)
}
