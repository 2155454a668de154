package me.garrera.ads.sdk;

/** STAND-IN for the garrera ad SDK's resource class (the SDK is not rebuilt here): its ids are the app's. */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int close = ru.weltedex.analogilekarstv.R.id.close;
    }
}
