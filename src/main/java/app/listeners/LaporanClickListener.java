/*
 * Click handler for the home screen that sets the loading message, calls
 * BerandaActivity.showLoading and opens the LaporanGuru report form.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.LaporanGuru;

public class LaporanClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public LaporanClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.setMessage("Memuat Tampilan . .");
        BerandaActivity.showLoading(activity);
        // LaporanGuru is started without extras.
        Intent laporanActivity = new Intent(activity, LaporanGuru.class);
        activity.startActivity(laporanActivity);

    }
}
