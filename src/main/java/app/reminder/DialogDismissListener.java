/*
 * Click listener for dialog buttons that always ends by dismissing its dialog, sometimes after one
 * extra step. Kind 0 first records that the user refused the autostart permission. Kind 5 turns
 * off the notification flag in the shared drug settings. The default branch asks the in-app update
 * helper to check for an update and logs any exception rather than letting it escape. Kinds 1 to 4
 * only dismiss.
 */
package app.reminder;

import android.app.Dialog;
import android.view.View;

import java.util.logging.Logger;

import app.data.DrugRepository;
import app.data.ReminderRepository;
import c5.Intrinsics;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity;
import logging.AppLog;
import config.BuildConfig;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Dialog dialog = this.dialog;
        switch (kind) {
            case 0: {
                int i = ReminderActivity.defaultValue;
                // The refusal goes to the repository log only when BuildConfig.DEBUG is non-null.
                // It goes to java.util.logging at fine level in every case.
                if (BuildConfig.DEBUG != null) {
                    ReminderRepository.logMessage("ReminderActivity", "User DISAGREE grant autostart permission !");
                }
                Logger logger = Logger.getLogger("ReminderActivity");
                Intrinsics.checkNotNullExpressionValue("getLogger(...)", logger);
                logger.fine("User DISAGREE grant autostart permission !");
                dialog.dismiss();
                return;
            }
            case 1: {
                int i = ReminderActivity.defaultValue;
                dialog.dismiss();
                return;
            }
            case 2: {
                int i = ReminderActivity.defaultValue;
                dialog.dismiss();
                return;
            }
            case 3: {
                int i = ReminderActivity.defaultValue;
                dialog.dismiss();
                return;
            }
            case 4: {
                int i = ReminderActivity.defaultValue;
                dialog.dismiss();
                return;
            }
            case 5:
                // Writes to a static settings object, so every reader of DrugRepository.settings
                // sees notifications as off from now on, not only this dialog.
                DrugRepository.settings.notificationEnabled = false;
                dialog.dismiss();
                return;
            default:
                // The update check is wrapped so that a thrown exception still reaches the dismiss
                // call below; without the catch the dialog would stay open.
                try {
                    ReminderRepository reminderRepository = ResourceProvider.repository;
                    ReminderRepository.getInAppUpdateUtils().checkForUpdate();
                } catch (Exception e) {
                    // The log text is built from the exception's message, which can be null for
                    // exceptions created without one.
                    String message = AppLog.buildMessage("ex = ", e.getMessage(), "msg");
                    if (BuildConfig.DEBUG != null) {
                        ReminderRepository.logMessage("PopUpUtils", message);
                    }
                    AppLog.logException("PopUpUtils", "getLogger(...)", message);
                }
                dialog.dismiss();
                return;
        }
    }
}
