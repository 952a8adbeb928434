/*
 * Click handler for the home screen that sets the loading message, calls
 * BerandaActivity.showLoading and starts BukuLengkap.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.valnodex.buku.BukuLengkap;

public class BukuLengkapClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public BukuLengkapClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.setMessage("Memuat Tampilan . .");
        BerandaActivity.showLoading(activity);
        // No extras are attached, so BukuLengkap receives nothing from this screen.
        Intent bukuLengkap = new Intent(activity, BukuLengkap.class);
        activity.startActivity(bukuLengkap);

    }
}
