/*
 * Click handler for the home screen that sets the loading message, calls
 * BerandaActivity.showLoading and starts HalamanKelas.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.siswa.HalamanKelas;

public class KelasClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public KelasClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.setMessage("Memuat Tampilan . .");
        BerandaActivity.showLoading(activity);
        // HalamanKelas is started without extras.
        Intent elearningActivity = new Intent(activity, HalamanKelas.class);
        activity.startActivity(elearningActivity);

    }
}
