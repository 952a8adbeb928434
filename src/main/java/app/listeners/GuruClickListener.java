/*
 * Click handler for the home screen that sets the loading message, calls
 * BerandaActivity.showLoading and starts HalamanGuru without extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.alratec.guru.HalamanGuru;

public class GuruClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public GuruClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.setMessage("Memuat Tampilan . .");
        BerandaActivity.showLoading(activity);
        Intent elearningActivity = new Intent(activity, HalamanGuru.class);
        activity.startActivity(elearningActivity);

    }
}
