/*
 * Pull-to-refresh handler for HalamanMapel that starts the shimmer, shows ly00, hides ly33 and
 * ly22, and then calls loadAllSubjects.
 */
package app.alratec.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.alratec.HalamanMapel;
import com.smkn1sewon.indopustakaplus.R;

public class HalamanMapelRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HalamanMapel mapel;

    public HalamanMapelRefreshListener(HalamanMapel mapel) {
        this.mapel = mapel;
    }

    @Override
    public void onRefresh() {
        mapel.shimmerLayout.startShimmerAnimation();
        mapel.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        mapel.findViewById(R.id.ly33).setVisibility(View.GONE);
        mapel.findViewById(R.id.ly22).setVisibility(View.GONE);
        // count is left unchanged, so the reload keeps the current paging position and category.
        HalamanMapel.loadAllSubjects(mapel);
    }
}
