/*
 * Loads more reports on click by raising the shared count on HistoryLaporan by 8 and reloading for
 * the date stored in tanggal.
 */
package app.listeners;

import android.view.View;

import com.ixvoria.recyclerview.HistoryLaporan;

public class LaporanPagingListener implements View.OnClickListener {
    private final HistoryLaporan laporan;

    public LaporanPagingListener(HistoryLaporan laporan) {
        this.laporan = laporan;
    }

    @Override
    public void onClick(View v) {
        laporan.count += 8;
        laporan.loadReports(laporan.tanggal);
    }
}
