/*
 * Swipe-to-refresh handler for MainGuruValnodex that puts the screen back into its shimmer loading
 * state and reloads the book list from the first page.
 */
package app.valnodex.listener;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.valnodex.MainGuruValnodex;

public class GuruRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainGuruValnodex activity;

    public GuruRefreshListener(MainGuruValnodex activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Show the loading view again and reload the list from the start
        activity.shimmerLayout.startShimmerAnimation();
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.menuScroll.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
        // Resetting limit undoes the +10 steps taken by GuruLoadMoreListener.
        activity.limit = 0;
        // bookList is emptied before loadBooks so that no earlier page remains.
        activity.bookList.clear();
        activity.loadBooks(activity.limit);
    }
}
