/*
 * Ad container for banner-type responses. loadMarkup wraps the ad markup in a generated HTML page
 * and loads it into the WebView under GARRERA_SDK_BASE_URL. The WebViewClient lets that base page
 * load in place and reports a load through adEvents once it finishes with markup present. Any
 * other navigation is sent to an external ACTION_VIEW intent, with a click counted only while the
 * ad is showing. activity, showing, trackerClick, okHttpClient and adEvents come from
 * BaseAdContainer.
 */
package me.garrera.ads.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.garrera.ads.sdk.System.BaseAdContainer;
import me.garrera.ads.sdk.System.ResponseReader;

public class InterstitialAdContainer extends BaseAdContainer {

    public InterstitialAdContainer(Activity activity, String imp, String uuid) {
        super(activity, imp, uuid);
    }

    @Override
    public boolean checkValidBannerType(int type) {
        return type == GarreraAdsType.BANNER.getValue();
    }

    private WebViewClient webViewClient = new WebViewClient() {

        // Returning false lets the WebView load the URL itself; true means the URL was handled
        // here. The base URL stays in the WebView, and everything else is opened externally. If no
        // app can handle the URL, the WebView loads it instead. The click tracker fires before the
        // launch, so a click is counted even when startActivity fails.
        private boolean handleOverrideUrl(WebView view, String url) {
            if (url.equals(GarreraUtils.GARRERA_SDK_BASE_URL)) {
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
        public void onPageFinished(WebView view, String url) {
            // Both the exact base URL and non-null adm are required, so a finished load of any
            // other page never reports onLoad.
            if (url.equals(GarreraUtils.GARRERA_SDK_BASE_URL) && parsedResponse != null && parsedResponse.adm != null) {
                adEvents.onLoad();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleOverrideUrl(view, request.getUrl().toString());
        }

        // Older Android versions call this String overload instead of the WebResourceRequest one;
        // both share handleOverrideUrl.
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleOverrideUrl(view, url);
        }
    };

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    @Override
    public void loadMarkup(WebView webView, ResponseReader.ParsedResponse parsedResponse) {
        // Runs first so the WebView is set up before any content is loaded.
        configureWebView();

        int bannerWidth = parsedResponse.bannerWidth;
        int bannerHeight = parsedResponse.bannerHeight;
        boolean bannerAdaptive = parsedResponse.bannerAdaptive;
        String markup = parsedResponse.adm;

        String bodyStyle = "";
        // Non-adaptive banners get a container fixed at the banner size; for example, 320 by 50
        // gives "width: 320px; height: 50px;". Adaptive banners leave the container unsized.
        bodyStyle += bannerAdaptive ? "" : "width: " + bannerWidth + "px; height: " + bannerHeight + "px;";
        bodyStyle += "padding: 0; border: 0; margin: 0;";

        // Scales the fixed-size container to fit the viewport while keeping its aspect ratio. For
        // a 360x640 body and a 320x50 banner, scale = min(360/320, 640/50) = min(1.125, 12.8) =
        // 1.125. The script reruns on every resize.
        String script = "(function(){" +
                "var containerWidth = " + bannerWidth + ";" +
                "var containerHeight = " + bannerHeight + ";" +
                "var container = document.getElementById('garrera-container');" +
                "function handleResize() { " +
                "  var bodyWidth = document.body.clientWidth; " +
                "  var bodyHeight = document.body.clientHeight; " +
                "  var scale = Math.min(bodyWidth/containerWidth, bodyHeight/containerHeight); " +
                "  container.style.transform = 'scale('+scale+')';" +
                "}" +
                "window.addEventListener('resize', handleResize);" +
                "handleResize();" +
                "})();";
        // Only non-adaptive banners get the script, since adaptive ones have no fixed size to
        // scale.
        String script_tag = bannerAdaptive ? "" : "<script>" + script + "</script>";
        // The flex body fills the viewport and centres the container, and the markup is inserted
        // unchanged inside the container div.
        String html = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">" +
                "</head>" +
                "<body style=\"" +
                "display: flex; justify-content: center; align-items: center;" +
                "width: 100vw; height: 100vh;" +
                "padding: 0; border: 0; margin: 0;\">" +
                "<div id=\"garrera-container\" style=\"" + bodyStyle + "\">" +
                markup +
                "</div>" +
                script_tag +
                "</body>" +
                "</html>";
        // Using this base URL makes the loaded page's URL equal GARRERA_SDK_BASE_URL, which is what
        // handleOverrideUrl and onPageFinished recognise.
        webView.loadDataWithBaseURL(GarreraUtils.GARRERA_SDK_BASE_URL, html, "text/html", null, null);
    }
}
