/*
 * Forwards a swipe-to-refresh on DetailBarang to the static DetailBarang.reloadItem, passing the
 * activity it was built with.
 */
package app.cymetec;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.cymetec.DetailBarang;

public class DetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DetailBarang barang;

    public DetailRefreshListener(DetailBarang barang) {
        this.barang = barang;
    }

    @Override
    public void onRefresh() {
        DetailBarang.reloadItem(barang);
    }
}
