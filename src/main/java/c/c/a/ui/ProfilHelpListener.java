/*
 * Opens BantuanActivity from the profile screen. It sets the progress message first, so the dialog
 * shown by ProfilActivity.showProgress displays this text.
 */
package c.c.a.ui;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.profil.BantuanActivity;
import com.ixvoria.recyclerview.profil.ProfilActivity;

public class ProfilHelpListener implements View.OnClickListener
{
    public final ProfilActivity activity;

    public ProfilHelpListener(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.setMessage("Memuat Tampilan . .");
        ProfilActivity.showProgress(activity);
        Intent intent = new Intent(activity, BantuanActivity.class);
        activity.startActivity(intent);
    }
}
