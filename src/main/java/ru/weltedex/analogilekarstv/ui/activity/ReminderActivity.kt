/*
 * Runs the screen for editing a medicine-intake reminder: the end-of-course date, dose, note,
 * weekdays and a list of daily times. The times live in selectedTimeMillis and are shown through
 * ReminderTimeAdapter. onCreate binds the views and wires numbered click listeners. It then fills
 * the views from notification, times and notificationsEnabled, may offer a one-time dialog that
 * leads to a manufacturer autostart settings screen, and last of all snapshots the visible
 * settings into savedState. The frequency presets go through selectFrequency, which appends preset
 * hours with addTimeToList, refreshes the adapter and animates heights; leaving goes through
 * checkUnsavedChanges, which compares the screen with savedState and either exits or asks with
 * showConfirmDialog. The companion object holds the hour, minute and month helpers, the height
 * animation and checkNotificationIsValid, which works out from the stored times, weekdays and last
 * day whether a reminder is still ahead.
 */
package ru.weltedex.analogilekarstv.ui.activity

import app.drug.adapter.ReminderTimeAdapter
import android.Manifest
import android.animation.ObjectAnimator
import android.app.Dialog
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CompoundButton
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import config.BuildConfig
import app.coroutines.LoadDataCoroutine
import ui.holder.ReminderBinding
import kotlinx.coroutines.launch
import app.reminder.AnimationCallbacks
import app.reminder.ReminderClickListener2 as AutostartDialogClickListener
import app.reminder.DialogDismissListener
import app.reminder.ReminderActivityAction
import app.reminder.ReminderClickListener
import app.reminder.ReminderDialogClickListener
import app.reminder.ReminderSuspendLambda
import app.reminder.SizeAnimation
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import app.bridge.TaggedHolder
import ru.weltedex.database.entity.Notification
import ru.weltedex.database.entity.Time
import app.notification.NotificationScheduler
import app.download.ReminderState
import app.widgets.Alignment
import app.widgets.VisibilityMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.logging.Logger

/**
 * Registers itself as the change listener of reminderSwitch, so onCheckedChanged runs whenever the
 * switch state is set, including when onCreate sets it in code.
 */
class ReminderActivity : AppCompatActivity(), CompoundButton.OnCheckedChangeListener {

    /**
     * Inflated in onCreate; as a lateinit property, any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ReminderBinding
    /**
     * Pixel height of one time row, read from resources in onCreate. selectFrequency multiplies it
     * by the chosen count, so it stays 0 and gives targets of 0 if used before onCreate.
     */
    @JvmField var slideDistance = 0
    /**
     * Time of the last selectFrequency call in milliseconds, used for a 400 ms debounce.
     */
    var lastClickTime: Long = 0
    var dateText: String = ""
    var reminderText: String = ""
    /**
     * Stored times read by onCreate: they seed selectedTimeMillis and decide whether the frequency
     * selector and the multiple-times card are shown.
     */
    var times: List<Time> = listOf()
    /**
     * Backing list handed to ReminderTimeAdapter, so appending here and then calling refresh is
     * how new rows appear. onCreate sorts it once, while addTimeToList appends without sorting
     * again.
     */
    @JvmField val selectedTimeMillis = ArrayList<Long>()
    /**
     * Per-weekday flags read with indexOfValue, keyAt and valueAt; getDaysText treats keys 1 to 7
     * as Monday to Sunday.
     */
    @JvmField var selectedDays = NotificationScheduler.createAllDaysSet()
    var lastTimestamp: Long = 0
    /**
     * Reminder being edited. In onCreate every read of it falls back to a default when it is null,
     * and checkNotificationIsValid returns false for it.
     */
    var notification: Notification? = null
    /**
     * Copy of the end-of-course timestamp, taken after onCreate may have moved it to tomorrow.
     */
    var lastMedicationDay: Long = 0
    /**
     * Initial switch state; checkNotificationIsValid also returns false while it is false.
     */
    var notificationsEnabled = false
    /**
     * Snapshot of the visible settings taken at the end of onCreate and compared in
     * checkUnsavedChanges to decide whether to ask before leaving.
     */
    @JvmField var savedState: ReminderState? = null
    private lateinit var adapter: ReminderTimeAdapter
    /**
     * Default shared preferences of the context returned by ResourceProvider, fetched when the
     * activity object is built; it holds the notification_permission_asked flag.
     */
    val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(ResourceProvider.getContext())
    /**
     * Request code sent with the notification permission request.
     */
    private val notificationRequestCode = 15678
    var datePicker: DatePicker? = null

    companion object {

        const val DEFAULT_STATE = 0
        const val defaultValue = 0

        /**
         * Two-digit minute of the timestamp in the default time zone, parsed back to an Int: for
         * 09:05 local time, 05 gives 5.
         */
        fun getMinute(timeStamp: Long): Int {
            return SimpleDateFormat("mm", Locale.ROOT).format(timeStamp).toInt()
        }

        /**
         * Hour in 24-hour form, 0 to 23, in the default time zone, so 20:30 gives 20. Locale.ROOT
         * keeps the digits in a form that toInt can parse.
         */
        fun getHour(timeStamp: Long): Int {
            return SimpleDateFormat("HH", Locale.ROOT).format(timeStamp).toInt()
        }

        /**
         * Maps a Calendar.MONTH value, 0 for January up to 11 for December, to the Russian month
         * name in the form used after a day number, as in 5 марта. Any other value comes back as
         * its digits.
         */
        fun getMonthName(month: Int): String {
            return when (month) {
                0 -> "января"
                1 -> "февраля"
                2 -> "марта"
                3 -> "апреля"
                4 -> "мая"
                5 -> "июня"
                6 -> "июля"
                7 -> "августа"
                8 -> "сентября"
                9 -> "октября"
                10 -> "ноября"
                11 -> "декабря"
                else -> "$month"
            }
        }

        /**
         * Returns false when notifications are off, no weekday is set to true or there is no
         * notification. If any stored time is still ahead today, the answer is whether today is a
         * selected weekday. If all of today's times have passed, the answer is whether a selected
         * weekday falls in the coming days up to the last day of the course, at most seven days
         * ahead.
         */
        @JvmStatic
        suspend fun checkNotificationIsValid(context: ReminderActivity): Boolean {
            var isNotificationValid = false
            if (!context.notificationsEnabled || context.selectedDays.indexOfValue(true) < 0) return false
            isNotificationValid = true
            val curTimeStamp = System.currentTimeMillis()
            val notification = context.notification ?: return false
            ResourceProvider.getNotificationTimes(notification).let {
                // Times are walked in ascending order. return@forEach only skips to the next
                // element, so the walk never stops early, and one time that has not passed yet is
                // enough to clear the flag.
                it.sortedBy { time -> time.timeInMillis }.forEach {
                    // A later hour means this time is still ahead today: at 10:40, a time of 14:00
                    // clears the flag.
                    if (getHour(curTimeStamp) < getHour(it.timeInMillis)) {
                        "just returned from forEach".apply {
                            // Each message in this file goes to ResourceProvider.message only when
                            // BuildConfig.logger is set, and always goes to java.util.logging at
                            // FINE level.
                            if (BuildConfig.logger != null) {
                                ResourceProvider.message("ReminderActivity", this)
                            }
                            Logger.getLogger("ReminderActivity").fine(this)
                        }
                        isNotificationValid = false
                        return@forEach
                    }

                    if (getHour(curTimeStamp) == getHour(it.timeInMillis)) {
                        "cur HH = ${getHour(curTimeStamp)}".apply {
                            if (BuildConfig.logger != null) {
                                ResourceProvider.message("ReminderActivity", this)
                            }
                            Logger.getLogger("ReminderActivity").fine(this)
                        }

                        // Within the same hour a time counts as passed only when the current
                        // minute is strictly greater. At 10:40 a time of 10:30 has passed, while
                        // 10:40 itself or 10:45 clears the flag.
                        if (getMinute(curTimeStamp) > getMinute(it.timeInMillis)) {
                            "cur mm = ${getMinute(curTimeStamp)}".apply {
                                if (BuildConfig.logger != null) {
                                    ResourceProvider.message("ReminderActivity", this)
                                }
                                Logger.getLogger("ReminderActivity").fine(this)
                            }
                        } else {
                            isNotificationValid = false
                            return@forEach
                        }
                    }
                }
            }
            // Reached with true only when every stored time of today is already behind.
            if (isNotificationValid) {
                val howManyHoursToLastDay =
                    (notification.lastMedicationDay ?: 0) - curTimeStamp
                // Integer division truncates toward zero: a last day 50 hours ahead gives 50 hours
                // and 2 days. A null last day counts as 0, so the difference is negative, as it is
                // for a last day already past.
                val howManyHoursToLastDayTemp: Long = howManyHoursToLastDay / 3600000
                val howManyDaysToLastDay = howManyHoursToLastDayTemp / 24
                val hoursDaysText =
                    "$howManyHoursToLastDayTemp часов до последнего дня приёма ($howManyDaysToLastDay дней)"
                if (BuildConfig.logger != null) {
                    ResourceProvider.message("ReminderActivity", hoursDaysText)
                }
                Logger.getLogger("ReminderActivity").fine(hoursDaysText)

                var differenceMore7 = howManyDaysToLastDay
                // At most one week ahead is checked, which already covers every weekday.
                if (differenceMore7 >= 7) differenceMore7 = 7
                if (BuildConfig.logger != null) {
                    ResourceProvider.message("ReminderActivity", "howManyDaysToLastDay = $differenceMore7")
                }
                Logger.getLogger("ReminderActivity").fine("howManyDaysToLastDay = $differenceMore7")

                var isAnyMedicateDayInWeek = false
                // The range is empty when the count is 0 or negative, and then the method returns
                // false. With 2 days, it checks tomorrow and the day after, each at the current
                // clock time.
                for (day in 1..differenceMore7) {
                    val futureDate = Calendar.getInstance().apply {
                        timeInMillis = curTimeStamp + 24 * 60 * 60 * 1000 * day
                    }
                    val givenDayOfWeek = futureDate.get(Calendar.DAY_OF_WEEK)
                    // Converts Calendar's Sunday-first numbering to 1 for Monday through 7 for
                    // Sunday, the same keys getDaysText uses.
                    val givenDayIndex = when (givenDayOfWeek) {
                        Calendar.SUNDAY -> 7
                        Calendar.MONDAY -> 1
                        Calendar.TUESDAY -> 2
                        Calendar.WEDNESDAY -> 3
                        Calendar.THURSDAY -> 4
                        Calendar.FRIDAY -> 5
                        Calendar.SATURDAY -> 6
                        else -> 0
                    }
                    "notification.listOfDays.get(givenDayIndex) = ${notification.listOfDays?.get(
                        givenDayIndex
                    )} ".apply {
                        if (BuildConfig.logger != null) {
                            ResourceProvider.message("ReminderActivity", this)
                        }
                        Logger.getLogger("ReminderActivity").fine(this)
                    }

                    // One selected day in the window is enough; a null listOfDays never matches.
                    if (notification.listOfDays?.get(givenDayIndex) == true) isAnyMedicateDayInWeek =
                        true
                }
                return isAnyMedicateDayInWeek
            } else {
                // Some time today is still ahead, so only whether today itself is selected
                // matters.
                val currentDayOfWeekIndex: Int =
                    when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                        Calendar.SUNDAY -> 7
                        Calendar.MONDAY -> 1
                        Calendar.TUESDAY -> 2
                        Calendar.WEDNESDAY -> 3
                        Calendar.THURSDAY -> 4
                        Calendar.FRIDAY -> 5
                        Calendar.SATURDAY -> 6
                        else -> 0
                    }

                "checkNotificationIsValid current day = $currentDayOfWeekIndex ".apply {
                    if (BuildConfig.logger != null) {
                        ResourceProvider.message("ReminderActivity", this)
                    }
                    Logger.getLogger("ReminderActivity").fine(this)
                }

                "notification.listOfDays.get(currentDayIndex) = ${notification.listOfDays?.get(
                    currentDayOfWeekIndex
                )}".apply {
                    if (BuildConfig.logger != null) {
                        ResourceProvider.message("ReminderActivity", this)
                    }
                    Logger.getLogger("ReminderActivity").fine(this)
                }

                return (notification.listOfDays?.get(currentDayOfWeekIndex) == true)
            }
        }

        /**
         * Fixes the view's layout height at its current measured height, then runs SizeAnimation
         * from that height to newHeightValue over 300 ms with an accelerating interpolator of
         * factor 2.
         */
        @JvmStatic
        fun animateViewHeight(v: View, newHeightValue: Int) {
            val currentHeightValue = v.measuredHeight
            val animationDuration = 300
            val cardDecelerateInterpolator = AccelerateInterpolator(2f)

            v.layoutParams.height = currentHeightValue
            v.requestLayout()

            val animation: Animation =
                SizeAnimation(v, currentHeightValue, newHeightValue, 0)
            animation.duration = animationDuration.toLong()
            animation.interpolator = cardDecelerateInterpolator
            v.startAnimation(animation)
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions make no
     * request. The request is sent on every call, and its result comes back under
     * notificationRequestCode.
     */
    private fun checkAndRequestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                notificationRequestCode
            )
        }
    }

    /**
     * Order matters here. Views are bound first and the loading coroutines started. Then fields
     * are copied into views, listeners and the adapter are set and the autostart prompt may show.
     * Only then is the snapshot taken from the filled views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The height of one times row: adding or removing a time grows or shrinks the list by it.
        slideDistance = resources.getDimensionPixelSize(R.dimen.reminder_time_height)
        // Both blocks run on the activity's lifecycle scope and are cancelled when it is
        // destroyed. The code below reads notification, times and notificationsEnabled as they
        // stand when it runs.
        lifecycleScope.launch(block = LoadDataCoroutine(this, null, 4))
        lifecycleScope.launch(block = ReminderSuspendLambda(this, null, 3))
        binding.dateLayout.setOnClickListener(
            ReminderClickListener(
                this,
                0
            )
        )
        binding.daysLayout.setOnClickListener(
            ReminderClickListener(
                this,
                2
            )
        )
        binding.daysText.text = getDaysText()
        binding.quantityLayout.setOnClickListener(
            ReminderClickListener(
            this,
            1
        )
        )
        binding.descriptionLayout.setOnClickListener(
            ReminderClickListener(
                this,
                3
            )
        )

        val calendar = Calendar.getInstance()
        val calendarMedicationLastDay = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Without a notification the timestamp is 0, nothing is moved and the labels show the date
        // of timestamp 0.
        calendarMedicationLastDay.timeInMillis = notification?.lastMedicationDay ?: 0
        // Only the calendar date is compared, not the time. When today's is later, the last day
        // moves to tomorrow at 23:59:59.
        if (calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR) >
            calendarMedicationLastDay.get(Calendar.YEAR) * 1000 + calendarMedicationLastDay.get(Calendar.DAY_OF_YEAR)) {
            val updateCalendarLastMedicationDay = Calendar.getInstance()
            // Calendar is lenient by default, so day of month plus one rolls over: on 31 January
            // this gives 1 February at 23:59:59. This set call leaves the milliseconds at their
            // current value.
            updateCalendarLastMedicationDay.set(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH) + 1,
                23,
                59,
                59
            )
            notification?.lastMedicationDay = updateCalendarLastMedicationDay.timeInMillis
        }
        val labelDateCalendar = Calendar.getInstance()
        labelDateCalendar.timeInMillis = notification?.lastMedicationDay ?: 0
        // The date labels show the end-of-course day after any change above.
        binding.dayText.text = labelDateCalendar.get(Calendar.DAY_OF_MONTH).toString()
        binding.monthText.text = getMonthName(labelDateCalendar.get(Calendar.MONTH))
        lastMedicationDay = notification?.lastMedicationDay ?: 0

        // The description is shown only when its text is neither empty nor the literal word null;
        // otherwise the view keeps the text from its layout.
        notification?.description?.toString()?.apply {
            if (this != "" && this != "null") {
                binding.descriptionText.setText(this)
            }
        }

        (notification?.quantity ?: 1).let { quantity: Number ->
            quantity.toFloat().rem(1.0).let {
                // A whole quantity is shown without a decimal part, so 2.0 appears as 2 while 1.5
                // stays 1.5. A missing notification or quantity shows 1.
                if (it == 0.0) {
                binding.quantityText.text = quantity.toInt().toString()
                } else binding.quantityText.text = quantity.toString()
            }
        }

        // Tapping the switch does not toggle it; its state changes only through code, such as the
        // isChecked assignment below.
        binding.reminderSwitch.isClickable = false
        // The listener is attached before isChecked is set, so opening an enabled reminder already
        // calls onCheckedChanged and, on API 33 and up, asks for the notification permission.
        binding.reminderSwitch.setOnCheckedChangeListener(this)
        binding.saveButton.setOnClickListener(ReminderClickListener(this, 4))
        binding.timesRecycler.setLayoutManager(LinearLayoutManager(applicationContext))

        binding.reminderSwitch.isChecked = notificationsEnabled
        times.forEach {
            selectedTimeMillis += it.timeInMillis
        }
        // Sorted ascending so the rows first appear in timestamp order; later additions are
        // appended unsorted.
        selectedTimeMillis.sortBy { it }

        // The adapter is built over selectedTimeMillis. Deleting a time (ReminderClickListener 0)
        // removes it from that list and refreshes the rows.
        ReminderTimeAdapter(selectedTimeMillis, TaggedHolder(20, this)).also {
            adapter = it
        }

        // getAdapter returns the adapter assigned just above; it has to exist before any listener
        // that reads it can fire.
        binding.timesRecycler.setAdapter(getAdapter())

        binding.addTimeButton.setOnClickListener(ReminderClickListener(this, 5))

        // The frequency presets are only offered for a reminder that has no times.
        if (times.size > 0) binding.frequencySelector.visibility = View.GONE

        binding.frequencyOnce.setOnClickListener(ReminderClickListener(this, 6))
        binding.frequencyTwice.setOnClickListener(ReminderClickListener(this, 7))
        binding.frequencyThreeTimes.setOnClickListener(ReminderClickListener(this, 8))
        binding.frequencyFourTimes.setOnClickListener(ReminderClickListener(this, 9))
        binding.multipleTimesIcon.setOnClickListener(ReminderClickListener(this, 10))

        // The multiple-times card shows for two or more times, as selectFrequency also does for
        // presets of two or more.
        if (times.size > 1) binding.multipleTimesCard.visibility = View.VISIBLE

        // With no times, the frequency layout is animated to the height it reports at this point
        // in onCreate.
        if (times.isEmpty()) {
            val viewMap = binding.frequencyLayout
            animateViewHeight(viewMap, viewMap.height)
        }

        // Two search-bar buttons are added, a done icon on the right and a close icon on the left,
        // each bound to a ReminderActivityAction with its own number.
        binding.searchBar.addAligned(Alignment.RIGHT, VisibilityMode.VISIBLE, ResourceProvider.createCardView(this, R.drawable.ic_done), ReminderActivityAction(this, 0))
        binding.searchBar.addAligned(Alignment.LEFT, VisibilityMode.VISIBLE, ResourceProvider.createCardView(this, R.drawable.ic_close), ReminderActivityAction(this, 1))

        val manufacturer = Build.MANUFACTURER
        "MANUFACTURER=$manufacturer".apply {
            if (BuildConfig.logger != null) {
                ResourceProvider.message("ReminderActivity", this)
            }
            Logger.getLogger("ReminderActivity").fine(this)
        }

        // The autostart prompt depends on the notification_permission_asked preference. The block
        // is a run lambda, so return@run can leave it early while onCreate goes on.
        if(!preferences.getBoolean("notification_permission_asked", false)) run {
        val intent = Intent()
            when {
        // Build.MANUFACTURER is matched case-insensitively and the first matching branch wins.
        // Each branch only points the intent at a vendor settings activity, and some branches
        // share a package.
        manufacturer.equals("xiaomi", ignoreCase = true) -> {
        intent.component = ComponentName(
            "com.miui.securitycenter",
            "com.miui.permcenter.autostart.AutoStartManagementActivity"
        )
        }
        manufacturer.equals("redmi", ignoreCase = true) -> {
            intent.component = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
            )
        }
        manufacturer.equals("oppo", ignoreCase = true) -> {
            intent.component = ComponentName(
                "com.coloros.safecenter",
                "com.coloros.safecenter.permission.startup.StartupAppListActivity"
            )
        }
        manufacturer.equals("vivo", ignoreCase = true) -> {
            intent.component = ComponentName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
            )
        }
        manufacturer.equals("Letv", ignoreCase = true) -> {
            intent.component = ComponentName(
                "com.letv.android.letvsafe",
                "com.letv.android.letvsafe.AutobootManageActivity"
            )
        }
        manufacturer.equals("Honor", ignoreCase = true) -> {
            intent.component = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity"
            )
        }
        manufacturer.equals("HUAWEI", ignoreCase = true) -> {
            intent.component = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
            )
        }
        manufacturer.equals("nokia", ignoreCase = true) -> {
            intent.component = ComponentName(
                "com.evenwell.powersaving.g3",
                "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity"
            )
        }
        manufacturer.equals("samsung", ignoreCase = true) -> {
            intent.component = ComponentName(
                "com.samsung.android.lool",
                "com.samsung.android.sm.ui.battery.BatteryActivity"
            )
        }
        manufacturer.equals("oneplus", ignoreCase = true) -> {
            intent.component = ComponentName(
                "com.oneplus.security",
                "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"
            )
        }
        manufacturer.equals("asus", ignoreCase = true) -> {
            intent.component = ComponentName(
                "com.asus.mobilemanager",
                "com.asus.mobilemanager.powersaver.PowerSaverSettings"
            )
        }
            else -> {
                // No known autostart settings screen for this manufacturer
                with(preferences.edit()) {
                    // For a manufacturer with no known screen the flag is stored at once, so later
                    // launches skip this block. The matching branches above do not write it here.
                    // apply writes in the background.
                    putBoolean("notification_permission_asked", true)
                    apply()
                }
                // Leaves the run block before the dialog is built, so no dialog appears with an
                // intent that has no component.
                return@run
            }
        }
        // Built from the dialog_autostart layout. Decline closes it through DialogDismissListener,
        // and accept passes the prepared intent to AutostartDialogClickListener.
        val dialog = Dialog(this)
        val layoutInflater = this.layoutInflater
        val view = layoutInflater.inflate(R.layout.dialog_autostart, null)

        dialog.setContentView(view)
        val noButton = view.findViewById<Button>(R.id.decline_button)
        val yesButton = view.findViewById<Button>(R.id.accept_button)
        noButton.setOnClickListener(DialogDismissListener(dialog, 0))
        yesButton.setOnClickListener(AutostartDialogClickListener(dialog, this, intent))

        dialog.show()
    }

        // The snapshot holds the switch, the day label, the weekdays text, the quantity, the
        // description and the time list. It is taken after every view is filled, so an untouched
        // screen shows no change in checkUnsavedChanges.
        val stateSaveIsChecked = binding.reminderSwitch.isChecked
        val stateTaskDateText = binding.dayText.text.toString()
        val stateTimeDropText = binding.daysText.text.toString()
        val stateDose = binding.quantityText.text.toString()
        val stateDescription = binding.descriptionText.text.toString()
        // toMutableList makes a copy, so later edits to the adapter's list do not reach the
        // snapshot. The == check in checkUnsavedChanges then compares element by element.
        val adapterTimes: List<Long> =
            this.getAdapter().times.toMutableList()
        savedState = ReminderState(
            stateSaveIsChecked, stateTaskDateText, stateTimeDropText,
            stateDose, stateDescription, adapterTimes
        )
        // When the screen was opened with a NOTIFICATION_ID extra, that notification is cancelled;
        // -1 means the extra is absent.
        val notificationId = this.intent.getIntExtra("NOTIFICATION_ID", -1)
        if (notificationId != -1) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        }
    }

    /**
     * Animates scrollY over 500 ms toward the scroll view's bottom coordinate within its parent.
     */
    fun scrollToBottom() {
        ObjectAnimator.ofInt(binding.scrollView, "scrollY", binding.scrollView.bottom)
        .setDuration(500)
        .start()
    }

    /**
     * Sets the given calendar to hour:00:00.000 on its current date and appends that instant; the
     * adapter is not refreshed here, so callers call refresh afterwards. With hour 8 and today's
     * calendar, this adds today at 08:00.
     */
    fun addTimeToList(calendar: Calendar, hour: Int) {
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        selectedTimeMillis += calendar.timeInMillis
    }

    /**
     * Returns the lateinit adapter; calling this before onCreate assigns it throws.
     */
    fun getAdapter() = adapter

    /**
     * Builds the weekday summary. All selected gives Каждый день, none selected gives Не
     * установлены, and otherwise the abbreviations of the selected days follow in index order,
     * each with a space after it.
     */
    fun getDaysText(): String {
        // This check runs first, so an empty set also reads Каждый день, because no false value is
        // found.
        if (selectedDays.indexOfValue(false) < 0) return "Каждый день"
        if (selectedDays.indexOfValue(true) < 0) return "Не установлены"
        var days = ""
        for (i in 0 until selectedDays.size()) {
            val day = selectedDays.keyAt(i)
            val isSelected = selectedDays.valueAt(i)

            if (isSelected) {
                val dayAbbreviation = when (day) {
                    1 -> "ПН"
                    2 -> "ВТ"
                    3 -> "СР"
                    4 -> "ЧТ"
                    5 -> "ПТ"
                    6 -> "СБ"
                    7 -> "ВС"
                    else -> ""
                }
                // With days 1 and 3 selected the result is ПН СР with a trailing space; a key
                // outside 1 to 7 adds only a space.
                days += "$dayAbbreviation "
            }
        }
        return days
    }

    /**
     * Applies a preset of 1 to 4 daily times: it fades out the selector, appends the preset hours
     * to selectedTimeMillis, refreshes the adapter and animates both the frequency layout and the
     * times list.
     */
    fun selectFrequency(position: Int) {
        val currentTime = Calendar.getInstance().timeInMillis

        // Calls within 400 ms of the previous call are ignored.
        if (currentTime - lastClickTime > 400) {
            val animation = AnimationUtils.loadAnimation(this@ReminderActivity, R.anim.fade_out)
            binding.frequencySelector.startAnimation(animation)
            animation.setAnimationListener(AnimationCallbacks(1, binding.frequencySelector))
            // This local Calendar hides the field of the same name, but addTimeToList still
            // appends to the field. One Calendar is reused, so every preset time falls on today's
            // date.
            val selectedTimeMillis = Calendar.getInstance()
            // The presets spread the day evenly: twice gives 08:00 and 20:00, three times 07:00,
            // 15:00 and 23:00, four times 00:00, 06:00, 12:00 and 18:00. Any other position adds
            // nothing but still runs the fade and height animations.
            when (position) {
                1 -> {
                    addTimeToList(selectedTimeMillis, 12)
                }
                2 -> {
                    addTimeToList(selectedTimeMillis, 8)
                    addTimeToList(selectedTimeMillis, 20)
                    binding.multipleTimesCard.visibility = View.VISIBLE
                }
                3 -> {
                    addTimeToList(selectedTimeMillis, 7)
                    addTimeToList(selectedTimeMillis, 15)
                    addTimeToList(selectedTimeMillis, 23)
                    binding.multipleTimesCard.visibility = View.VISIBLE
                }
                4 -> {
                    addTimeToList(selectedTimeMillis, 0)
                    addTimeToList(selectedTimeMillis, 6)
                    addTimeToList(selectedTimeMillis, 12)
                    addTimeToList(selectedTimeMillis, 18)
                    binding.multipleTimesCard.visibility = View.VISIBLE
                }
            }
            getAdapter().refresh()
            // Both targets scale with the preset count: position 3 with a slideDistance of 48 px
            // gives -144.
            animateViewHeight(binding.frequencyLayout, -position * slideDistance)
            animateViewHeight(binding.timesRecycler, -position * slideDistance)
        }
        // Updated on every call, ignored ones too, so fast repeated taps keep extending the
        // lockout.
        lastClickTime = Calendar.getInstance().timeInMillis
    }

    /**
     * Fades the view in, passing 0 to AnimationCallbacks where the fade-out in selectFrequency
     * passes 1.
     */
    fun fadeInView(view: View) {
        val animation = AnimationUtils.loadAnimation(this@ReminderActivity, R.anim.fade_in)
        view.startAnimation(animation)
        animation.setAnimationListener(AnimationCallbacks(0, view))
    }

    /**
     * Turning the switch on asks for the notification permission on API 33 and up; otherwise both
     * directions are only logged.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            checkAndRequestNotificationPermission()
            "Switch checked!".apply {
                if (BuildConfig.logger != null) {
                    ResourceProvider.message("ReminderActivity", this)
                }
                Logger.getLogger("ReminderActivity").fine(this)
            }
        } else {
            "Switch unchecked!".apply {
                if (BuildConfig.logger != null) {
                    ResourceProvider.message("ReminderActivity", this)
                }
                Logger.getLogger("ReminderActivity").fine(this)
            }
        }
    }

    /**
     * Compares the current switch, labels, quantity, description and time list with savedState.
     * With no change it leaves: if this is the task's only activity, MainActivity starts in a
     * fresh task, otherwise a back press is sent. With a change, or with no snapshot, the confirm
     * dialog opens.
     */
    fun checkUnsavedChanges() {
        val checkedSwitch = binding.reminderSwitch.isChecked
        val taskDateText = binding.dayText.text.toString()
        val taskTimeDropText = binding.daysText.text.toString()
        val textInputDose = binding.quantityText.text.toString()
        val description = binding.descriptionText.text.toString()
        val adapterTimes = getAdapter().times.toMutableList()
        var allSavedStatesSettingsIsCompare = false
        // A null savedState counts as a change. The time lists are compared with ==, so order
        // matters, and the same times in another order count as a change.
        if (savedState != null && savedState!!.isEnabled == checkedSwitch
            && savedState!!.notes == description && savedState!!.daysRemaining == taskTimeDropText &&
            savedState!!.endDate == taskDateText && savedState!!.dosagePerTake == textInputDose &&
            savedState!!.times == adapterTimes
        )
        allSavedStatesSettingsIsCompare = true
        if (allSavedStatesSettingsIsCompare) {
            "states is compare (notification settings not changed)".apply {
                if (BuildConfig.logger != null) {
                    ResourceProvider.message("ReminderActivity", this)
                }
                Logger.getLogger("ReminderActivity").fine(this)
            }
            if (isTaskRoot) {
                val intent = Intent(this, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK replaces the current task with MainActivity,
                // so leaving does not close the app's only screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            "states is NOT compare (some changes in notification settings!)".apply {
                if (BuildConfig.logger != null) {
                    ResourceProvider.message("ReminderActivity", this)
                }
                Logger.getLogger("ReminderActivity").fine(this)
            }
            showConfirmDialog()
        }
    }

    /**
     * Shows the dialog_unsaved_changes layout and wires its OK and cancel buttons to
     * ReminderDialogClickListener with 1 and 2.
     */
    fun showConfirmDialog() {
        val builder = MaterialAlertDialogBuilder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_unsaved_changes, null)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()
        // The buttons are looked up only after show, because an AlertDialog installs its content
        // when first shown; !! throws if the layout lacks either id.
        val okButton = alertDialog.findViewById<Button>(R.id.prompt_ok)!!
        okButton.setOnClickListener(ReminderDialogClickListener(alertDialog, this, 1))
        val cancelButton = alertDialog.findViewById<Button>(R.id.prompt_cancel)!!
        cancelButton.setOnClickListener(ReminderDialogClickListener(alertDialog, this, 2))
    }
}
