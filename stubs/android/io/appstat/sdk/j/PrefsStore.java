package io.appstat.sdk.j;

import android.content.Context;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): the SDK's one-time flags, kept in its own preferences file. */
public final class PrefsStore {
    private PrefsStore() {
    }

    public static boolean isFlagSet(Context context, String flag) {
        return context.getSharedPreferences("appstat_sdk", 0).getBoolean(flag, false);
    }

    public static void setFlag(Context context, String flag) {
        context.getSharedPreferences("appstat_sdk", 0).edit().putBoolean(flag, true).apply();
    }
}
