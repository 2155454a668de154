package io.appstat.sdk.e;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): an interstitial ad; AdConfig never hands one out. */
public class InterstitialAd {
    public String getCompleteUrl() {
        return "";
    }

    public String getCompleteTrackingUrl() {
        return "";
    }

    public String getTrackingUrl() {
        return "";
    }
}
