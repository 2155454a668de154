/*
 * Callback that receives a Boolean login state. When logged in, it processes a message for the
 * main activity; otherwise it tells the user they are not logged in. The message and showToast
 * flag are fixed at construction and passed on unchanged.
 */
package app.reminder;

import android.widget.Toast;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import ru.weltedex.analogilekarstv.R;
import ru.weltedex.analogilekarstv.ui.activity.MainActivity;

public final class MainActivityResultHandler implements Function1 {
    public final MainActivity activity;
    public final String message;
    public final boolean showToast;

    public MainActivityResultHandler(MainActivity mainActivity, String str, boolean z) {
        this.activity = mainActivity;
        this.message = str;
        this.showToast = z;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean; anything else fails on the cast or the
        // unboxing.
        boolean isLoggedIn = ((Boolean) obj).booleanValue();
        MainActivity activity = this.activity;
        if (isLoggedIn) {
            MainSearchSubmitCoroutineKt.processResult(activity, this.message, this.showToast);
        } else {
            // Duration 0 is Toast.LENGTH_SHORT; the text comes from the user_not_logged_in string
            // resource.
            Toast.makeText(activity, activity.getResources().getText(R.string.user_not_logged_in), 0).show();
        }
        return Unit.INSTANCE;
    }
}
