/*
 * Swipe-to-refresh callback that reloads the home screen by passing its BerandaActivity to the
 * static refreshHome.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.BerandaActivity;

public class BerandaRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BerandaActivity activity;

    public BerandaRefreshListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        BerandaActivity.refreshHome(activity);
    }
}
