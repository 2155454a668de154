package ru.weltedex.analogilekarstv.util;

import android.content.Context;
import android.provider.Settings;

import data.Repository;
import ru.weltedex.analogilekarstv.ResourceProvider;

/**
 * The older screens' network helpers, handed on to the app's own online check
 * (Repository.isOnline) and device id (ResourceProvider.deviceId).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isOnline(Context context) {
        return Repository.INSTANCE.isOnline();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }

    /** The device id sent with ratings and reviews. */
    public static String getDeviceId(Context context) {
        String deviceId = ResourceProvider.deviceId;
        return deviceId != null ? deviceId
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Now, in unix seconds (the API's review dates). */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000L;
    }
}
