/*
 * Pull-to-refresh handler for ListAbsen. It starts the shimmer, shows ly00 and hides ly33 and
 * ly22, empties studentList and clears tanggalFilter before calling loadMurid. keteranganFilter
 * and jumlah stay unchanged.
 */
package app.absen.listener;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.absen.ListAbsen;
import com.smkn1sewon.indopustakaplus.R;

public class ListAbsenSwipeListener implements SwipeRefreshLayout.OnRefreshListener {
	public final ListAbsen target;

	public ListAbsenSwipeListener(ListAbsen absen) {
		super();
		this.target = absen;
	}

	@Override
	public void onRefresh() {
		target.shimmerLayout.startShimmerAnimation();
		target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
		target.findViewById(R.id.ly33).setVisibility(View.GONE);
		target.findViewById(R.id.ly22).setVisibility(View.GONE);
		target.studentList.clear();
		target.tanggalFilter = "";
		target.loadMurid();
	}
}
