/*
 * Runs one of two actions for a DrugActivity, picked by index. Index 0 acts on the product's
 * first-aid status and any other index reloads the product from the database. A product not in
 * first aid gets a heart icon and starts a download whose callback is a DispatchFunction with code
 * 5. One already in first aid opens a delete confirmation dialog. One still loading is stopped,
 * its certificate store is cancelled and a message is shown over the pager.
 */
package app.reminder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.dispatch.DispatchFunction
import app.data.ReminderRepository
import logging.AppLog
import app.ui.MessageHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.download.FirstAidStatus
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope

class DrugActivityCoroutine(val activity: DrugActivity, val index: Int) : suspend (CoroutineScope) -> Unit {
  /**
   * The completion argument is accepted but discarded, so both constructors build the same object.
   */
  constructor(activity: DrugActivity, completion: Any?, index: Int) : this(activity, index)

  override suspend fun invoke(p1: CoroutineScope) = invokeSuspend()

  suspend fun invokeSuspend() {
    when (index) {
      0 -> {
        when (activity.product.getStatus()) {
          FirstAidStatus.NOT_IN_FIRST_AID -> {
            // The repository log line is written only while AppLog has a listener, but the
            // java.util.logging line after it is always written.
            if (AppLog.listener != null) {
              ReminderRepository.logMessage("DownloadImage", "no in first aid")
            }
            Logger.getLogger("DownloadImage").info("no in first aid")
            activity.buttonFavorite.findViewById<ImageView>(R.id.cat_img).setImageResource(R.drawable.heart)
            activity.product.download(DispatchFunction(5, activity)::invoke)
          }
          FirstAidStatus.IN_FIRST_AID -> {
            if (AppLog.listener != null) {
              ReminderRepository.logMessage("DownloadImage", "inFirstAid...")
            }
            Logger.getLogger("DownloadImage").warning("inFirstAid...")
            val builder = AlertDialogBuilder(activity)
            val dialogView: View = activity.layoutInflater.inflate(R.layout.delete_favorite_dialog, null)
            builder.setView(dialogView)
            val infoDialog = builder.create()
            infoDialog.show()
            // The buttons are looked up only after show(), because an AlertDialog builds its
            // content view when first shown. The safe calls below skip the listener if an id is
            // missing from the layout.
            val frameBackButton = infoDialog.findViewById<Button>(R.id.backButton)
            frameBackButton?.setOnClickListener(DialogButtonListener(infoDialog, 0))
            val yesButton = infoDialog.findViewById<Button>(R.id.yesButton)
            yesButton?.setOnClickListener(ActionClickListener(1, activity, infoDialog))
          }
          FirstAidStatus.LOADING -> {
            if (AppLog.listener != null) {
              ReminderRepository.logMessage("DownloadImage", "loading...")
            }
            Logger.getLogger("DownloadImage").severe("loading...")
            val product = activity.product
            // Both the product's stopped flag and its certificate store's cancelled flag are set.
            // Nothing here waits for the download to end before the message appears.
            product.stopped = true
            product.certificateStore.cancelled = true
            val toastText = ReminderRepository.getApplicationContext().getString(R.string.download_cancelled)
            MessageHelper.show(activity.binding.pager as View, toastText)
          }
        }
      }
      else -> {
        // Every index other than 0 takes this branch, including negative ones.
        activity.product.updateFromDatabase()
      }
    }
  }
}
