/*
 * Routes the home screen's Valnodex button by the activity's jabatan. It opens either
 * MainGuruValnodex, with the static BerandaActivity.idKelas as the "kelas" extra, or MainValnodex.
 * Both paths set the loading message and call showLoading before starting the screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.valnodex.MainGuruValnodex;
import com.ixvoria.recyclerview.valnodex.MainValnodex;

public class ValnodexClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public ValnodexClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent valnodexActivity;
        // Only the exact string "1" matches. Any other value, including one with different
        // spacing, takes the MainValnodex branch. jabatan must be non-null here.
        if (activity.jabatan.equals("1")) {
            activity.loadingDialog.setMessage("Memuat Tampilan . .");
            BerandaActivity.showLoading(activity);
            valnodexActivity = new Intent(activity, MainGuruValnodex.class);
            // idKelas is read from the static field at click time, so it carries whatever value
            // was last stored there.
            valnodexActivity.putExtra("kelas", BerandaActivity.idKelas);
        } else {
            activity.loadingDialog.setMessage("Memuat Tampilan . .");
            BerandaActivity.showLoading(activity);
            // MainValnodex is started with no extras.
            valnodexActivity = new Intent(activity, MainValnodex.class);
        }
        activity.startActivity(valnodexActivity);

    }
}
