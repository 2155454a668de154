/*
 * Ad container for video and rewarded-video responses, driving an HTML player page read from the
 * player.html asset. load reads and caches the template. loadMarkup exposes garreraSdkJsInterface
 * and then loads the template under GARRERA_SDK_BASE_URL. The page fetches the ad markup and
 * reports load, volume, errors and completion back through that interface. show sets the starting
 * volume and calls adsManager.start() on the page, and completion posts a FinishEvent carrying
 * this container's uuid.
 */
package me.garrera.ads.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import l3.Eg4CP;

import me.garrera.ads.sdk.System.BaseAdContainer;
import me.garrera.ads.sdk.System.ResponseReader;

public class VideoAdContainer extends BaseAdContainer {

    /**
     * Cached after the first successful read, so later loads skip the asset read.
     */
    private String playerTemplate;

    private final GarreraSdkJsInterface garreraSdkJsInterface = new GarreraSdkJsInterface();

    /**
     * Last volume set from Java or reported by the page; starts at 0.
     */
    private float volume = 0f;

    /**
     * Flips between 0 and 1 when the current value is exactly one of them; a page-reported 0.3
     * would become 0.7.
     */
    private View.OnClickListener soundClickListener = v -> setVolume(volume = 1f - volume);

    /**
     * WebView calls must run on the UI thread, so the JavaScript call is posted there. The icon
     * threshold is 0.1, so a volume of 0.05 shows the unmute icon.
     */
    private void setVolume(float value) {
        volume = value;
        activity.runOnUiThread(() -> webView.loadUrl("javascript:adsManager.setVolume(" + value + ");"));
        if (soundButton != null) {
            soundButton.setImageResource(value > 0.1f ? R.drawable.ic_action_mute : R.drawable.ic_action_unmute);
        }
    }

    public VideoAdContainer(Activity activity, String imp, String uuid) {
        super(activity, imp, uuid);
    }

    @Override
    public boolean checkValidBannerType(int type) {
        return type == GarreraAdsType.VIDEO.getValue() || type == GarreraAdsType.REWARDED_VIDEO.getValue();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void configureWebView() {
        super.configureWebView();

        // The player page reaches this object as window.garreraSDK. loadMarkup calls
        // configureWebView before loading, so it exists when the page runs.
        webView.addJavascriptInterface(garreraSdkJsInterface, "garreraSDK");
        soundButton.setOnClickListener(soundClickListener);
    }

    @Override
    public boolean hasSoundButton() {
        return true;
    }

    private WebViewClient webViewClient = new WebViewClient() {
        private boolean handleOverrideUrl(WebView view, String url) {
            if (url.equals(GarreraUtils.GARRERA_SDK_BASE_URL)) {
                return false;
            }

            // Keeps javascript: URLs from being counted as clicks or sent to an external intent.
            if (url.startsWith("javascript:")) {
                return false;
            }

            if (showing) {
                trackerClick.call(okHttpClient);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                /*
                 * Handle the case where intent cannot handle the provided content.
                 * However, do not throw an ActivityNotFoundException if intent cannot
                 * handle the detected URL scheme.
                 */
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleOverrideUrl(view, request.getUrl().toString());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleOverrideUrl(view, url);
        }
    };


    @Override
    public void load(AdEvents events) {
        if (playerTemplate == null) {
            // A null result means the asset could not be opened or read; the failure goes to
            // adEvents and nothing further runs.
            playerTemplate = GarreraUtils.readTemplate(activity, "player.html");
            if (playerTemplate == null) {
                adEvents.onFail("Failed to load video player template.");
                return;
            }
        }
        Eg4CP.a();
    }

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    @Override
    public void loadMarkup(WebView webView, ResponseReader.ParsedResponse parsedResponse) {
        configureWebView();

        // The page is the template alone; the ad markup reaches it later through getAdMarkup.
        webView.loadDataWithBaseURL(GarreraUtils.GARRERA_SDK_BASE_URL, playerTemplate, "text/html", null, null);
    }

    @Override
    public void show() {
        Eg4CP.a();
        // Plain VIDEO starts muted and REWARDED_VIDEO at full volume. The volume command is queued
        // on the UI thread before the start command.
        boolean mute = parsedResponse.type == GarreraAdsType.VIDEO.getValue();
        setVolume(mute ? 0f : 1f);
        activity.runOnUiThread(() -> webView.loadUrl("javascript:adsManager.start();"));
    }

    @Override
    public boolean hasCloseButton() {
        // Rewarded videos, and a container with no response yet, get no close button; reportError
        // still calls setCloseButtonVisisble(true).
        return parsedResponse != null && parsedResponse.type != GarreraAdsType.REWARDED_VIDEO.getValue();
    }

    /**
     * JavascriptInterface methods are invoked on a WebView background thread, not the UI thread,
     * which is why reportLoad posts to the UI thread.
     */
    public class GarreraSdkJsInterface {

        private GarreraSdkJsInterface() {
        }

        @JavascriptInterface
        public void reportLoad() {
            activity.runOnUiThread(() -> adEvents.onLoad());
        }

        @JavascriptInterface
        public String getAdMarkup() {
            // Returns an empty string rather than null when there is no response or no markup.
            String adm = parsedResponse != null ? parsedResponse.adm : null;
            return adm != null ? adm : "";
        }

        @JavascriptInterface
        public void reportVolume(float value) {
            // Only records the page's volume so the next sound-button toggle starts from it; the
            // button icon is not updated here.
            volume = value;
        }

        @JavascriptInterface
        public void reportError(String msg) {
            VideoAdContainer.this.adEvents.onFail("VideoAd playback error: " + msg);
            // Cancelling the countdown and calling setCloseButtonVisisble(true) give the user a
            // way out of a failed ad, including a rewarded one.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            setCloseButtonVisisble(true);
        }

        @JavascriptInterface
        public void reportComplete() {
            // onComplete runs before the FinishEvent is posted; the FinishEvent closes the
            // InterstitialAdActivity whose id equals this uuid.
            adEvents.onComplete();
            org.greenrobot.eventbus.EventBus.getDefault().post(new InterstitialAdActivity.FinishEvent(uuid));
        }

        @JavascriptInterface
        public void reportClick() {

        }
    }

}
