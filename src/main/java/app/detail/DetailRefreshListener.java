package app.detail;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class DetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final DetailActivity activity;

    public DetailRefreshListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading view is made visible and the content hidden before reloading, so a refresh after
     * an error starts from the loading state.
     */
    @Override
    public void onRefresh() {
        activity.shimmerLayout.startShimmerAnimation();
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.loadBookDetail();
    }
}
