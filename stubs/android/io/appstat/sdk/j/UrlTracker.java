package io.appstat.sdk.j;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): the tracking-URL call; the URL goes to the device log, nothing is requested. */
public final class UrlTracker {
    private UrlTracker() {
    }

    public static void track(String url) {
        android.util.Log.d("UrlTracker", url);
    }
}
