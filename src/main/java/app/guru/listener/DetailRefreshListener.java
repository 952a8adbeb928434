/*
 * Connects the swipe-to-refresh gesture on the teacher detail screen to
 * HalamanGuruDetail.reloadDetail, passing the activity this listener was built with.
 */
package app.guru.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;

public class DetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HalamanGuruDetail detail;

    public DetailRefreshListener(HalamanGuruDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onRefresh() {
        // All reloading is delegated to the static reloadDetail.
        HalamanGuruDetail.reloadDetail(this.detail);
    }
}
