/*
 * Resets the report screen on swipe-to-refresh. It starts the shimmer, shows the ly00 layout and
 * hides ly33 and ly22, then clears the loaded reports, zeroes the paging count and reloads for the
 * stored date.
 */
package app.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.HistoryLaporan;
import com.smkn1sewon.indopustakaplus.R;

public class LaporanRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final HistoryLaporan laporan;

    public LaporanRefreshListener(HistoryLaporan laporan) {
        this.laporan = laporan;
    }

    @Override
    public void onRefresh() {
        laporan.shimmerLayout.startShimmerAnimation();
        laporan.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        laporan.findViewById(R.id.ly33).setVisibility(View.GONE);
        laporan.findViewById(R.id.ly22).setVisibility(View.GONE);
        // Clearing the list and zeroing the count before loadReports makes the reload start again
        // from 0 with an empty list instead of adding to the old results.
        laporan.reports.clear();
        laporan.count = 0;
        laporan.loadReports(laporan.tanggal);
    }
}
