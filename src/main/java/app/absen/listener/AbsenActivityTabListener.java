/*
 * Turns the selected day tab of AbsenActivity into a day filter and reloads the list. Each
 * position from 0 to 7 starts the shimmer, shows ly00, hides ly33 and ly22, empties absenList,
 * clears the hour filter and resets the header to "(Semua)". It then sets day: empty text for
 * position 0, and the position number as text for 1 to 7. After the switch, count returns to 0 and
 * loadAbsen runs. Reselecting or leaving a tab does nothing, so tapping the current tab does not
 * reload.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.AbsenActivity;
import com.google.android.material.tabs.TabLayout;
import com.smkn1sewon.indopustakaplus.R;

public class AbsenActivityTabListener implements TabLayout.OnTabSelectedListener {

	public final com.ixvoria.recyclerview.absen.AbsenActivity target;

	public AbsenActivityTabListener(com.ixvoria.recyclerview.absen.AbsenActivity activity) {
		super();
		this.target = activity;
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// The tab position becomes the day code directly; for example, position 3 gives day "3".
		// Adding or reordering tabs therefore changes which day each tab loads.
		switch(tab.getPosition()) {
			case 0: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.absenList.clear();
				// Changing the day drops any hour chosen in the hour dialog, so an hour filter
				// never carries over to another tab.
				target.hour = "";
				target.dateText.setText("(Semua)");
				target.day = "";
				break;
			}
			case 1: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.absenList.clear();
				target.hour = "";
				target.dateText.setText("(Semua)");
				target.day = "1";
				break;
			}
			case 2: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.absenList.clear();
				target.hour = "";
				target.dateText.setText("(Semua)");
				target.day = "2";
				break;
			}
			case 3: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.absenList.clear();
				target.hour = "";
				target.dateText.setText("(Semua)");
				target.day = "3";
				break;
			}
			case 4: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.absenList.clear();
				target.hour = "";
				target.dateText.setText("(Semua)");
				target.day = "4";
				break;
			}
			case 5: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.absenList.clear();
				target.hour = "";
				target.dateText.setText("(Semua)");
				target.day = "5";
				break;
			}
			case 6: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.absenList.clear();
				target.hour = "";
				target.dateText.setText("(Semua)");
				target.day = "6";
				break;
			}
			case 7: {
				target.shimmerLayout.startShimmerAnimation();
				target.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
				target.findViewById(R.id.ly33).setVisibility(View.GONE);
				target.findViewById(R.id.ly22).setVisibility(View.GONE);
				target.absenList.clear();
				target.hour = "";
				target.dateText.setText("(Semua)");
				target.day = "7";
				break;
			}
			// Positions past 7 return before the count reset and loadAbsen, leaving the list and
			// filters as they were.
			default: {
				return;
			}
		}

		// Shared by all eight cases: start again from the first page under the new day.
		target.count = 0;
		target.loadAbsen();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}
}
