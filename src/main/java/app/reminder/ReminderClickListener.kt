/*
 * Handles clicks on the reminder screen's controls by branching on the action code fixed when each
 * listener is built. Most branches inflate a dialog, fill it from fields of the ReminderActivity
 * passed in and attach further listeners to its buttons; those listeners receive the activity and
 * the dialog. Most branches share one debounce through activity.lastClickTime. The ALARM branch
 * and the four frequency branches skip that check and never touch lastClickTime.
 */
package app.reminder

import android.app.Dialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RelativeLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.format.ValueTransform
import config.BuildConfig as LogConfig
import logging.AppLog
import app.util.ActionRunnable
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity
import java.util.Calendar
import java.util.logging.Logger

/**
 * The action code never changes after construction, so one instance is bound to one control; codes
 * 0 to 9 come from the companion, and any other value reaches the else branch.
 */
class ReminderClickListener(val activity: ReminderActivity, val action: Int) : View.OnClickListener {

    /**
     * Each dialog branch builds a new dialog on every accepted click; nothing from an earlier
     * dialog is reused except what is stored on the activity.
     */
    override fun onClick(view: View) {
        when (action) {
            ALARM_DATE -> {
                val time = Calendar.getInstance().timeInMillis
                // Ignore repeated clicks within 400 ms
                if (time - activity.lastClickTime > 400) {
                    val dialog = Dialog(activity)
                    val view = activity.layoutInflater.inflate(R.layout.item_reminder_datepicker, null)
                    dialog.setContentView(view)

                    // The picker is stored on the activity rather than in a local, so it outlives
                    // this method and is replaced by each new date dialog.
                    activity.datePicker = view.findViewById<View?>(R.id.date_picker) as DatePicker

                    val c = Calendar.getInstance()
                    // Calendar.MONTH is zero-based, e.g. a March date gives mMonth = 2, which is
                    // the form DatePicker.updateDate expects.
                    c.timeInMillis = activity.lastMedicationDay

                    val mYear = c.get(Calendar.YEAR)
                    val mMonth = c.get(Calendar.MONTH)
                    val mDay = c.get(Calendar.DAY_OF_MONTH)

                    // Each message goes to AppLog only when LogConfig.output is non-null, and
                    // always to java.util.logging at FINE level.
                    var message = "mYear = $mYear mMonth = $mMonth mDay = $mDay"
                    if (LogConfig.output != null) AppLog.write("ReminderActivity", message)
                    Logger.getLogger("ReminderActivity").fine(message)
                    message = "datepicker time = " + activity.lastMedicationDay
                    if (LogConfig.output != null) AppLog.write("ReminderActivity", message)
                    Logger.getLogger("ReminderActivity").fine(message)

                    // The non-null assertions read the picker assigned just above.
                    activity.datePicker!!.updateDate(mYear, mMonth, mDay)
                    activity.datePicker!!.firstDayOfWeek = Calendar.MONDAY
                    // minDate is set after updateDate; DatePicker moves a current date that is
                    // earlier than minDate up to minDate, so a lastMedicationDay in the past ends
                    // up showing today.
                    activity.datePicker!!.minDate = System.currentTimeMillis()

                    val okDate = view.findViewById<Button>(R.id.ok_date)
                    // The OK button gets ActionClickListener with code 3 together with the
                    // activity and this dialog.
                    okDate.setOnClickListener(ActionClickListener(3, activity, dialog))

                    val cancelDate = view.findViewById<Button>(R.id.cancel)
                    cancelDate.setOnClickListener(DialogDismissListener(dialog, 1))

                    dialog.show()
                }

                // This runs even when the click was ignored, so taps spaced under 400 ms apart
                // keep pushing the window forward and none of them opens a dialog.
                activity.lastClickTime = Calendar.getInstance().timeInMillis
            }

            ALARM_DOSE -> {
                val time = Calendar.getInstance().timeInMillis
                if (time - activity.lastClickTime > 400) {
                    // The ValueTransform is handed to NumberPickerFormatter, which renders each
                    // picker value.
                    val dose = ValueTransform(6)
                    val dialog = Dialog(activity)
                    val view = activity.layoutInflater.inflate(R.layout.item_reminder_dialog, null)

                    val tabletPickerDose = view.findViewById<NumberPicker>(R.id.tablet_picker)
                    tabletPickerDose.setFormatter(NumberPickerFormatter(dose))
                    // Wrapping is turned off before the value is set; with wrapping off,
                    // NumberPicker clamps an out-of-range value to minValue..maxValue instead of
                    // wrapping it around.
                    tabletPickerDose.wrapSelectorWheel = false
                    tabletPickerDose.minValue = 1
                    tabletPickerDose.maxValue = 20
                    tabletPickerDose.value = ((activity.binding.quantityText.text.toString()
                        .toDouble() / 0.5).toInt())
                    // Remove the input filters of the picker's internal text field
                    val inputText = NumberPicker::class.java.getDeclaredField("mInputText")
                    // mInputText is a private field of NumberPicker, so it is read by reflection;
                    // getDeclaredField throws NoSuchFieldException on a platform whose
                    // NumberPicker lacks it.
                    inputText.isAccessible = true
                    val input = inputText[tabletPickerDose] as EditText
                    // An empty array drops every filter the picker installed on its text field.
                    input.filters = arrayOfNulls(0)

                    dialog.setContentView(view)
                    dialog.setTitle(activity.title)

                    val okDose = view.findViewById<Button>(R.id.ok)
                    // The OK listener receives the picker itself and reads its value when pressed.
                    okDose.setOnClickListener(ReminderClickListener2(tabletPickerDose, activity, dialog, ALARM_DOSE))

                    val cancelDose = view.findViewById<Button>(R.id.cancel)
                    // Each dialog's cancel button gets DialogDismissListener with its own code: 1
                    // for date, 4 for dose, 3 for days, 2 for name.
                    cancelDose.setOnClickListener(DialogDismissListener(dialog, 4))

                    dialog.show()
                }

                activity.lastClickTime = Calendar.getInstance().timeInMillis
            }

            SELECT_DAYS_OF_WEEK -> {
                val time = Calendar.getInstance().timeInMillis
                if (time - activity.lastClickTime > 400) {
                    val dialog = Dialog(activity)
                    val view = activity.layoutInflater.inflate(R.layout.item_reminder_choice_days, null)
                    dialog.setContentView(view)

                    val timeDayMon = view.findViewById<RelativeLayout>(R.id.time_day_mon)
                    val checkboxMon = view.findViewById<CheckBox>(R.id.check_mon)
                    // The checkboxes read selectedDays[1] for Monday through selectedDays[7] for
                    // Sunday, so the array needs at least eight entries; CheckBoxToggleListener is
                    // given 0 to 6 instead, one less than the index read here.
                    checkboxMon.isChecked = activity.selectedDays[1]
                    timeDayMon.setOnClickListener(
                        CheckBoxToggleListener(
                            checkboxMon,
                            0
                        )
                    )

                    val timeDayTue = view.findViewById<RelativeLayout>(R.id.time_day_tue)
                    val checkboxTue = view.findViewById<CheckBox>(R.id.check_tue)
                    checkboxTue.isChecked = activity.selectedDays[2]
                    timeDayTue.setOnClickListener(
                        CheckBoxToggleListener(
                            checkboxTue,
                            1
                        )
                    )

                    val timeDayWed = view.findViewById<RelativeLayout>(R.id.time_day_wed)
                    val checkboxWed = view.findViewById<CheckBox>(R.id.check_wed)
                    checkboxWed.isChecked = activity.selectedDays[3]
                    timeDayWed.setOnClickListener(
                        CheckBoxToggleListener(
                            checkboxWed,
                            2
                        )
                    )

                    val timeDayThu = view.findViewById<RelativeLayout>(R.id.time_day_thu)
                    val checkboxThu = view.findViewById<CheckBox>(R.id.check_thu)
                    checkboxThu.isChecked = activity.selectedDays[4]
                    timeDayThu.setOnClickListener(
                        CheckBoxToggleListener(
                            checkboxThu,
                            3
                        )
                    )

                    val timeDayFri = view.findViewById<RelativeLayout>(R.id.time_day_fri)
                    val checkboxFri = view.findViewById<CheckBox>(R.id.check_fri)
                    checkboxFri.isChecked = activity.selectedDays[5]
                    timeDayFri.setOnClickListener(
                        CheckBoxToggleListener(
                            checkboxFri,
                            4
                        )
                    )

                    val timeDaySat = view.findViewById<RelativeLayout>(R.id.time_day_sat)
                    val checkboxSat = view.findViewById<CheckBox>(R.id.check_sat)
                    checkboxSat.isChecked = activity.selectedDays[6]
                    timeDaySat.setOnClickListener(
                        CheckBoxToggleListener(
                            checkboxSat,
                            5
                        )
                    )

                    val timeDaySun = view.findViewById<RelativeLayout>(R.id.time_day_sun)
                    val checkboxSun = view.findViewById<CheckBox>(R.id.check_sun)
                    checkboxSun.isChecked = activity.selectedDays[7]
                    timeDaySun.setOnClickListener(
                        CheckBoxToggleListener(
                            checkboxSun,
                            6
                        )
                    )

                    val okDaysOfWeek = view.findViewById<Button>(R.id.ok)
                    // The seven checkboxes are passed in Monday-to-Sunday order, followed by the
                    // dialog.
                    okDaysOfWeek.setOnClickListener(
                        ReminderSaveListener(
                            activity,
                            checkboxMon,
                            checkboxTue,
                            checkboxWed,
                            checkboxThu,
                            checkboxFri,
                            checkboxSat,
                            checkboxSun,
                            dialog
                        )
                    )

                    val cancelDaysOfWeek = view.findViewById<Button>(R.id.cancel)
                    cancelDaysOfWeek.setOnClickListener(DialogDismissListener(dialog, 3))

                    dialog.show()
                }

                activity.lastClickTime = Calendar.getInstance().timeInMillis
            }

            ALARM_TIME -> {
                val time = Calendar.getInstance().timeInMillis
                if (time - activity.lastClickTime > 400) {
                    // The adapter and a fresh Calendar go to ReminderTimeSetListener, which
                    // receives the chosen time.
                    val adapter = activity.getAdapter()

                    val selectedTime = Calendar.getInstance()
                    val now = Calendar.getInstance()
                    // The picker opens at the current hour and minute, and the final true selects
                    // 24-hour mode.
                    val timePicker = TimePickerDialog(
                        activity,
                        R.style.TimePickerDialogStyle,
                        ReminderTimeSetListener(activity, selectedTime, adapter),
                        now[Calendar.HOUR_OF_DAY],
                        now[Calendar.MINUTE],
                        true
                    )
                    timePicker.show()

                    var message = "timePicker.show()"
                    if (LogConfig.output != null) AppLog.write("ReminderActivity", message)
                    Logger.getLogger("ReminderActivity").fine(message)

                    // The dismiss listener is attached after show(); it still applies because
                    // dismissal can only come later.
                    timePicker.setOnDismissListener(DialogDismissListener2(0, activity))

                    // scrollToBottom runs as soon as the picker appears, not after a time is
                    // chosen.
                    activity.scrollToBottom()
                }

                activity.lastClickTime = Calendar.getInstance().timeInMillis
            }

            ALARM -> {
                // With the switch already on, an advice dialog is shown; with it off, the click
                // only turns it on and no dialog appears.
                if (activity.binding.reminderSwitch.isChecked) {
                    val dialog = AlertDialogBuilder(activity)
                    val view = activity.layoutInflater.inflate(R.layout.item_reminder_advice, null)
                    dialog.setView(view)

                    val adviceDialog = dialog.create()
                    adviceDialog.show()

                    // An AlertDialog's content views exist only once it has been shown, so show()
                    // must come before these lookups or they return null and the assertions throw.
                    val ok = adviceDialog.findViewById<Button>(R.id.advice_ok)
                    ok!!.setOnClickListener(ReminderDialogClickListener(activity, adviceDialog, 3))

                    val cancel = adviceDialog.findViewById<Button>(R.id.advice_cancel)
                    // Both buttons use ReminderDialogClickListener, but with the dialog and
                    // activity arguments in opposite orders and with codes 3 and 4.
                    cancel!!.setOnClickListener(ReminderDialogClickListener(adviceDialog, activity, 4))
                } else {
                    activity.binding.reminderSwitch.isChecked = true
                }
            }

            ALARM_NAME -> {
                val time = Calendar.getInstance().timeInMillis

                if (time - activity.lastClickTime > 400) {
                    val dialog = Dialog(activity)
                    val view = activity.layoutInflater.inflate(R.layout.item_reminder_name, null)
                    dialog.setContentView(view)

                    val edNameMedication = view.findViewById<EditText>(R.id.edit_medication)

                    // The name field is prefilled only when the description holds something other
                    // than the dose_compound placeholder text.
                    if (activity.binding.descriptionText.text != activity.resources.getText(R.string.dose_compound)) {
                        edNameMedication.setText(activity.binding.descriptionText.text.toString())
                    }
                    // Selecting the prefilled text lets the first keystroke replace it; when the
                    // field was left empty there is nothing to select.
                    edNameMedication.selectAll()

                    val okName = view.findViewById<Button>(R.id.ok)
                    okName.setOnClickListener(
                        ReminderClickListener2(
                            edNameMedication,
                            activity,
                            dialog,
                            0
                        )
                    )

                    val cancelName = view.findViewById<Button>(R.id.cancel)
                    cancelName.setOnClickListener(DialogDismissListener(dialog, 2))

                    dialog.show()
                    // Posting defers ActionRunnable with code 4 until the UI thread finishes its
                    // current work, after the dialog shown just above has been attached.
                    edNameMedication.post(ActionRunnable(4, edNameMedication))
                }

                activity.lastClickTime = Calendar.getInstance().timeInMillis
            }

            // The four frequency actions pass counts 1 to 4 to selectFrequency with no debounce.
            SIMPLE_DAY -> activity.selectFrequency(1)
            TWICE_DAY -> activity.selectFrequency(2)
            THREE_DAY -> activity.selectFrequency(3)
            FOUR_DAY -> activity.selectFrequency(4)

            else -> {
                // The question dialog also catches any action code not matched above.
                val time = Calendar.getInstance().timeInMillis
                if (time - activity.lastClickTime > 400) {
                    val dialog = AlertDialogBuilder(activity)
                    val view = activity.layoutInflater.inflate(R.layout.item_reminder_question, null)
                    dialog.setView(view)

                    val questionDialog = dialog.create()
                    questionDialog.show()

                    // As with the advice dialog, the buttons are looked up only after show().
                    val ok = questionDialog.findViewById<Button>(R.id.ok)
                    ok!!.setOnClickListener(ReminderDialogClickListener(activity, questionDialog, 0))

                    val cancel = questionDialog.findViewById<Button>(R.id.cancel)
                    // Cancel gets DialogButtonListener with code 2, while OK gets
                    // ReminderDialogClickListener with code 0.
                    cancel!!.setOnClickListener(DialogButtonListener(questionDialog, 2))
                }

                activity.lastClickTime = Calendar.getInstance().timeInMillis
            }
        }
    }

    /**
     * The codes run 0 to 9, and their numeric order differs from the order of the branches in
     * onClick, e.g. ALARM_NAME is 3 but is handled after ALARM_TIME.
     */
    companion object {
        const val ALARM_DATE = 0
        const val ALARM_DOSE = 1
        const val SELECT_DAYS_OF_WEEK = 2
        const val ALARM_NAME = 3
        const val ALARM = 4
        const val ALARM_TIME = 5
        const val SIMPLE_DAY = 6
        const val TWICE_DAY = 7
        const val THREE_DAY = 8
        const val FOUR_DAY = 9
    }
}
