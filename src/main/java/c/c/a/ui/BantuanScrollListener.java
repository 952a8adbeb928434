/*
 * Enables the activity's pull-to-refresh only while the list is scrolled fully to its top, so a
 * downward drag in mid-list scrolls the list instead of refreshing.
 */
package c.c.a.ui;

import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.profil.BantuanActivity;

public class BantuanScrollListener implements AbsListView.OnScrollListener
{
    public final BantuanActivity activity;
    /**
     * Last state pushed to swipeRefresh; it starts false, so the first scroll event at the top
     * enables refreshing.
     */
    public boolean atTop;

    public BantuanScrollListener(BantuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListView listView = activity.listView;
        // An absent or empty list counts as offset 0, so it is treated as being at the top.
        int topRowVerticalPosition = (listView == null || listView.getChildCount() == 0) ? 0 : activity.listView.getChildAt(0).getTop();
        // Example: row index 0 with its top at -12 px, partly scrolled off, gives false.
        boolean nowAtTop = firstVisibleItem == 0 && topRowVerticalPosition >= 0;
        SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
        if (swipeRefresh != null && atTop != nowAtTop){
            swipeRefresh.setEnabled(nowAtTop);
            atTop = nowAtTop;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
