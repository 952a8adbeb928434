/*
 * Click handler for the home screen that sets the loading message, calls
 * BerandaActivity.showLoading and then starts AbsenActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.absen.AbsenActivity;

public class AbsenClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public AbsenClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The message is set before showLoading so the dialog never appears with text left over
        // from an earlier action.
        activity.loadingDialog.setMessage("Memuat Tampilan . .");
        BerandaActivity.showLoading(activity);
        Intent absenActivity = new Intent(activity, AbsenActivity.class);
        activity.startActivity(absenActivity);

    }
}
