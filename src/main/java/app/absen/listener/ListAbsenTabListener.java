/*
 * Turns the selected status tab of ListAbsen into keteranganFilter and reloads the students. Each
 * handled tab starts the shimmer, shows ly00, hides ly33 and ly22, empties studentList and sets a
 * code. Position 0 gives an empty filter, positions 1 to 3 give "01" to "03", and position 4 gives
 * "00". loadMurid then runs. Reselecting or leaving a tab does nothing.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.ListAbsen;
import com.google.android.material.tabs.TabLayout;
import com.smkn1sewon.indopustakaplus.R;

public class ListAbsenTabListener implements TabLayout.OnTabSelectedListener {

	public final ListAbsen target;

	public ListAbsenTabListener(ListAbsen absen) {
		super();
		this.target = absen;
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		switch(tab.getPosition()) {
			case 0: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.studentList.clear();
				target.keteranganFilter = "";
				break;
			}
			case 1: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.studentList.clear();
				target.keteranganFilter = "01";
				break;
			}
			case 2: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.studentList.clear();
				target.keteranganFilter = "02";
				break;
			}
			case 3: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.studentList.clear();
				target.keteranganFilter = "03";
				break;
			}
			case 4: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.studentList.clear();
				// The last tab maps to "00", not "04", so here the code does not follow the
				// position.
				target.keteranganFilter = "00";
				break;
			}
			// Any other position returns before loadMurid, leaving the list and filter as they
			// were.
			default: {
				return;
			}
		}

		// tanggalFilter and jumlah are not reset here, so they carry over into the new tab's load.
		target.loadMurid();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}
}
