package app.dispatch

import tasks.CallableTask
import logging.AppLog
import android.util.Log
import android.util.SparseBooleanArray
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.viewpager.widget.ViewPager
import app.data.ReminderRepository
import app.download.DownloadStatus
import app.drug.adapter.AnalogsAdapter
import app.notification.InAppUpdateManager
import database.Database
import extensions.notifyUpdateDownloaded
import extensions.showMessage
import mapping.Mapper
import naming.NamedItemsSource
import persistence.DatabaseHolder
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity
import ru.weltedex.analogilekarstv.ui.fragments.InstructionsFragment
import ru.weltedex.analogilekarstv.ui.fragments.PlaceholderFragment
import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment
import storage.ThreadPools
import ui.holder.LayoutTextHolder
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.logging.Logger
import config.BuildConfig
import state.AnalogLoaderState

// Общая функция для нескольких обработчиков: ветка выбирается по kind, target — захваченный объект
class DispatchFunction(
  val kind: Int,
  val target: Any?
) : (Any?) -> Any? {

  /**
   * Always builds a kind 17 handler, so invoking it releases the given continuation; owner is not
   * stored.
   */
  constructor(target: sync.Continuation, owner: sync.OwnedContinuation) : this(17, target)

  override fun invoke(arg: Any?): Any? {
    // Each kind casts target and arg to its own types, so a kind paired with the wrong target
    // throws ClassCastException on first call.
    when (kind) {
      0 -> { val holder = target as NamedItems; val index = arg as Int; return holder.names[index] + ": " + holder.itemAt(index).label() }
      1 -> { val callable = target as CallableTask; return callable.call() }
      2 -> { val holder = target as DatabaseHolder; val database = arg as Database; holder.database = database; return Unit }
      3 -> { val processor = target as configuration.ConfigProcessor; val config = arg as configuration.Config; return processor.process(config) }
      4 -> { val callback = target as () -> Any?; return callback.invoke() }
      5 -> {
        val activity = target as DrugActivity
        // STOPPED and FAILED show the ic_drug_favorite_set icon; SUCCESS and EMPTY show
        // ic_drug_favorite. SUCCESS expands the instructions fragment, EMPTY collapses it.
        when ((arg as DownloadStatus)) {
          DownloadStatus.STOPPED -> {
  // logMessage runs only when a log sink is configured; the Logger call always runs.
  if (BuildConfig.logSink != null) ReminderRepository.logMessage("DownloadImage", "stopped...")
  Logger.getLogger("DownloadImage").fine("stopped...")

  val text = ReminderRepository.appContext().getString(R.string.drug_image_is_not_dowload)
  (activity.binding.modernMainViewPager as ViewPager).showMessage(text)
  activity.buttonFavorite.findViewById<android.widget.ImageView>(R.id.actionFavorite)
    .setImageResource(R.drawable.ic_drug_favorite_set)
}
          DownloadStatus.FAILED -> {
  if (BuildConfig.logSink != null) ReminderRepository.logMessage("DownloadImage", "fail")
  Logger.getLogger("DownloadImage").fine("fail")

  val text = ReminderRepository.appContext().getString(R.string.drug_image_error)
  (activity.binding.modernMainViewPager as ViewPager).showMessage(text)
  activity.buttonFavorite.findViewById<android.widget.ImageView>(R.id.actionFavorite)
    .setImageResource(R.drawable.ic_drug_favorite_set)
}
          DownloadStatus.SUCCESS -> {
  if (BuildConfig.logSink != null) ReminderRepository.logMessage("DownloadImage", "ok")
  Logger.getLogger("DownloadImage").fine("ok")

  (activity.instructionsFragment as InstructionsFragment).setExpanded(true)

  val text = ReminderRepository.appContext().getString(R.string.drug_image_ok)
  (activity.binding.modernMainViewPager as ViewPager).showMessage(text)
  activity.buttonFavorite.findViewById<android.widget.ImageView>(R.id.actionFavorite)
    .setImageResource(R.drawable.ic_drug_favorite)
}
          DownloadStatus.EMPTY -> {
  if (BuildConfig.logSink != null) ReminderRepository.logMessage("DownloadImage", "downloaded with zero certificates")
  Logger.getLogger("DownloadImage").fine("downloaded with zero certificates")

  (activity.instructionsFragment as InstructionsFragment).setExpanded(false)

  val text = ReminderRepository.appContext().getString(R.string.drug_image_ok_no_cert)
  (activity.binding.modernMainViewPager as ViewPager).showMessage(text)
  activity.buttonFavorite.findViewById<android.widget.ImageView>(R.id.actionFavorite)
    .setImageResource(R.drawable.ic_drug_favorite)
}
        }
        return Unit
      }
      6 -> { val activity = target as FirstAidActivity; val booleanValue = arg as Boolean; val text = "observeUpdateIsDownloaded from observer " + booleanValue; if (BuildConfig.logSink != null) ReminderRepository.logMessage("inAppUpdateIsDownloaded", text); val logger = Logger.getLogger("inAppUpdateIsDownloaded"); logger.fine(text); activity.notifyUpdateDownloaded(); return Unit }
      // Prints a placeholder when the element is the collection itself, so printing a
      // self-containing collection does not recurse.
      7 -> return if (arg === target) "(this Collection)" else arg.toString()
      // binding!! throws when the fragment's binding is null.
      8 -> { val fragment = target as PlaceholderFragment; val text = arg as String; val holder: LayoutTextHolder = fragment.binding!!; holder.textView.setText(text); return Unit }
      9 -> {
        val fragment = target as SearchAnalogFragment
        val pagerAdapter = fragment.pagerAdapter
        // A null list is ignored, and a list is applied only while the adapter has no items, so
        // later lists never replace shown ones.
        val list = arg as List<*>?
        if (list != null && (pagerAdapter.value as AnalogsAdapter).itemCount == 0) {
      (fragment.analogLoader.value as AnalogLoaderState).items = list
      (pagerAdapter.value as AnalogsAdapter).notifyDataSetChanged()
      val tag = fragment.TAG
      if (BuildConfig.logSink != null) {
        ReminderRepository.logMessage(tag, "TOP SCROLL UPDATED!")
      }
      AppLog.log(tag, "getLogger(...)", "TOP SCROLL UPDATED!")
    }
        return Unit
      }
      // Only events with code 11 reach statusListener; all others are dropped.
      10 -> { val manager = target as InAppUpdateManager; val code = (arg as updates.Event).code; if (code == 11) { manager.statusListener(code) }; return Unit }
      // Formats entry index as "key:1" or "key:0", e.g. key 5 set to true gives "5:1".
      11 -> { val array = target as SparseBooleanArray; val index = arg as Int; return array.keyAt(index).toString() + ":" + (if (array.valueAt(index)) 1 else 0) }
      // Passes true only when status is exactly 1; getInt throws JSONException if status is
      // absent.
      12 -> { val listener = target as callbacks.JsonCallback; val json = arg as org.json.JSONObject; listener.invoke(json.getInt("status") == 1); return Unit }
      13 -> { val config = target as datastorage.MigrationConfig; val context = arg as android.content.Context; val sharedPreferencesName = config.name; return listOf(SharedPreferencesMigration(context, sharedPreferencesName)) }
      // Keeps each Set entry only if it contains today's date, shrinking it to just that date, and
      // counts how many survive. Example: three set keys, two holding today, leaves two
      // one-element sets, removes the third and stores 2 under countKey.
      14 -> {
    val threadPools = target as ThreadPools

    val rowOwner = arg as MutablePreferences
    var numCurrentPrepends: Long = 0
    val fallbackKey = ThreadPools.countKey

    val iterator = rowOwner.asMap().entries.iterator()

    while (iterator.hasNext()) {
      val entry = iterator.next()

      if (entry.value is Set<*>) {

        val key = entry.key as Preferences.Key<Any>
        val value = entry.value as Set<Any?>

        // The date is read per entry, so a run crossing midnight can compare entries against
        // different days.
        val now = System.currentTimeMillis()
        val today = threadPools.formatDate(now)

        if (value.contains(today)) {
          // Оставляем в наборе только сегодняшнюю дату и увеличиваем счетчик
          val single = HashSet<Any>(1)
          val element: Any = Objects.requireNonNull(today)
          // single is new and empty here, so this add always succeeds.
          if (!single.add(element)) {
            throw IllegalArgumentException("duplicate element: " + element)
          }
          rowOwner.set(key, Collections.unmodifiableSet(single))
          numCurrentPrepends++
        } else {
          // Иначе удаляем ключ
          rowOwner.remove(key)
        }
      }
    }

    // A zero count removes countKey instead of storing 0.
    if (numCurrentPrepends == 0L) {
      rowOwner.remove(fallbackKey)
    } else {
      rowOwner.set(fallbackKey, numCurrentPrepends)
    }
    return null
      }
      15 -> return (target as Mapper).map(arg as Int)
      // Corrupt session data is logged and replaced with fresh SessionData instead of failing the
      // read.
      16 -> { val holder = target as sessions.SessionDataHolder; val exception = arg as CorruptionException; Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception); return sessions.SessionData(holder.dataStore.generate(null), null, null) }
      17 -> { val continuation = target as sync.Continuation; continuation.release(null); return Unit }
      18 -> { val owner = target as observers.ObserverOwner; val entry = arg as navigation.Entry; return androidx.lifecycle.q_2(2, owner, entry) }
      else -> { val source = target as NamedItemsSource; val index = arg as Int; return source.names[index] + ": " + source.items[index].label() }
    }
  }
}
