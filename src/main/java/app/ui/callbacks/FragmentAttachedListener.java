/*
 * Single-method callback that receives the Activity when fragmentAttached is called.
 */
package app.ui.callbacks;

import android.app.Activity;

public interface FragmentAttachedListener {
    void fragmentAttached(Activity activity);
}
