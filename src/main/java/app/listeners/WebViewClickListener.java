/*
 * Opens the app's WebView screen at AppConfig.baseUrl from the home screen, after setting the
 * loading message and calling showLoading.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.session.AppConfig;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.WebView;

public class WebViewClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public WebViewClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.setMessage("Memuat Tampilan . .");
        BerandaActivity.showLoading(activity);
        Intent webView = new Intent(activity, WebView.class);
        // The page address travels under the "url" extra and is read from AppConfig at click time.
        webView.putExtra("url", AppConfig.baseUrl);
        activity.startActivity(webView);

    }
}
