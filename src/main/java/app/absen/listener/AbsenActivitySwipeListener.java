/*
 * Pull-to-refresh handler for AbsenActivity. It starts the shimmer placeholder, shows ly00 and
 * hides ly33 and ly22, empties absenList, then reloads from count 0. The current day and hour
 * filters are kept.
 */
package app.absen.listener;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.absen.AbsenActivity;
import com.smkn1sewon.indopustakaplus.R;

public class AbsenActivitySwipeListener implements SwipeRefreshLayout.OnRefreshListener {
	public final AbsenActivity target;

	public AbsenActivitySwipeListener(AbsenActivity activity) {
		super();
		this.target = activity;
	}

	@Override
	public void onRefresh() {
		target.shimmerLayout.startShimmerAnimation();
		target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
		target.findViewById(R.id.ly33).setVisibility(View.GONE);
		target.findViewById(R.id.ly22).setVisibility(View.GONE);
		target.absenList.clear();
		target.count = 0;
		target.loadAbsen();
	}
}
