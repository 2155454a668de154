package io.appstat.sdk.g;

import io.appstat.sdk.e.InterstitialAd;
import io.appstat.sdk.e.MtAd;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): the loaded ad configuration: an interstitial ("IN") slot that holds no ad. */
public final class AdConfig {
    private AdConfig() {
    }

    public static String getAdType() {
        return "IN";
    }

    public static InterstitialAd getInterstitialAd() {
        return null;
    }

    public static MtAd getMtAd() {
        return null;
    }
}
