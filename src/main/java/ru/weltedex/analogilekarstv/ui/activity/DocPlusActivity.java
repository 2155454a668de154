/*
 * Opens a consultation web page inside the app under a toolbar with a back arrow. onCreate
 * inflates activity_doc_plus first, then sets up the toolbar and the WebView, because both look up
 * views from that layout.
 */
package ru.weltedex.analogilekarstv.ui.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.weltedex.analogilekarstv.R;

public class DocPlusActivity extends AppCompatActivity {

    void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Консультация врача");

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    void setupWebView() {
        WebView webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();

        // The settings are applied only if getSettings returns an object. The client setup and
        // page load below run either way.
        if(webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(true);

            webSettings.setDisplayZoomControls(false);
            webSettings.setBuiltInZoomControls(false);

            // LOAD_NO_CACHE makes each load go to the network instead of using cached responses.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAllowContentAccess(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            // Cut: setAppCacheEnabled(true), removed from WebSettings in API 33 (the app cache is gone).
        }

        webView.setScrollContainer(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://consult.medical-partner.example/app/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_plus);

        setupToolbar();
        setupWebView();
    }





}
