/*
 * Shows a privacy policy page bundled in the app's assets inside a full-screen WebView, with a
 * progress bar that stays visible until the page finishes loading. onCreate sets the window flags
 * and layout, then myAppUIMethod binds and configures the views, then initializeApp loads the
 * page. That order matters because initializeApp uses the webview and barProgress fields that
 * myAppUIMethod assigns.
 */
package peldaria.glitchvideo.photoeditor.AllFilesActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import peldaria.glitchvideo.photoeditor.R;

public class PrivacyConditions extends Activity {
    public ProgressBar barProgress;
    private Context privacyContext;
    private WebView webview;

    private void myAppUIMethod() {
        this.barProgress = findViewById(R.id.progress_bar);
        this.webview = findViewById(R.id.wv_privacy_policy);
        // JavaScript and DOM storage are turned on for the page, caching is off so the asset is
        // read fresh each time, and zoom is allowed by gesture without on-screen controls.
        WebSettings webSettings = this.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        this.webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webview.setScrollbarFadingEnabled(true);
        // API 19 and newer draw the WebView on a hardware layer, while older releases fall back to
        // a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            this.webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TextView tv = findViewById(R.id.tv_heading);
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf"));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.policy_apps);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.privacyContext = this;
        myAppUIMethod();
        initializeApp();
    }

    /**
     * Takes a View so it can be wired as a click handler, and just performs the normal back
     * navigation that closes this screen.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    private void initializeApp() {
        this.webview.loadUrl("file:///android_asset/privacy_policy.html");
        this.webview.requestFocus();
        // The bar is shown when loading starts and hidden only in onPageFinished of the client set
        // below.
        this.barProgress.setVisibility(View.VISIBLE);
        this.webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                try {
                    barProgress.setVisibility(View.GONE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }
}
