/*
 * Returns the platform's default shared-preferences file name for a context, through
 * PreferenceManager; the class keeps no state.
 */
package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/** The name of the default shared-preferences file, under the names the code calls. */
public final class PreferenceNameProvider {
    /**
     * The class has only static methods, so no instance is ever made.
     */
    private PreferenceNameProvider() {
    }

    public static String getPreferenceName(Context context) {
        return PreferenceManager.getDefaultSharedPreferencesName(context);
    }

    /**
     * This and the two methods below delegate to getPreferenceName, so all four return the same
     * name.
     */
    public static String getPreferencesName(Context context) {
        return getPreferenceName(context);
    }

    public static String preferencesName(Context context) {
        return getPreferenceName(context);
    }

    public static String getName(Context context) {
        return getPreferenceName(context);
    }
}
