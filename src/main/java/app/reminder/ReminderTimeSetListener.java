/*
 * Handles a time chosen in the reminder screen's time picker. The hour and minute are set on the
 * given calendar's date, turned into milliseconds and appended to the activity's chosen times. The
 * adapter's list is sorted when it has more than one entry and then refreshed. The frequency
 * layout and times list are then shifted, and the multiple-times card is shown once two or more
 * times are chosen. On the first pick the frequency selector is also animated.
 */
package app.reminder;

import android.app.TimePickerDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Logger;

import app.data.ReminderRepository;
import app.drug.adapter.ReminderTimeAdapter;
import app.drug.adapter.SortComparator;
import c5.Intrinsics;
import kotlin.collections.CollectionsKt;
import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity;
import config.BuildConfig;
import ui.holder.ReminderBinding;

public final class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    /**
     * The calendar keeps its date between picks; each pick overwrites only its time fields.
     */
    public final Calendar calendar;
    public final ReminderTimeAdapter adapter;
    public final ReminderActivity activity;

    public ReminderTimeSetListener(ReminderActivity reminderActivity, Calendar calendar, ReminderTimeAdapter reminderTimeAdapter) {
        this.activity = reminderActivity;
        this.calendar = calendar;
        this.adapter = reminderTimeAdapter;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        ReminderActivity reminderActivity = this.activity;
        ArrayList arrayList = reminderActivity.selectedTimeMillis;
        // Checked before the add below, so the animation runs only when the first time is chosen.
        if (arrayList.isEmpty()) {
            ReminderBinding reminderBinding = reminderActivity.binding;
            if (reminderBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view = reminderBinding.frequencySelector;
            Animation loadAnimation = AnimationUtils.loadAnimation(reminderActivity, R.anim.fade_in_anim);
            Intrinsics.checkNotNullExpressionValue("loadAnimation(...)", loadAnimation);
            view.startAnimation(loadAnimation);
            loadAnimation.setAnimationListener(new AnimationCallbacks(1, view));
        }
        Calendar calendar = this.calendar;
        // 11, 12, 13 and 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. Zeroing the
        // last two makes equal picks give equal values; picking 8:30, for example, stores
        // 08:30:00.000 on the calendar's date.
        calendar.set(11, i);
        calendar.set(12, i2);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // Duplicates are not filtered, so picking the same time twice adds two equal entries.
        arrayList.add(Long.valueOf(calendar.getTimeInMillis()));
        ReminderTimeAdapter reminderTimeAdapter = this.adapter;
        List list = reminderTimeAdapter.times;
        // Sorting is skipped for zero or one entry, where the order cannot change.
        if (list.size() > 1) {
            CollectionsKt.sortWith(list, new SortComparator(0, reminderTimeAdapter));
        }
        reminderTimeAdapter.refresh();
        ReminderBinding reminderBinding2 = reminderActivity.binding;
        if (reminderBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view2 = reminderBinding2.frequencyLayout;
        // The frequency layout and the times list both shift by minus slideDistance, so they move together.
        ReminderActivity.animateViewHeight(view2, reminderActivity.slideDistance * (-1));
        ReminderBinding reminderBinding3 = reminderActivity.binding;
        if (reminderBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ReminderActivity.animateViewHeight(reminderBinding3.timesRecycler, reminderActivity.slideDistance * (-1));
        if (BuildConfig.DEBUG != null) {
            ReminderRepository.logMessage("ReminderActivity", "animateHeight");
        }
        Logger logger = Logger.getLogger("ReminderActivity");
        Intrinsics.checkNotNullExpressionValue("getLogger(...)", logger);
        logger.fine("animateHeight");
        // The count includes the entry just added, so the card appears on the second pick; 0 is
        // View.VISIBLE.
        if (arrayList.size() > 1) {
            ReminderBinding reminderBinding4 = reminderActivity.binding;
            if (reminderBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            reminderBinding4.multipleTimesCard.setVisibility(0);
        }
    }
}
