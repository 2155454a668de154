package io.appstat.sdk.k;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import io.appstat.sdk.d.AdActivityListener;
import io.appstat.sdk.e.AdResult;
import io.appstat.sdk.e.InterstitialAd;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): the interstitial ad view: an empty ad whose close button dismisses it. */
public class InterstitialView extends FrameLayout {
    private AdActivityListener listener;

    public InterstitialView(Context context) {
        super(context);
        ImageButton close = new ImageButton(context);
        close.setId(ru.weltedex.analogilekarstv.R.id.close);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdDismissed(new AdResult());
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setActivityInterstitialAdListener(AdActivityListener listener) {
        this.listener = listener;
    }

    public void setAd(InterstitialAd ad) {
    }
}
