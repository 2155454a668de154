package listeners;

import android.view.View;

import app.reminder.FirstAidTipRunnable;
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity;

/**
 * Taps on the first-aid screen's learning overlay (kind 6): after the row-image hint
 * (FirstAidTipRunnable 0), a tap shows the checkbox hint (FirstAidTipRunnable 1).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final FirstAidActivity activity;

    public ActionClickListener(int kind, FirstAidActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.post(new FirstAidTipRunnable(activity, 1));
    }
}
