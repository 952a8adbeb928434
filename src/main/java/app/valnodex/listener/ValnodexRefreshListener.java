/*
 * Swipe-to-refresh handler for MainValnodex that swaps the content for the shimmer loading view
 * and calls loadBooks again. ValnodexResponseCallback later restores the views and stops the
 * refresh spinner.
 */
package app.valnodex.listener;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.valnodex.MainValnodex;

public class ValnodexRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainValnodex activity;

    public ValnodexRefreshListener(MainValnodex activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Show the loading view again and reload the list
        activity.shimmerLayout.startShimmerAnimation();
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.bookRecycler.setVisibility(View.GONE);
        // Unlike GuruRefreshListener, no list is emptied and no paging value is reset before the
        // reload.
        activity.loadBooks();
    }
}
