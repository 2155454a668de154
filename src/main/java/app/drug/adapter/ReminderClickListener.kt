/*
 * Handles clicks on one row of the reminder times list. Both kinds share the adapter's lastSeen
 * timestamp as a debounce. They refresh it on every click made while the row is bound, including
 * ignored ones, so a burst of taps acts only once. Kind 0 removes the time from the adapter,
 * resizes parts of the host activity, hides the several-times card and reveals the frequency
 * selector as times run out. Kind 1 opens a time picker preset to the row's time and leaves the
 * update to TimeSetListener.
 */
package app.drug.adapter

import android.app.TimePickerDialog
import android.view.View
import android.widget.LinearLayout
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity
import java.util.Calendar
import ru.weltedex.analogilekarstv.R

// Kind 0 removes a reminder time, kind 1 opens a picker to change it.
class ReminderClickListener(
    val reminder: ActionViewHolder,
    val pickerState: ReminderTimeAdapter,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 0) {
            val holder = reminder
            val adapterPos = holder.bindingAdapterPosition
            val binding = holder.binding
            // -1 means the holder is no longer bound to a position, so the click does nothing and
            // lastSeen stays unchanged.
            if (adapterPos != -1) {
                val clicked = Calendar.getInstance().getTimeInMillis()
                val adapter = pickerState
                val lastTime = adapter.lastSeen
                // Ignores clicks that follow the previous one within 400 ms.
                if (clicked - lastTime > 400L) {
                    val holder2 = reminder
                    val pos = holder2.bindingAdapterPosition
                    val adapter2 = pickerState
                    // The time is removed before notifyItemRemoved, so the adapter's count already
                    // matches when RecyclerView animates the removal.
                    adapter2.times.removeAt(pos)
                    adapter2.notifyItemRemoved(pos)
                    // The host activity is reached through the target of the adapter's onRemove.
                    val host = adapter2.onRemove.target as ReminderActivity

                    val row = binding.primary as LinearLayout
                    val parent = row.parent as View
                    val rowBinding = binding.primary as LinearLayout
                    // The removed row's height is read before any resizing and passed to
                    // animateViewHeight for frequencyLayout; the row's parent is animated with the
                    // host's slideDistance.
                    val measuredHeight = rowBinding.measuredHeight
                    val binding2 = host.slideDistance
                    // This list is taken from the host rather than the adapter, and it is read
                    // after the removal above.
                    val times = host.selectedTimeMillis

                    ReminderActivity.animateViewHeight(parent, binding2)
                    ReminderActivity.animateViewHeight(host.binding.frequencyLayout, measuredHeight)
                    // Checks the host's selected times. Fewer than two hides the several-times card (8 is
                    // GONE), and none also fades the frequency choice back in.
                    if (times.size < 2) {
                        host.binding.multipleTimesCard.visibility = 8
                    }
                    if (times.isEmpty()) {
                        host.fadeInView(host.binding.frequencySelector)
                    }
                }
                val adapter3 = pickerState
                adapter3.lastSeen = Calendar.getInstance().getTimeInMillis()
            }
        } else {
            val reminder = reminder
            val adapterPos = reminder.bindingAdapterPosition
            if (adapterPos != -1) {
                val clicked = Calendar.getInstance().getTimeInMillis()
                val adapter = pickerState
                val lastTime = adapter.lastSeen
                if (clicked - lastTime > 400L) {
                    val holder = reminder.binding.primary
                    val rootView = holder as LinearLayout
                    val context = rootView.context
                    val times = adapter.times
                    val position = reminder.bindingAdapterPosition
                    val rootView2 = Calendar.getInstance()
                    // Stored times are millisecond values; the Calendar turns the one at this
                    // position into the fields that preset the picker.
                    rootView2.setTimeInMillis((times.get(position) as Number).toLong())

                    val hour = rootView2.get(11)
                    val minute = rootView2.get(12)
                    val style = R.style.TimePickerDialogStyle
                    val listener = TimeSetListener(times, position, adapter)
                    // The true argument selects the 24-hour view; TimeSetListener gets the list,
                    // the position and the adapter so it can write back the chosen time.
                    TimePickerDialog(context, style, listener, hour, minute, true).show()
                }
                val adapter2 = pickerState
                // As in kind 0, the timestamp is refreshed whether or not the picker opened.
                adapter2.lastSeen = Calendar.getInstance().getTimeInMillis()
            }
        }
    }
}
