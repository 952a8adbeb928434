/*
 * Handles a swipe-to-refresh on the main screen. It restarts the shimmer placeholder, shows ly00
 * and hides ly33 and ly22. It then asks the activity to load categories and then items.
 */
package app.cymetec;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.cymetec.CymetecActivity;
import com.smkn1sewon.indopustakaplus.R;

public class CymetecRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CymetecActivity activity;

    public CymetecRefreshListener(CymetecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.shimmerLayout.startShimmerAnimation();
        activity.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ly33).setVisibility(View.GONE);
        activity.findViewById(R.id.ly22).setVisibility(View.GONE);
        activity.loadCategories();
        activity.loadItems();
    }
}
