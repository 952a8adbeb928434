/*
 * Click handler for the home screen that sets the loading message, calls
 * BerandaActivity.showLoading and starts ProfilActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.profil.ProfilActivity;

public class ProfilClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public ProfilClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.setMessage("Memuat Tampilan . .");
        BerandaActivity.showLoading(activity);
        Intent profilActivity = new Intent(activity, ProfilActivity.class);
        // ProfilActivity is the only screen in these listeners started with an intent flag; here
        // it is FLAG_ACTIVITY_NEW_TASK.
        profilActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(profilActivity);

    }
}
