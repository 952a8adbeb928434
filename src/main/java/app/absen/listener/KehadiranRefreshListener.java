/*
 * On swipe-to-refresh, returns Kehadiran to its loading look and reloads attendance from scratch
 * for the date already held in tanggal.
 */
package app.absen.listener;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.absen.Kehadiran;
import com.smkn1sewon.indopustakaplus.R;

public class KehadiranRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Kehadiran kehadiran;

    public KehadiranRefreshListener(Kehadiran kehadiran) {
        this.kehadiran = kehadiran;
    }

    @Override
    public void onRefresh() {
        kehadiran.shimmerLayout.startShimmerAnimation();
        kehadiran.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        kehadiran.findViewById(R.id.ly33).setVisibility(View.GONE);
        kehadiran.findViewById(R.id.ly22).setVisibility(View.GONE);
        // The list is cleared and jumlah reset to 0 before loading, the same reset that picking a
        // new date performs.
        kehadiran.absenList.clear();
        kehadiran.jumlah = 0;
        kehadiran.loadAbsen(kehadiran.tanggal);
    }
}
