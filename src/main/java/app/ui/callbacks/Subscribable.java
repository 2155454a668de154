/*
 * Two-method contract for attaching to and detaching from a given Activity, which is passed to
 * both calls.
 */
package app.ui.callbacks;

import android.app.Activity;

public interface Subscribable {
    void subscribe(Activity activity);
    void unsubscribe(Activity activity);
}
