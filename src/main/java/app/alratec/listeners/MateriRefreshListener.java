/*
 * Handles pull-to-refresh on HalamanMateri: it shows the shimmer placeholder ly00, hides both
 * result layouts and reloads the materials.
 */
package app.alratec.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.alratec.HalamanMateri;
import com.smkn1sewon.indopustakaplus.R;

public class MateriRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HalamanMateri materi;

    public MateriRefreshListener(HalamanMateri materi) {
        this.materi = materi;
    }

    @Override
    public void onRefresh() {
        materi.shimmerLayout.startShimmerAnimation();
        materi.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        materi.findViewById(R.id.ly33).setVisibility(View.GONE);
        materi.findViewById(R.id.ly22).setVisibility(View.GONE);
        // Cleared first because MateriResponseListener appends rows. count is left unchanged, so
        // the current page is reloaded.
        materi.items.clear();
        HalamanMateri.loadMateri(materi);
    }
}
