/*
 * Restarts the teacher list load on swipe-to-refresh: it starts the shimmer, shows the ly00
 * placeholder, hides ly33 and ly22, then calls loadGuru.
 */
package app.guru.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuru;
import com.smkn1sewon.indopustakaplus.R;

import android.view.View;

public class GuruRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HalamanGuru guru;

    public GuruRefreshListener(HalamanGuru guru) {
        this.guru = guru;
    }

    @Override
    public void onRefresh() {
        this.guru.shimmerLayout.startShimmerAnimation();
        this.guru.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        this.guru.findViewById(R.id.ly33).setVisibility(View.GONE);
        this.guru.findViewById(R.id.ly22).setVisibility(View.GONE);
        // The layouts are switched first, so the shimmer placeholder is already showing while
        // loadGuru runs.
        this.guru.loadGuru();
    }
}
