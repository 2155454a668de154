package io.appstat.sdk.d;

import io.appstat.sdk.e.AdResult;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): what an ad view reports to AdActivity. */
public interface AdActivityListener {
    void onAdDismissed(AdResult payload);

    void onAdCompleted(String completeUrl);

    void onAdSkipped();

    void onAdClicked();
}
