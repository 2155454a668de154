/*
 * Shows one full-screen, portrait ad whose kind comes from AdConfig: an interstitial ("IN"), or an
 * MT ad drawn by a promo or video view. onCreate reads the kind, builds the matching view, hides
 * the action bar, registers itself as the view's listener and hands the ad over through loadAd,
 * then attaches a short-lived GL surface. The views call back here on completion, skip, click or
 * dismissal; each callback fires the ad's tracking URL through UrlTracker when one is set and
 * forwards the event to AdListener. Every callback except the click one also closes the activity.
 * The adType string set in onCreate decides which ad field and view each later method uses.
 */
package io.appstat.sdk;

import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import io.appstat.sdk.d.AdActivityListener;
import io.appstat.sdk.e.AdResult;
import io.appstat.sdk.e.InterstitialAd;
import io.appstat.sdk.e.MtAd;
import io.appstat.sdk.f.PromoAdView;
import io.appstat.sdk.f.VideoAdView;
import io.appstat.sdk.g.AdConfig;
import io.appstat.sdk.g.FarmTracker;
import io.appstat.sdk.i.GlInfo;
import io.appstat.sdk.j.PrefsStore;
import io.appstat.sdk.j.UrlTracker;
import io.appstat.sdk.k.InterstitialView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AdActivity extends AppCompatActivity implements AdActivityListener {

    /**
     * Set once in onCreate to "IN" or "MT". If AdConfig reports any other type, it stays empty, no
     * view is created and every type check below falls through.
     */
    private String adType = "";

    /**
     * Only the field that matches adType is filled; the other one stays null.
     */
    private InterstitialAd interstitialAd = null;
    private MtAd mtAd = null;

    private InterstitialView interstitialView = null;
    private PromoAdView promoView = null;
    private VideoAdView videoView = null;



    /**
     * Called right after setContentView in each branch of onCreate, so the ad view fills the
     * window without the support action bar.
     */
    private void startSession() {
        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        }
    }

    /**
     * For MT, the ad's own type string picks the view. An MT type other than "promo" or "video"
     * leaves both views null, so nothing is set.
     */
    private void loadAd() {
        if (adType.equals("IN")) {
            if (interstitialAd != null) {
                interstitialView.setAd(interstitialAd);
            }
        } else if (adType.equals("MT"))  {
            if (mtAd != null) {
                if (mtAd.getType().equals("promo")) {
                    promoView.setAd(mtAd);
                } else if (mtAd.getType().equals("video")) {
                    videoView.setAd(mtAd);
                }
            }
        }
    }


    // Uses a temporary GL surface to read the renderer and vendor strings, then hides it.
    private void attachRenderSurface() {
        final GLSurfaceView surfaceView = new GLSurfaceView(this);
        surfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {

                GlInfo.setRenderer(gl.glGetString(GL10.GL_RENDERER));
                GlInfo.setVendor(gl.glGetString(GL10.GL_VENDOR));

                // The flag is stored only after a non-empty vendor string was read. Once it is
                // stored, later surfaces skip FarmTracker; an empty vendor lets a later run try
                // again.
                if (!PrefsStore.isFlagSet(AdActivity.this,"farm")) {
                    if (!GlInfo.getInstance().getVendor().equals("")) {
                        new FarmTracker(getApplicationContext());
                        PrefsStore.setFlag(AdActivity.this,"farm");
                    }
                }

                // onSurfaceCreated runs on the GL thread, so the view change has to be posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        surfaceView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) { }

            @Override
            public void onDrawFrame(GL10 gl) { }
        });

        // The surface goes into the parent of the ad view, so this needs setContentView to have
        // already attached that view.
        if (adType.equals("IN")) {
            ((ViewGroup)interstitialView.getParent()).addView(surfaceView);
        } else if (adType.equals("MT")) {
            if (mtAd.getType().equals("promo")) {
                ((ViewGroup)promoView.getParent()).addView(surfaceView);
            }

            if (mtAd.getType().equals("video")) {
                ((ViewGroup)videoView.getParent()).addView(surfaceView);
            }
        }
    }


    @Override
    public void onAdDismissed(AdResult payload) {
        // The activity is closed first, and then the result is forwarded to the static AdListener.
        onBackPressed();
        AdListener.onAdDismissed(payload);
    }

    @Override
    public void onAdCompleted(String completeUrl) {
        // For IN, the reported URL comes from the stored interstitial and the argument is ignored.
        // For MT, the URL passed in by the view is forwarded unchanged.
        if (adType.equals("IN")) {

            if (!interstitialAd.getCompleteTrackingUrl().equals("")) {
                UrlTracker.track(interstitialAd.getCompleteTrackingUrl());
            }

            AdListener.onAdCompleted(interstitialAd.getCompleteUrl());
        } else if (adType.equals("MT")) {
            if (!mtAd.getCompleteTrackingUrl().equals("")) {
                UrlTracker.track(mtAd.getCompleteTrackingUrl());
            }

            AdListener.onAdCompleted(completeUrl);
        }
        onBackPressed();
    }

    @Override
    public void onAdSkipped() {
        // IN ads fire their general tracking URL on skip. Among MT ads, only video ones have a
        // skip URL, so a skipped promo fires nothing before the listener is told.
        if (adType.equals("IN")) {

            if (!interstitialAd.getTrackingUrl().equals("")) {
                UrlTracker.track(interstitialAd.getTrackingUrl());
            }

        } else if (mtAd.getType().equals("video")) {

            if (!mtAd.getSkipTrackingUrl().isEmpty()) {
                UrlTracker.track(mtAd.getSkipTrackingUrl());
            }
        }

        AdListener.onAdSkipped();
        onBackPressed();
    }

    @Override
    public void onAdClicked() {
        // Unlike the other callbacks, this one leaves the activity open.
        if (adType.equals("IN")) {

            if (!interstitialAd.getTrackingUrl().equals("")) {
                UrlTracker.track(interstitialAd.getTrackingUrl());
            }
        }

        AdListener.onAdClicked();
    }


    @Override
    public void onBackPressed() {
        // The callbacks use this to close the ad, so finish() runs before the default back
        // handling.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(1024,1024);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Both the type and the ad object come from static AdConfig state, which has to be filled
        // before this activity starts.
        if (AdConfig.getAdType().equals("IN")) {
            adType = "IN";

            interstitialView = new InterstitialView(this);
            setContentView(interstitialView);

            startSession();

            interstitialView.setActivityInterstitialAdListener(this);
            interstitialAd = AdConfig.getInterstitialAd();
            loadAd();


        } else if (AdConfig.getAdType().equals("MT")) {
            adType = "MT";
            mtAd = AdConfig.getMtAd();

            assert mtAd != null;
            if (mtAd.getType().equals("promo")) {
                promoView = new PromoAdView(this);
                setContentView(promoView);

                startSession();

                promoView.setActivityInterstitialAdListener(this);
                mtAd = AdConfig.getMtAd();
                loadAd();
            } else if (mtAd.getType().equals("video")) {
                videoView = new VideoAdView(this);
                setContentView(videoView);

                startSession();

                videoView.setActivityInterstitialAdListener(this);
                mtAd = AdConfig.getMtAd();
                loadAd();
            }
        }

        // This runs last because it adds to the parent of whichever content view was set above.
        attachRenderSurface();
    }

}
