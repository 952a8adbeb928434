/*
 * Shows the page from the "url" Intent extra in an in-app WebView with JavaScript enabled, and a
 * pull-to-refresh gesture reloads it. The SwipeRefreshLayout spinner doubles as the loading
 * indicator: it follows load progress and is turned off when a page finishes or an error is
 * reported. Back and the Up button both close the screen.
 */
package com.ixvoria.recyclerview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.smkn1sewon.indopustakaplus.R;

public class WebView extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public android.webkit.WebView webView;
    public WebSettings settings;
    public String url;

    /**
     * Back closes the screen rather than stepping back through the page's history.
     */
    @Override
    public void onBackPressed() {
        webView.canGoBack();
        finish();

    }
    /**
     * Returning true tells the action bar that the Up press was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }



    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // The light status bar flag (Android 6 and later) switches the status bar icons to dark so
        // they show on the white bar set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorWhite));
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        url = getIntent().getStringExtra("url");

        swipeRefresh = findViewById(R.id.swipe_refresh);
        webView = findViewById(R.id.web_view);

        swipeRefresh.setOnRefreshListener(this);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets the WebView honour a page's viewport meta tag instead of laying out at device
        // width.
        settings.setUseWideViewPort(true);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                // The spinner shows while the page loads. The last update (100) can come after
                // onPageFinished, so it turns the spinner off, as onPageFinished and onReceivedError do.
                swipeRefresh.setRefreshing(newProgress < 100);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
               swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                swipeRefresh.setRefreshing(false);
            }
        });

        // The page is loaded once here. Later loads come from links in the page or from onRefresh.
        webView.loadUrl(url);
    }
}
