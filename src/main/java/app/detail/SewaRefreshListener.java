/*
 * On swipe-to-refresh, restarts the shimmer, shows ly00 and hides ly11 on the DetailSewa activity,
 * then calls loadBuku to fetch the data again.
 */
package app.detail;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;

public class SewaRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final DetailSewa sewa;

    public SewaRefreshListener(DetailSewa sewa) {
        this.sewa = sewa;
    }

    @Override
    public void onRefresh() {
        sewa.shimmerLayout.startShimmerAnimation();
        sewa.ly00.setVisibility(View.VISIBLE);
        sewa.ly11.setVisibility(View.GONE);
        // The views are switched before loadBuku, so the reload starts from the loading state.
        sewa.loadBuku();
    }
}
