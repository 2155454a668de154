package io.appstat.sdk.f;

import android.content.Context;
import io.appstat.sdk.e.MtAd;
import io.appstat.sdk.k.InterstitialView;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): the promo ad view: no ad, only the close button. */
public class PromoAdView extends InterstitialView {
    public PromoAdView(Context context) {
        super(context);
    }

    public void setAd(MtAd ad) {
    }
}
