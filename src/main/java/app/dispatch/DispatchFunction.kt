/*
 * Adapts one captured object to a one-argument function: the kind fixed at construction picks a
 * branch, and target is whatever that branch acts on. Each call casts target and the argument to
 * the types its branch expects, so a mismatched pair fails with ClassCastException instead of
 * being skipped. Side-effect branches return Unit, while kinds 4, 7 and 11 return a value. Several
 * branches log twice: to ReminderRepository only when BuildConfig.logSink is set, and to a
 * java.util.logging logger at fine level every time.
 */
package app.dispatch

import logging.AppLog
import android.util.SparseBooleanArray
import androidx.viewpager.widget.ViewPager
import app.data.ReminderRepository
import app.download.DownloadResult
import app.drug.adapter.AnalogsAdapter
import app.notification.InAppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import extensions.notifyUpdateDownloaded
import extensions.showMessage
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity
import ru.weltedex.analogilekarstv.ui.fragments.InstructionsFragment
import ru.weltedex.analogilekarstv.ui.fragments.PlaceholderFragment
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment
import ru.weltedex.database.AppDatabase
import storage.DatabaseHolder
import ui.holder.LayoutTextHolder
import java.util.logging.Logger
import config.BuildConfig
import presenters.SearchAnalogPresenter

// Общая функция для нескольких обработчиков: ветка выбирается по kind, target — захваченный объект
class DispatchFunction(
  val kind: Int,
  val target: Any?
) : (Any?) -> Any? {

  // Cut: the (Continuation, OwnedContinuation) constructor of kind 17 (kotlinx Mutex unlock), no app caller.

  override fun invoke(arg: Any?): Any? {
    // Kind 2 stores the delivered AppDatabase in the holder, replacing any earlier one; kinds not
    // handled here end in IllegalArgumentException naming the kind.
    when (kind) {
      // Cut: 0, 1, 3 (library name-list formatter, Callable wrapper, config processor), no app caller.
      2 -> { val holder = target as DatabaseHolder; val database = arg as AppDatabase; holder.database = database; return Unit }
      // Returns whatever the captured no-argument callback returns, so the caller receives its
      // result directly.
      4 -> { val callback = target as () -> Any?; return callback.invoke() }
      // Reacts to the outcome of an image download on the drug screen: each listed outcome logs,
      // shows a message anchored on the activity's pager and resets the icon inside
      // buttonFavorite.
      5 -> {
        val activity = target as DrugActivity
        // STOPPED and FAIL show the ic_drug_favorite_set icon; SUCCESSFUL and SUCCESSFUL_ZERO_CERT
        // show ic_drug_favorite. SUCCESSFUL expands the instructions fragment, ZERO_CERT collapses it.
        when ((arg as DownloadResult)) {
          DownloadResult.STOPPED -> {
  if (BuildConfig.logSink != null) ReminderRepository.logMessage("DownloadImage", "stopped...")
  Logger.getLogger("DownloadImage").fine("stopped...")

  val text = ReminderRepository.getApplicationContext().getString(R.string.drug_image_is_not_dowload)
  (activity.binding.pager as ViewPager).showMessage(text)
  activity.buttonFavorite.findViewById<android.widget.ImageView>(R.id.cat_img)
    .setImageResource(R.drawable.ic_drug_favorite_set)
}
          DownloadResult.FAIL -> {
  if (BuildConfig.logSink != null) ReminderRepository.logMessage("DownloadImage", "fail")
  Logger.getLogger("DownloadImage").fine("fail")

  val text = ReminderRepository.getApplicationContext().getString(R.string.drug_image_error)
  (activity.binding.pager as ViewPager).showMessage(text)
  activity.buttonFavorite.findViewById<android.widget.ImageView>(R.id.cat_img)
    .setImageResource(R.drawable.ic_drug_favorite_set)
}
          // Only the two successful outcomes change the instructions fragment; STOPPED and FAIL
          // leave its expansion as it was.
          DownloadResult.SUCCESSFUL -> {
  if (BuildConfig.logSink != null) ReminderRepository.logMessage("DownloadImage", "ok")
  Logger.getLogger("DownloadImage").fine("ok")

  (activity.instructionsFragment as InstructionsFragment).setExpanded(true)

  val text = ReminderRepository.getApplicationContext().getString(R.string.drug_image_ok)
  (activity.binding.pager as ViewPager).showMessage(text)
  activity.buttonFavorite.findViewById<android.widget.ImageView>(R.id.cat_img)
    .setImageResource(R.drawable.ic_drug_favorite)
}
          DownloadResult.SUCCESSFUL_ZERO_CERT -> {
  if (BuildConfig.logSink != null) ReminderRepository.logMessage("DownloadImage", "downloaded with zero certificates")
  Logger.getLogger("DownloadImage").fine("downloaded with zero certificates")

  (activity.instructionsFragment as InstructionsFragment).setExpanded(false)

  val text = ReminderRepository.getApplicationContext().getString(R.string.drug_image_ok_no_cert)
  (activity.binding.pager as ViewPager).showMessage(text)
  activity.buttonFavorite.findViewById<android.widget.ImageView>(R.id.cat_img)
    .setImageResource(R.drawable.ic_drug_favorite)
}
        }
        return Unit
      }
      // The Boolean appears only in the log text; notifyUpdateDownloaded is called for true and
      // false alike.
      6 -> { val activity = target as FirstAidActivity; val booleanValue = arg as Boolean; val text = "observeUpdateIsDownloaded from observer " + booleanValue; if (BuildConfig.logSink != null) ReminderRepository.logMessage("inAppUpdateIsDownloaded", text); val logger = Logger.getLogger("inAppUpdateIsDownloaded"); logger.fine(text); activity.notifyUpdateDownloaded(); return Unit }
      // Element formatter for a collection's string form: an element that is the collection itself
      // prints as "(this Collection)" instead of recursing into its own toString, and a null
      // element yields "null".
      7 -> return if (arg === target) "(this Collection)" else arg.toString()
      // Writes the string into the fragment's text view; binding must exist at call time, since !!
      // throws when it is null.
      8 -> { val fragment = target as PlaceholderFragment; val text = arg as String; val holder: LayoutTextHolder = fragment.binding!!; holder.textView.setText(text); return Unit }
      9 -> {
        val fragment = target as SearchAnalogFragment
        val pagerAdapter = fragment.pagerAdapter
        // A list is applied only when it is non-null and the adapter still reports zero items, so
        // once items are shown, later lists are ignored.
        val list = arg as List<*>?
        if (list != null && (pagerAdapter.value as AnalogsAdapter).itemCount == 0) {
      (fragment.analogLoader.value as SearchAnalogPresenter).analogs = list
      (pagerAdapter.value as AnalogsAdapter).notifyDataSetChanged()
      // The update is logged under the fragment's TAG through both sinks.
      val tag = fragment.TAG
      if (BuildConfig.logSink != null) {
        ReminderRepository.logMessage(tag, "TOP SCROLL UPDATED!")
      }
      AppLog.log(tag, "getLogger(...)", "TOP SCROLL UPDATED!")
    }
        return Unit
      }
      // Only install status 11 is forwarded to statusListener; every other status is dropped.
      10 -> { val manager = target as InAppUpdateManager; val code = (arg as AppUpdateInfo).installStatus(); if (code == 11) { manager.statusListener(code) }; return Unit }
      // Reads the entry by position, not by key: if index 0 holds key 5 with true, the result is
      // "5:1", and with false it would be "5:0".
      11 -> { val array = target as SparseBooleanArray; val index = arg as Int; return array.keyAt(index).toString() + ":" + (if (array.valueAt(index)) 1 else 0) }
      // Reduces the JSON reply to a Boolean: status 1 gives true and any other integer gives
      // false; getInt throws JSONException if status is absent or cannot be read as an int.
      12 -> { val listener = target as (Boolean) -> Any?; val json = arg as org.json.JSONObject; listener.invoke(json.getInt("status") == 1); return Unit }
      // Cut: 13 (DataStore SharedPreferencesMigration), 14 (Firebase heartbeat cleanup), 15 (library mapper), 16 (firebase-sessions
      // corruption handler), 17 (kotlinx Mutex unlock), 18 (lifecycle observer) and else (library name-list formatter), no app caller.
      else -> throw IllegalArgumentException("kind " + kind)
    }
  }
}
