package app.reminder

import android.app.Activity
import app.data.ReminderRepository

/** The in-app update download was reported: the app's update manager installs it (restarts the app). */
object InAppUpdateUtils {
    @JvmStatic
    fun completeUpdate(activity: Activity) {
        ReminderRepository.getInAppUpdateUtils().completeUpdate()
    }
}
