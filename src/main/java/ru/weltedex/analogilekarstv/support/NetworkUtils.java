package ru.weltedex.analogilekarstv.support;

import android.content.Context;

/** The old screens' online check: the app's own (data.Repository.isOnline). */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        return data.Repository.INSTANCE.isOnline();
    }
}
