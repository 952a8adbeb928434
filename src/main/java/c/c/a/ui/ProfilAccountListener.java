/*
 * Click handler on the profile screen that sets the progress message, shows the dialog through
 * ProfilActivity.showProgress and starts InformasiAkun.
 */
package c.c.a.ui;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.profil.InformasiAkun;
import com.ixvoria.recyclerview.profil.ProfilActivity;

public class ProfilAccountListener implements View.OnClickListener
{
    public final ProfilActivity activity;

    public ProfilAccountListener(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The message is set before the dialog shows, so it opens with this text.
        activity.progressDialog.setMessage("Memuat Tampilan . .");
        ProfilActivity.showProgress(activity);
        Intent intent = new Intent(activity, InformasiAkun.class);
        activity.startActivity(intent);
    }
}
