/*
 * On a swipe-to-refresh gesture, puts DetailAbsen back into its loading look and reloads both its
 * detail and its student list.
 */
package app.absen.listener;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.absen.DetailAbsen;
import com.smkn1sewon.indopustakaplus.R;

public class DetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final DetailAbsen detailAbsen;

    public DetailRefreshListener(DetailAbsen detailAbsen) {
        this.detailAbsen = detailAbsen;
    }

    @Override
    public void onRefresh() {
        detailAbsen.shimmerLayout.startShimmerAnimation();
        // ly00 is shown and ly33 and ly22 are hidden, so only ly00 stays visible while the shimmer
        // animation runs.
        detailAbsen.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        detailAbsen.findViewById(R.id.ly33).setVisibility(View.GONE);
        detailAbsen.findViewById(R.id.ly22).setVisibility(View.GONE);
        detailAbsen.loadDetail();
        detailAbsen.loadStudents();
    }
}
