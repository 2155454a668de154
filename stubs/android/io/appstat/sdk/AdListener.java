package io.appstat.sdk;

import io.appstat.sdk.e.AdResult;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): the app-side ad listener; events go to the device log. */
public final class AdListener {
    private AdListener() {
    }

    public static void onAdDismissed(AdResult payload) {
        android.util.Log.d("AdListener", "dismissed");
    }

    public static void onAdCompleted(String completeUrl) {
        android.util.Log.d("AdListener", "completed " + completeUrl);
    }

    public static void onAdSkipped() {
        android.util.Log.d("AdListener", "skipped");
    }

    public static void onAdClicked() {
        android.util.Log.d("AdListener", "clicked");
    }
}
