/*
 * Refreshes the main screen on swipe-to-refresh. It starts the shimmer, shows the ly00 layout and
 * hides ly33 and ly22, then reloads the categories followed by the items.
 */
package app.listeners.item;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.POS.MainActivity;
import com.smkn1sewon.indopustakaplus.R;

public class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MainActivity activity;

    public MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.shimmerLayout.startShimmerAnimation();
        activity.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ly33).setVisibility(View.GONE);
        activity.findViewById(R.id.ly22).setVisibility(View.GONE);
        // Unlike the list screens' refresh listeners, this one resets no paging count or list
        // before reloading.
        activity.loadCategories();
        activity.loadItems();
    }
}
