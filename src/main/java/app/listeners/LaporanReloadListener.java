/*
 * Opens a date picker on click by passing the HistoryLaporan instance to its static showDatePicker
 * method.
 */
package app.listeners;

import android.view.View;

import com.ixvoria.recyclerview.HistoryLaporan;

public class LaporanReloadListener implements View.OnClickListener {
    private final HistoryLaporan laporan;

    public LaporanReloadListener(HistoryLaporan laporan) {
        this.laporan = laporan;
    }

    @Override
    public void onClick(View v) {
        HistoryLaporan.showDatePicker(laporan);
    }
}
