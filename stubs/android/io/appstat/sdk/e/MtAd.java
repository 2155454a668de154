package io.appstat.sdk.e;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): a promo or video ad; AdConfig never hands one out. */
public class MtAd {
    public String getType() {
        return "";
    }

    public String getCompleteTrackingUrl() {
        return "";
    }

    public String getSkipTrackingUrl() {
        return "";
    }
}
