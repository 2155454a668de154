/*
 * Two static helpers. The first returns the main navigation host view through requireViewById,
 * which throws instead of returning null when the id is absent. The second marks a notification
 * action builder with no semantic action.
 */
package app.util;

import android.app.Activity;
import android.app.Notification;
import android.view.View;

import ru.weltedex.analogilekarstv.R;

public abstract class CompatHelper {

    public static View getActivityView(Activity activity) {
        return activity.requireViewById(R.id.nav_host_fragment_activity_main);
    }

    public static void setDefaultSemanticAction(Notification.Action.Builder builder) {
        builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }
}
