/*
 * Pull-to-refresh handler that puts the BantuanActivity back into its loading state and asks it to
 * load the list again.
 */
package c.c.a.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.profil.BantuanActivity;

public class BantuanRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final BantuanActivity activity;

    public BantuanRefreshListener(BantuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.shimmerLayout.startShimmerAnimation();

        // Only the loading layout is left visible; the list and empty views stay hidden while
        // loadBantuan runs.
        activity.layoutLoading.setVisibility(View.VISIBLE);
        activity.layoutList.setVisibility(View.GONE);
        activity.layoutEmpty.setVisibility(View.GONE);

        activity.loadBantuan();
    }
}
