/*
 * Closes the report history screen by finishing the HistoryLaporan activity given at construction
 * when the view is clicked.
 */
package app.listeners;

import android.view.View;

import com.ixvoria.recyclerview.HistoryLaporan;

public class LaporanCloseListener implements View.OnClickListener {
    private final HistoryLaporan laporan;

    public LaporanCloseListener(HistoryLaporan laporan) {
        this.laporan = laporan;
    }

    @Override
    public void onClick(View v) {
        laporan.finish();
    }
}
