/*
 * Shows the progress dialog, then opens the app's WebView activity with a "url" extra naming
 * term.html under the Json_utama path of the server.
 */
package c.c.a.ui;

import android.content.Intent;
import android.view.View;

import app.session.AppConfig;
import com.ixvoria.recyclerview.WebView;
import com.ixvoria.recyclerview.profil.ProfilActivity;

public class ProfilTermsListener implements View.OnClickListener
{
    public final ProfilActivity activity;

    public ProfilTermsListener(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.setMessage("Memuat Tampilan . .");
        ProfilActivity.showProgress(activity);
        Intent i = new Intent(activity, WebView.class);
        // Read from baseUrl at each click, so it follows the current baseUrl value rather than the
        // prefixes fixed at load.
        i.putExtra("url", AppConfig.baseUrl + "/admin/Json_utama/term.html");
        activity.startActivity(i);
    }
}
