/*
 * Resets the item list on swipe-to-refresh. It starts the shimmer, shows the ly00 layout and hides
 * ly33 and ly22, then zeroes the paging count, clears the items and reloads for the stored
 * category.
 */
package app.listeners.item;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.POS.ListBarang;
import com.smkn1sewon.indopustakaplus.R;

public class ListBarangRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ListBarang barang;

    public ListBarangRefreshListener(ListBarang barang) {
        this.barang = barang;
    }

    @Override
    public void onRefresh() {
        barang.shimmerLayout.startShimmerAnimation();
        barang.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        barang.findViewById(R.id.ly33).setVisibility(View.GONE);
        barang.findViewById(R.id.ly22).setVisibility(View.GONE);
        // The count is zeroed and the list cleared before loadBarang, so the reload starts from 0
        // instead of adding to the old items.
        barang.count = 0;
        barang.items.clear();
        barang.loadBarang(barang.categoryId);
    }
}
