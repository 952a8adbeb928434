/*
 * Routes the home screen's e-learning button by the activity's jabatan, opening either
 * HalamanGuruDetail for the current user or MainAlratec. Both paths set the loading message and
 * call showLoading before the screen is started.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.alratec.MainAlratec;
import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;

public class ElearningClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public ElearningClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent elearningActivity;
        // Only the exact string "1" opens HalamanGuruDetail. Every other value opens MainAlratec.
        if (activity.jabatan.equals("1")) {
            activity.loadingDialog.setMessage("Memuat Tampilan . .");
            BerandaActivity.showLoading(activity);
            elearningActivity = new Intent(activity, HalamanGuruDetail.class);
            // The teacher detail screen receives userName under "id_guru". MainAlratec is started
            // without extras.
            elearningActivity.putExtra("id_guru", activity.userName);
        } else {
            activity.loadingDialog.setMessage("Memuat Tampilan . .");
            BerandaActivity.showLoading(activity);
            elearningActivity = new Intent(activity, MainAlratec.class);
        }
        activity.startActivity(elearningActivity);


    }
}
