package extensions

import android.app.Activity
import android.view.View
import app.reminder.InAppUpdateUtils
import com.google.android.material.snackbar.Snackbar

/** Shows a short message over the screen holding this view (drug picture download results). */
fun View.showMessage(text: String) {
    Snackbar.make(this, text, Snackbar.LENGTH_LONG).show()
}

/** The in-app update has been downloaded: install it, as the other screens' update observers do. */
fun Activity.notifyUpdateDownloaded() {
    InAppUpdateUtils.completeUpdate(this)
}
