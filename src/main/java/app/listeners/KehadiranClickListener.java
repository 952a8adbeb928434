/*
 * Click handler for the home screen that sets the loading message, calls
 * BerandaActivity.showLoading and starts Kehadiran.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.absen.Kehadiran;

public class KehadiranClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public KehadiranClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.setMessage("Memuat Tampilan . .");
        BerandaActivity.showLoading(activity);
        // Kehadiran is started without extras.
        Intent kehadiranActivity = new Intent(activity, Kehadiran.class);
        activity.startActivity(kehadiranActivity);

    }
}
