/*
 * Robolectric tests of the first-aid kit screen, the reminder editor and the notifications the
 * reminders post, all using local data only, with no server started. seed puts two drugs into the
 * kit through ReminderRepository and schedules their reminders in reverse order, so drug ids and
 * reminder ids differ. The tests open FirstAidActivity, follow the bell to ReminderActivity
 * through the intent it starts, and inspect the views, dialogs and stored reminders and times.
 * Alarms are read from the shadow AlarmManager and delivered by broadcasting their saved intents,
 * and posted notifications are read back from the shadow NotificationManager.
 */
package ru.weltedex.analogilekarstv

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioAttributes
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.data.ReminderRepository
import app.notification.NotificationScheduler
import app.reminder.SortOrder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Instant
import java.util.Calendar
import java.util.TimeZone
import ru.weltedex.analogilekarstv.AppTestSupport.nextStarted
import ru.weltedex.analogilekarstv.AppTestSupport.settle
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity
import ru.weltedex.analogilekarstv.ui.activity.NotificationActivity
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity
import ru.weltedex.database.entity.Drug
import ru.weltedex.database.entity.Time

/** The first-aid kit, the reminder editor and the reminder's notifications. */
@RunWith(RobolectricTestRunner::class)
class KitReminderTest {
    /**
     * The Robolectric application, used as the context for intents, system services and inflating
     * remote views.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        // The kit starts empty in every test unless seed runs.
        AppTestSupport.freshApp()
    }

    /** Two kit drugs whose reminders are made in the other order: Аспирин is drug 2 with reminder 1. */
    private fun seed() = runBlocking {
        // For each drug, the fourth and fifth arguments are id and id + 1: 5 and 6, then 8 and 9.
        // 8 and 9 are the pair that the replace test passes to deleteDrug.
        for ((id, name) in listOf(5L to "Витамин С", 8L to "Аспирин")) {
            ReminderRepository.insertDrug(Drug(0L, id, name, id, id + 1, name, "{}", "", 1L, 1.0, 2.0, "", 1L, 5, ""))
        }
        // Each scheduleEndOfDay call adds one reminder row for the drug, which is why the editor
        // test counts 2.
        ReminderRepository.getAllDrugs().reversed().forEach { ReminderRepository.scheduleEndOfDay(it.id, it.name!!) }
    }

    /**
     * Reads every stored reminder row directly from the notification DAO, without going through
     * any screen.
     */
    private fun reminders() = runBlocking { ReminderRepository.database.target.getNotificationDao().getAll() }

    /**
     * The 1000 ms wait lets the kit load its rows.
     */
    private fun openKit() = Robolectric.buildActivity(FirstAidActivity::class.java).setup().get().also { settle(1000) }

    /** Taps the bell of the drug's kit row and opens the editor with the intent it starts. */
    private fun openEditorFromBell(name: String): ReminderActivity {
        val kit = openKit()
        val rows = kit.binding.recyclerView
        // Only the rows currently laid out are searched, and first throws if no row shows the
        // name.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.favorite_title).text == name }
        row.findViewById<View>(R.id.notification_icon).performClick()
        settle(500)
        // The editor is built from the intent the bell started, so it is that intent's extras that
        // are under test.
        return Robolectric.buildActivity(ReminderActivity::class.java, nextStarted()).setup().get().also { settle(1000) }
    }

    /**
     * The search bar dump is plain text, and callers look in it for text="<name>.
     */
    private fun title(editor: ReminderActivity) = Screens.dump(editor.binding.searchBar)

    @Test fun emptyKitShowsItsText() {
        val kit = openKit()
        assertTrue(kit.binding.emptyView.isShown)
        assertEquals("В аптечке пока нет препаратов", kit.binding.emptyView.text.toString())
    }

    @Test fun theTipShowsOnce() {
        seed()
        // The first open shows the tip overlay; a second open in the same app must not.
        assertTrue(openKit().binding.circleOverlay.showed)
        assertFalse(openKit().binding.circleOverlay.showed)
    }

    @Test fun editorFromTheBellShowsTheDrugAndAddsNoRow() {
        seed()
        val editor = openEditorFromBell("Аспирин")
        assertTrue(title(editor), title(editor).contains("text=\"Аспирин"))
        // Opening from the bell edits the existing reminder, so there are still two rows and the
        // editor's reminder belongs to drug 2.
        assertEquals(2, reminders().size)
        assertEquals(2L, editor.notification!!.drugId)
    }

    @Test fun addedTimesAreShown() {
        seed()
        val editor = openEditorFromBell("Аспирин")
        // Choosing twice a day brings two default times, which the check below expects as 08:00
        // and 20:00.
        editor.binding.frequencyTwice.performClick()
        settle(1000)
        Thread.sleep(450) // the editor ignores taps within 400 ms by the real clock
        editor.binding.addTimeButton.performClick()
        // The add button opens a TimePickerDialog. The 9:30 time, confirmed with its positive
        // button, lands between the two defaults.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(9, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(1000)
        val shown = Screens.dump(editor.binding.timesRecycler)
        // The dump is passed as the assertion message, so a failure shows what the list held.
        assertEquals(shown, 3, editor.binding.timesRecycler.childCount)
        assertTrue(shown, listOf("08:00", "09:30", "20:00").all { shown.contains(it) })
    }

    @Test fun leavingWithoutSavingKeepsTheStoredReminder() {
        seed()
        val editor = openEditorFromBell("Аспирин")
        editor.binding.frequencyOnce.performClick()
        // Two saves in a row bring up the prompt to turn the reminder off. Cancelling it must
        // leave the switch on.
        editor.binding.saveButton.performClick()
        editor.binding.saveButton.performClick()
        val off = ShadowDialog.getLatestDialog()
        assertTrue(Screens.dump(off.window!!.decorView).contains("Отключить напоминание?"))
        off.findViewById<View>(R.id.advice_cancel).performClick()
        assertTrue(editor.binding.reminderSwitch.isChecked)
        settle(500)
        // The second search-bar entry's button leads to a leave prompt. Confirming it finishes the
        // editor without storing the once-a-day change.
        editor.binding.searchBar.entries[1].button.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.prompt_ok).performClick()
        settle(1000)
        assertTrue(editor.isFinishing)
        // Drug 2's stored reminder must keep its seeded state: disabled, with no times.
        val stored = reminders().first { it.drugId == 2L }
        assertFalse(stored.isEnabled)
        assertTrue(runBlocking { ReminderRepository.getTimesForId(stored.id) }.isEmpty())
    }

    /** The drug names of the kit's rows, top to bottom. */
    private fun kitNames(kit: FirstAidActivity): List<String> {
        val rows = kit.binding.recyclerView
        // childCount covers only laid-out rows, and child order need not match adapter order, so
        // the rows are sorted by adapter position.
        return (0 until rows.childCount).map { rows.getChildAt(it) }.sortedBy { rows.getChildAdapterPosition(it) }
            .map { it.findViewById<TextView>(R.id.favorite_title).text.toString() }
    }

    /** A drug swapped for another while the kit is in the background shows on return; a return keeps the name order. */
    @Test fun aDrugReplacedWhileAwayShowsOnReturnAndTheSortStays() {
        seed()
        val controller = Robolectric.buildActivity(FirstAidActivity::class.java).setup()
        settle(1000)
        val kit = controller.get()
        // Pausing sends the kit to the background, and the database is changed while it stays
        // paused.
        controller.pause()
        runBlocking { // Аспирин goes, Бром comes: still two drugs
            // 8 and 9 are the pair given to Аспирин in seed.
            ReminderRepository.database.deleteDrug(8L, 9L)
            ReminderRepository.insertDrug(Drug(0L, 3L, "Бром", 3L, 4L, "Бром", "{}", "", 1L, 1.0, 2.0, "", 1L, 5, ""))
        }
        controller.resume()
        settle(1000)
        // On resume the kit reloads, and Бром takes Аспирин's place after Витамин С.
        assertEquals(listOf("Витамин С", "Бром"), kitNames(kit))
        // Sorting by name puts Бром first. The later pause and resume must keep that order instead
        // of going back to insertion order.
        kit.applySorting(SortOrder.BY_NAMES)
        settle(500)
        assertEquals(listOf("Бром", "Витамин С"), kitNames(kit))
        controller.pause().resume()
        settle(1000)
        assertEquals(listOf("Бром", "Витамин С"), kitNames(kit))
    }

    /** A future end date with a smaller day of the month stays; a past one moves to tomorrow 23:59:59. */
    @Test fun theEditorKeepsAFutureEndDateAndMovesAPastOne() {
        seed()
        // Two months ahead on day 1, so the day of the month is below today's unless today is the
        // 1st.
        val later = Calendar.getInstance().apply { add(Calendar.MONTH, 2); set(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        // Forty days back, a date that is already past.
        val past = System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000
        runBlocking {
            reminders().forEach {
                // Drug 2 gets the future end date and drug 1 the past one.
                it.lastMedicationDay = if (it.drugId == 2L) later else past
                ReminderRepository.saveNotification(it)
            }
        }
        // Opens the editor with only a drugID extra, the same key the notification tap carries in
        // the last test.
        fun editor(drugId: Long) = Robolectric.buildActivity(
            ReminderActivity::class.java, Intent(app, ReminderActivity::class.java).putExtra("drugID", drugId)
        ).setup().get().also { settle(500) }
        val kept = editor(2L)
        // The future date is kept to the millisecond and shown as day 1 with that month's name.
        assertEquals(later, kept.lastMedicationDay)
        assertEquals("1 " + ReminderActivity.getMonthName(Calendar.getInstance().apply { timeInMillis = later }.get(Calendar.MONTH)),
            kept.binding.dayText.text.toString() + " " + kept.binding.monthText.text)
        val tomorrow = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59)
        }.timeInMillis
        // Dividing by 1000 compares whole seconds, because the expected value keeps the current
        // clock's millisecond part.
        assertEquals(tomorrow / 1000, editor(1L).lastMedicationDay / 1000)
    }

    /**
     * This is a getter, so the manager is fetched again on each use.
     */
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Delivers the scheduled alarm of the receiver named. */
    private fun deliver(receiver: String) {
        // The first alarm whose PendingIntent targets a component with a short class name ending
        // in receiver is broadcast at once, without waiting for its time. first throws if there is
        // none.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        app.sendBroadcast(alarms.map { shadowOf(it.operation).savedIntent }.first { it.component!!.shortClassName.endsWith(receiver) })
        // The 2000 ms wait lets the receiver's work, such as posting a notification, finish.
        settle(2000)
    }

    /** Delivers the scheduled alarm of the receiver named and returns the drug line of the notification it posts. */
    private fun fireAlarm(receiver: String): String {
        deliver(receiver)
        // single() requires exactly one posted notification. Its custom content view is inflated
        // into a throwaway FrameLayout so the drug line can be read.
        val views = shadowOf(manager).allNotifications.single().contentView.apply(app, FrameLayout(app))
        return views.findViewById<TextView>(R.id.drug_name).text.toString()
    }

    @Test fun theAlarmAndItsRepeatShowTheDrugAndTheTapOpensItsReminder() {
        seed()
        val editor = openEditorFromBell("Аспирин")
        // Saving with no times first: the first search-bar entry then shows a dialog asking for an
        // intake time, which is closed with OK.
        editor.binding.saveButton.performClick()
        editor.binding.searchBar.entries[0].button.performClick()
        settle(500)
        val noTime = ShadowDialog.getLatestDialog()
        assertTrue(Screens.dump(noTime.window!!.decorView).contains("добавьте время приёма"))
        noTime.findViewById<View>(R.id.btnOk).performClick()
        // With once a day chosen, the save goes through and schedules the NotificationReceiver
        // alarm that is fired next.
        editor.binding.frequencyOnce.performClick()
        editor.binding.searchBar.entries[0].button.performClick()
        settle(1000)
        assertEquals("Прием Аспирин", fireAlarm(".NotificationReceiver"))
        // The expanded view holds the ten-minute snooze button. NotificationActivity is built from
        // the intent that click starts, and afterwards no notification remains.
        val later = shadowOf(manager).allNotifications.single().bigContentView.apply(app, FrameLayout(app))
        val button = ArrayList<View>().also { later.findViewsWithText(it, "Напомнить через 10 минут", View.FIND_VIEWS_WITH_TEXT) }
        button.single().performClick()
        Robolectric.buildActivity(NotificationActivity::class.java, nextStarted()).setup()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        // The snooze leaves a NotificationRepeatReceiver alarm, which posts the same drug line.
        assertEquals("Прием Аспирин", fireAlarm(".NotificationRepeatReceiver"))
        // The notification's tap intent opens the editor for drug 2, and opening it clears the
        // notification.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        val reopened = Robolectric.buildActivity(ReminderActivity::class.java, tap).setup().get()
        settle(1000)
        assertEquals(2L, reopened.notification!!.drugId)
        assertTrue(title(reopened).contains("text=\"Аспирин"))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    /** An alarm at 08:00 on the day before a clock change comes back at 08:00 the next day. */
    @Test fun theNextAlarmKeepsItsClockTimeAcrossAClockChange() {
        val zone = TimeZone.getDefault()
        // Europe/Berlin has yearly clock changes, so nextTransition finds one. finally restores
        // the old default zone so other tests keep it.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            seed()
            // The first reminder row is switched on before it is saved.
            val reminder = reminders().first().apply { isEnabled = true }
            val change = TimeZone.getDefault().toZoneId().rules.nextTransition(Instant.now()).instant.toEpochMilli()
            // 08:00 local time on the day before the next clock change. Seconds and milliseconds
            // keep their current values.
            val eight = Calendar.getInstance().apply {
                timeInMillis = change
                add(Calendar.DAY_OF_MONTH, -1)
                set(Calendar.HOUR_OF_DAY, 8)
                set(Calendar.MINUTE, 0)
            }
            runBlocking {
                ReminderRepository.saveNotification(reminder)
                ReminderRepository.insertTime(Time(0L, reminder.id, eight.timeInMillis))
                val time = ReminderRepository.getTimesForId(reminder.id).single()
                // Schedules the alarm for the stored time directly, without going through the
                // editor.
                NotificationScheduler.setNotification(app, time, "Аспирин", 1f, "", "", reminder.id, 0L)
            }
            // Delivering the alarm must move the stored time on to the next occurrence.
            deliver(".NotificationReceiver")
            val next = Calendar.getInstance().apply { timeInMillis = runBlocking { ReminderRepository.getTimesForId(reminder.id) }.single().timeInMillis }
            // The next time must fall one day of the year later at hour 8, so a 23- or 25-hour day
            // must not shift the clock hour.
            assertEquals(eight.get(Calendar.DAY_OF_YEAR) + 1, next.get(Calendar.DAY_OF_YEAR))
            assertEquals(8, next.get(Calendar.HOUR_OF_DAY))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** Kit drugs without a product id: each reminder's notification opens its own drug, and sounds as a notification. */
    @Test fun eachReminderNotificationOpensItsOwnDrug() {
        runBlocking {
            for ((id, name) in listOf(5L to "Витамин С", 8L to "Аспирин")) {
                // A null product id. The kit drugs still get their own local ids from the insert.
                ReminderRepository.insertDrug(Drug(0L, null, name, id, id + 1, name, "{}", "", 1L, 1.0, 2.0, "", 1L, 5, ""))
            }
            // Unlike seed, the list is not reversed here.
            ReminderRepository.getAllDrugs().forEach { ReminderRepository.scheduleEndOfDay(it.id, it.name!!) }
        }
        val shown = reminders()
        // Posts one notification per reminder, using the reminder id as the notification id that
        // the loop below reads back.
        runBlocking { shown.forEach { ReminderRepository.showReminderNotification(it.title!!, 1f, "", it.id) } }
        for (reminder in shown) {
            // Each tap intent's drugID extra must match the reminder's own drug id, even with the
            // product ids missing.
            val tap = shadowOf(shadowOf(manager).getNotification(reminder.id.toInt()).contentIntent).savedIntent
            assertEquals(reminder.drugId, tap.getLongExtra("drugID", 0L))
        }
        // The channel id is the package name, and its sound usage must be USAGE_NOTIFICATION.
        val channel = manager.getNotificationChannel("ru.weltedex.analogilekarstv")
        assertEquals(AudioAttributes.USAGE_NOTIFICATION, channel.audioAttributes.usage)
    }
}
