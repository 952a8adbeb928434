/*
 * Keeps no state except the DetailItem instance it was given, and passes that instance to the
 * static reload method on every refresh gesture.
 */
package app.listeners.item;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.POS.DetailItem;

/**
 * Swipe-to-refresh on DetailItem, reloading through the static DetailItem.reloadDetail.
 */
public class DetailItemRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final DetailItem item;

    public DetailItemRefreshListener(DetailItem item) {
        this.item = item;
    }

    @Override
    public void onRefresh() {
        DetailItem.reloadDetail(item);
    }
}
