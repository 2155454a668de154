/*
 * Focuses an input for typing: when run, it queues a keyboard request for the field's inner
 * TextInputEditText 200 ms later on the main thread, and it wires that field's Done key to press a
 * given button through ImeDoneClickListener.
 */
package app.drug.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

import app.notification.ShowKeyboardRunnable;
import ru.weltedex.analogilekarstv.views.ValidationEditText;

public final class DelayedEditorSetupRunnable implements Runnable {
    /**
     * Chooses the branch in run; both branches do the same work and differ only in the mode handed
     * on to ImeDoneClickListener, 0 for mode 0 and 1 for any other value.
     */
    public final int mode;
    public final ValidationEditText editText;
    public final Button button;

    public DelayedEditorSetupRunnable(ValidationEditText validationEditText, Button button, int i) {
        this.mode = i;
        this.editText = validationEditText;
        this.button = button;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ValidationEditText editText = this.editText;
                TextInputEditText view = editText.getTextInputEditText();
                // The keyboard request runs no sooner than 200 ms from now, while the listener on
                // the next line is attached at once, so Done already works when the keyboard
                // appears.
                new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardRunnable(view, 0), 200L);
                editText.getTextInputEditText().setOnEditorActionListener(new ImeDoneClickListener(this.button, 0));
                return;
            }
            default: {
                ValidationEditText editText2 = this.editText;
                TextInputEditText view2 = editText2.getTextInputEditText();
                new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardRunnable(view2, 0), 200L);
                editText2.getTextInputEditText().setOnEditorActionListener(new ImeDoneClickListener(this.button, 1));
                return;
            }
        }
    }
}
