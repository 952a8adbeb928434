/*
 * Handles pull-to-refresh on PengingatActivity: it shows the shimmer placeholder ly00, hides the
 * layouts ly22 and ly33, then calls loadTasks, the same reload the delete listener uses.
 */
package app.alratec.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.alratec.PengingatActivity;
import com.smkn1sewon.indopustakaplus.R;

public class PengingatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PengingatActivity activity;

    public PengingatRefreshListener(PengingatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.shimmerLayout.startShimmerAnimation();
        activity.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ly33).setVisibility(View.GONE);
        activity.findViewById(R.id.ly22).setVisibility(View.GONE);
        activity.loadTasks();
    }
}
