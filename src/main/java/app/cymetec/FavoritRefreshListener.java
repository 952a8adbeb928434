/*
 * On swipe-to-refresh, restarts the shimmer placeholder, shows ly00 and hides ly33 and ly22, then
 * calls loadFavorites to rebuild the favourites list.
 */
package app.cymetec;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.cymetec.FavoritActivity;
import com.smkn1sewon.indopustakaplus.R;

public class FavoritRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FavoritActivity activity;

    public FavoritRefreshListener(FavoritActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.shimmerLayout.startShimmerAnimation();
        activity.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ly33).setVisibility(View.GONE);
        activity.findViewById(R.id.ly22).setVisibility(View.GONE);
        // The view changes are made first, so they are in place before the reload runs.
        activity.loadFavorites();
    }
}
