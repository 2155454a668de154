/*
 * Action for the reminder settings screen. Kind 0 starts the save coroutine in the activity's
 * lifecycle scope. Every other kind compares what the form shows now with the activity's
 * savedState: the switch, end date, days, dosage, notes and the list of times. When nothing
 * differs it carries on through checkUnsavedChanges; when anything differs it shows a confirmation
 * dialog.
 */
package app.reminder;

import java.util.ArrayList;
import java.util.logging.Logger;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function0;
import c5.Intrinsics;
import app.download.ReminderState;
import app.data.ReminderRepository;
import coroutines.CoroutineLauncher;
import kotlin.Unit;
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity;
import config.BuildConfig;
import ui.holder.ReminderBinding;

public final class ReminderActivityAction implements Function0 {
    public final int kind;
    public final ReminderActivity activity;

    public ReminderActivityAction(ReminderActivity reminderActivity, int i) {
        this.kind = i;
        this.activity = reminderActivity;
    }

    @Override
    public final Object invoke() {
        // Starts true and is cleared by the comparison below; the kind 0 branch never reads it.
        boolean unchanged = true;
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ReminderActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int i = ReminderActivity.defaultValue;
                // Kind 0 (the save icon) launches suspend lambda 1, the save.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ReminderSuspendLambda(activity, null, 1), 3);
                return unit;
            }
            default:
                // The binding is re-read and re-checked before each field, and the first read that
                // finds it unassigned throws UninitializedPropertyAccessException.
                ReminderBinding reminderBinding = activity.binding;
                if (reminderBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked = reminderBinding.reminderSwitch.isChecked();
                ReminderBinding reminderBinding2 = activity.binding;
                if (reminderBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The end date is compared as the text shown in dayText, not as a parsed date, so
                // any difference in the displayed text counts as a change.
                String finalDate = reminderBinding2.dayText.getText().toString();
                ReminderBinding reminderBinding3 = activity.binding;
                if (reminderBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String daysText = reminderBinding3.daysText.getText().toString();
                ReminderBinding reminderBinding4 = activity.binding;
                if (reminderBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String quantityText = reminderBinding4.quantityText.getText().toString();
                ReminderBinding reminderBinding5 = activity.binding;
                if (reminderBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String commentText = reminderBinding5.descriptionText.getText().toString();
                // Copies the adapter's times into a new list, so the comparison works on a
                // snapshot of what is currently on screen.
                ArrayList times = new ArrayList(activity.getAdapter().times);
                Intrinsics.checkNotNullParameter("finalDate", finalDate);
                Intrinsics.checkNotNullParameter("daysText", daysText);
                Intrinsics.checkNotNullParameter("quantityText", quantityText);
                Intrinsics.checkNotNullParameter("commentText", commentText);
                ReminderState reminderState = activity.savedState;
                // A null saved state always counts as changed. Otherwise one mismatch is enough:
                // the same times but a dosage of "2" instead of "1", for example, sets unchanged
                // to false. The saved times are compared with equals against the copied list.
                if (reminderState == null || reminderState.isEnabled != isChecked || !Intrinsics.areEqual(reminderState.notes, commentText) || !Intrinsics.areEqual(reminderState.daysRemaining, daysText) || !Intrinsics.areEqual(reminderState.endDate, finalDate) || !Intrinsics.areEqual(reminderState.dosagePerTake, quantityText) || !reminderState.times.equals(times)) {
                    unchanged = false;
                }
                if (unchanged) {
                    if (BuildConfig.DEBUG != null) {
                        ReminderRepository.logMessage("ReminderActivity", "states is compare (notification settings not changed)");
                    }
                    Logger logger = Logger.getLogger("ReminderActivity");
                    Intrinsics.checkNotNullExpressionValue("getLogger(...)", logger);
                    logger.fine("states is compare (notification settings not changed)");
                    // No differences were found, so the activity's own unsaved-changes path runs
                    // instead of a dialog.
                    activity.checkUnsavedChanges();
                } else {
                    if (BuildConfig.DEBUG != null) {
                        ReminderRepository.logMessage("ReminderActivity", "states is NOT compare (some changes in notification settings!)");
                    }
                    Logger logger2 = Logger.getLogger("ReminderActivity");
                    Intrinsics.checkNotNullExpressionValue("getLogger(...)", logger2);
                    logger2.fine("states is NOT compare (some changes in notification settings!)");
                    // At least one field differs, so the confirmation dialog is shown instead.
                    activity.showConfirmDialog();
                }
                return unit;
        }
    }
}
