/*
 * From LaporanGuru, opens HistoryLaporan after showing LaporanGuru's own progressDialog with a
 * loading message.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.HistoryLaporan;
import com.ixvoria.recyclerview.LaporanGuru;

public class HistoryClickListener implements View.OnClickListener {
    public final LaporanGuru guru;

    public HistoryClickListener(LaporanGuru guru) {
        this.guru = guru;
    }

    @Override
    public void onClick(View v) {
         guru.progressDialog.setMessage("Memuat Tampilan . .");
            // The isShowing check keeps show from being called on a dialog already on screen, for
            // example after a second tap.
            if (!guru.progressDialog.isShowing()) {
                guru.progressDialog.show();
            }
        Intent laporanguru = new Intent(guru, HistoryLaporan.class);

        guru.startActivity(laporanguru);
    }
}
