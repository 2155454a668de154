/*
 * Click handler for the reminder screen's dialog buttons, chosen by kind. Kind 0 clears the chosen
 * reminder times, hides the multiple-times card and fades the frequency selector back in. Kind 1
 * accepts leaving without saving and finishes the activity. Kind 2 stays and runs
 * checkUnsavedChanges again. Kind 3 turns the reminder switch off, and any higher kind turns it
 * on. Every branch cancels the dialog; kinds 1, 2 and the default do so first.
 */
package app.reminder;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import c5.Intrinsics;
import coroutines.CoroutineLauncher;
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity;
import app.data.ReminderRepository;
import logging.AppLog;
import config.BuildConfig;
import ui.holder.ReminderBinding;

public final class ReminderDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final ReminderActivity activity;

    public ReminderDialogClickListener(Dialog reminderDialog, ReminderActivity reminderActivity, int i) {
        this.kind = i;
        this.dialog = reminderDialog;
        this.activity = reminderActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Dialog dialog = this.dialog;
        ReminderActivity activity = this.activity;
        switch (kind) {
            case 0: {
                ReminderBinding reminderBinding = activity.binding;
                if (reminderBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE, so the card also stops taking up space in the layout.
                reminderBinding.multipleTimesCard.setVisibility(8);
                ReminderBinding reminderBinding2 = activity.binding;
                if (reminderBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view2 = reminderBinding2.frequencyLayout;
                if (reminderBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Animates the frequency layout by its own current height, the opposite sign to
                // the negative shift applied when each time is added.
                ReminderActivity.animateViewHeight(view2, view2.getHeight());
                // Empties the activity's chosen times before the adapter refresh, so the redraw
                // runs after the list has changed.
                activity.selectedTimeMillis.clear();
                activity.getAdapter().refresh();
                ReminderBinding reminderBinding4 = activity.binding;
                if (reminderBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activity.fadeInView(reminderBinding4.frequencySelector);
                dialog.cancel();
                return;
            }
            case 1: {
                int i = ReminderActivity.defaultValue;
                dialog.cancel();
                // The dialog is cancelled before finish, so it does not stay attached to a
                // finishing activity.
                activity.finish();
                if (BuildConfig.DEBUG != null) {
                    ReminderRepository.logMessage("ReminderActivity", "User accept exit settings without saving!");
                }
                AppLog.log("ReminderActivity", "getLogger(...)", "User accept exit settings without saving!");
                return;
            }
            case 2: {
                int i = ReminderActivity.defaultValue;
                dialog.cancel();
                // The user chose to stay, so the unsaved-changes check runs again.
                activity.checkUnsavedChanges();
                if (BuildConfig.DEBUG != null) {
                    ReminderRepository.logMessage("ReminderActivity", "User dismiss exit settings without saving.");
                }
                AppLog.log("ReminderActivity", "getLogger(...)", "User dismiss exit settings without saving.");
                return;
            }
            case 3: {
                ReminderBinding reminderBinding5 = activity.binding;
                if (reminderBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Setting the switch through setChecked also runs any checked-change listener
                // attached to it.
                reminderBinding5.reminderSwitch.setChecked(false);
                dialog.cancel();
                return;
            }
            // Every kind above 3 lands here; the switch is turned back on after the dialog closes.
            default: {
                int i = ReminderActivity.defaultValue;
                dialog.cancel();
                ReminderBinding reminderBinding6 = activity.binding;
                if (reminderBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                reminderBinding6.reminderSwitch.setChecked(true);
                return;
            }
        }
    }

    /**
     * Same as the other constructor, with the activity and dialog arguments in swapped order.
     */
    public ReminderDialogClickListener(ReminderActivity reminderActivity, Dialog reminderDialog, int i) {
        this.kind = i;
        this.activity = reminderActivity;
        this.dialog = reminderDialog;
    }
}
