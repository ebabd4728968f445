/*
 * Shows the ad page full screen in a WebView, loading the url extra passed by Pretio.show. The
 * close button calls finish, and finish is overridden to send the local closed broadcast, so any
 * close that goes through finish reports the dismissal to Pretio. The back key steps through web
 * history before it closes the activity.
 */
package com.solvebex.sdk.view;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.solvebex.sdk.R;
import com.solvebex.sdk.utils.Constants;

public class FullScreenInterstitialActivity extends AppCompatActivity {

    private WebView fullScreenInterstitialWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is hidden and the status bar dropped so the ad fills the screen.
        ActionBar currentActionBar = getSupportActionBar();
        if (currentActionBar != null) {
            currentActionBar.hide();
        }

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pretio_full_screen_interstitial);
        ImageView closeButton = findViewById(R.id.closeWebViewButton);

        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // Without a close button the activity finishes at once, which still sends the closed
            // broadcast.
            finish();
        }

        Intent currentIntent = getIntent();
        // Requires the url extra; getExtras returns null when the intent carries no extras.
        String adUrl = currentIntent.getExtras().getString("url");
        fullScreenInterstitialWebview = findViewById(R.id.fullScreenAdWebview);
        setWebviewSettings();
        fullScreenInterstitialWebview.loadUrl(adUrl);
    }

    private void setWebviewSettings() {
        // Remote WebView debugging is turned on only for debuggable app builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        // Hardware layer above KitKat, software layer on KitKat and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            fullScreenInterstitialWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            fullScreenInterstitialWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        fullScreenInterstitialWebview.getSettings().setJavaScriptEnabled(true);
        fullScreenInterstitialWebview.getSettings().setBuiltInZoomControls(true);
        fullScreenInterstitialWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        fullScreenInterstitialWebview.setScrollbarFadingEnabled(true);
        fullScreenInterstitialWebview.getSettings().setDatabaseEnabled(true);
        fullScreenInterstitialWebview.getSettings().setDomStorageEnabled(true);
        fullScreenInterstitialWebview.getSettings().setLoadsImagesAutomatically(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        fullScreenInterstitialWebview.setWebViewClient(new WebViewClient());
    }

    @Override
    public void finish() {
        // Pretio's adClosedReceiver listens for this action, sets DISMISSED and calls
        // onInterstitialDismissed.
        Intent adClosedIntent = new Intent(Constants.INTERSTITIAL_CLOSED_LISTENER_INTENT.value());
        LocalBroadcastManager.getInstance(this).sendBroadcast(adClosedIntent);

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through page history; only on the first page does the default handling
        // close the activity, which goes through finish and sends the broadcast.
        if (fullScreenInterstitialWebview.canGoBack()) {
            fullScreenInterstitialWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
