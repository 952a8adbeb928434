/*
 * Swipe-refresh handler for RaporActivity. It puts the screen back into its loading state and then
 * calls loadRapor again.
 */
package app.alratec.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.alratec.RaporActivity;
import com.smkn1sewon.indopustakaplus.R;

public class RaporRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final RaporActivity activity;

    public RaporRefreshListener(RaporActivity raporActivity) {
        activity = raporActivity;
    }

    @Override
    public void onRefresh() {
        activity.shimmerLayout.startShimmerAnimation();
        // Starts the shimmer, shows ly00 and hides ly33 and ly22. KantinRefreshListener sets the
        // same three layouts in the same way.
        activity.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ly33).setVisibility(View.GONE);
        activity.findViewById(R.id.ly22).setVisibility(View.GONE);
        activity.loadRapor();
    }
}
