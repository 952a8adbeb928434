/*
 * Opens HalamanMapel from the home screen for all categories, after setting the loading message
 * and calling showLoading.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.alratec.HalamanMapel;

public class MapelClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public MapelClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.setMessage("Memuat Tampilan . .");
        BerandaActivity.showLoading(activity);
        Intent mapelActivity = new Intent(activity, HalamanMapel.class);
        // Passes id "semua" with the name "Semua Kategori" in the extras where a single category's
        // id and name would otherwise go.
        mapelActivity.putExtra("id", "semua");
        mapelActivity.putExtra("nama_kategori", "Semua Kategori");
        activity.startActivity(mapelActivity);
    }
}
