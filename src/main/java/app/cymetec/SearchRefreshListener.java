package app.cymetec;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.cymetec.PencarianActivity;
import com.smkn1sewon.indopustakaplus.R;

public class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PencarianActivity activity;

    public SearchRefreshListener(PencarianActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows ly00 and hides ly33 and ly22 before reloading. The list is emptied and itemLimit reset,
     * so the reload starts from the first page.
     */
    @Override
    public void onRefresh() {
        activity.shimmerLayout.startShimmerAnimation();
        activity.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ly33).setVisibility(View.GONE);
        activity.findViewById(R.id.ly22).setVisibility(View.GONE);
        activity.items.clear();
        activity.itemLimit = 0;
        activity.loadItems(activity.categoryId);
    }
}
