package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.RaporActivity;
import com.google.android.material.tabs.TabLayout;
import com.smkn1sewon.indopustakaplus.R;

/**
 * Maps the selected tab to a request tag and restarts paging at offset 0. Positions 0 and 1
 * select lihat_nilai and lihat_rapor, and any other value selects lihat_rapor2.
 */
public class RaporTabSelectedListener implements TabLayout.OnTabSelectedListener {

    /**
     * The activity whose tag, count and placeholder views are rewritten on each tab change.
     */
    public final RaporActivity activity;

    public RaporTabSelectedListener(RaporActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every branch also resets count to 0 and starts the shimmer, so a newly selected tab
        // always opens on its first page.
        if (tab.getPosition() == 0) {
            activity.tag = "lihat_nilai";
            activity.count = 0;
            activity.shimmerLayout.startShimmerAnimation();
        } else if (tab.getPosition() == 1) {
            activity.tag = "lihat_rapor";
            activity.count = 0;
            activity.shimmerLayout.startShimmerAnimation();
        } else {
            activity.tag = "lihat_rapor2";
            activity.count = 0;
            activity.shimmerLayout.startShimmerAnimation();
        }
        // Shows the ly00 placeholder and hides both result layouts before loadRapor runs with the
        // new tag.
        activity.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ly22).setVisibility(View.GONE);
        activity.findViewById(R.id.ly33).setVisibility(View.GONE);

        activity.loadRapor();
    }

    /**
     * Unselecting and reselecting do nothing, so tapping the current tab again does not reload it.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
