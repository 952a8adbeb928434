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
     * Content is made visible and the error view hidden before reloading, so a refresh after an
     * error starts from the content state.
     */
    @Override
    public void onRefresh() {
        activity.shimmerLayout.startShimmerAnimation();
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadBookDetail();
    }
}
