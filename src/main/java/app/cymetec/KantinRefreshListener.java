/*
 * Swipe-refresh handler for ListKantin. It shows the loading layout and shimmer, then restarts
 * product loading from scratch for the current categoryId.
 */
package app.cymetec;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.cymetec.ListKantin;
import com.smkn1sewon.indopustakaplus.R;

public class KantinRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ListKantin kantin;

    public KantinRefreshListener(ListKantin list) {
        kantin = list;
    }

    @Override
    public void onRefresh() {
        kantin.shimmerLayout.startShimmerAnimation();
        kantin.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        kantin.findViewById(R.id.ly33).setVisibility(View.GONE);
        kantin.findViewById(R.id.ly22).setVisibility(View.GONE);
        // quantity is reset to 0 and items is emptied before loadProducts. LoadMoreListener does
        // the opposite: it adds 8 to quantity and keeps the items.
        kantin.quantity = 0;
        kantin.items.clear();
        kantin.loadProducts(kantin.categoryId);
    }
}
