/*
 * Turns the Done action of a soft keyboard into a click on a button: when the editor reports
 * action id 6 (IME_ACTION_DONE), it logs the event, calls the button's click listener and reports
 * the action as handled.
 */
package app.drug.ui;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import config.BuildConfig;
import app.data.ReminderRepository;

import java.util.logging.Logger;

public final class ImeDoneClickListener implements TextView.OnEditorActionListener {
    /**
     * Selects a branch in onEditorAction, but every value leads to the same behaviour, so the mode
     * does not change what happens.
     */
    public final int mode;
    public final Button button;

    public ImeDoneClickListener(Button button, int i) {
        this.mode = i;
        this.button = button;
    }

    @Override
    public final boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0: {
                boolean z = false;
                // Any other action id, such as Next or Search, returns false so the system's
                // default handling still runs.
                if (i == 6) {
                    // The message reaches ReminderRepository only when BuildConfig.logTarget is
                    // set, while java.util.logging at FINE level receives it every time.
                    if (BuildConfig.logTarget != null) {
                        ReminderRepository.logMessage("DrugWithAnalogFragment", "call button click from IME_ACTION_DONE");
                    }
                    Logger logger = Logger.getLogger("DrugWithAnalogFragment");
                    logger.fine("call button click from IME_ACTION_DONE");
                    // callOnClick runs the button's attached listener directly, so pressing Done
                    // does whatever tapping the button does.
                    this.button.callOnClick();
                    z = true;
                }
                return z;
            }
            default: {
                boolean z2 = false;
                if (i == 6) {
                    if (BuildConfig.logTarget != null) {
                        ReminderRepository.logMessage("DrugWithAnalogFragment", "call button click from IME_ACTION_DONE");
                    }
                    Logger logger2 = Logger.getLogger("DrugWithAnalogFragment");
                    logger2.fine("call button click from IME_ACTION_DONE");
                    this.button.callOnClick();
                    z2 = true;
                }
                return z2;
            }
        }
    }
}
