/*
 * Loads more items on click by raising the shared count on ListBarang by 8 and reloading for the
 * category stored in categoryId.
 */
package app.listeners.item;

import android.view.View;

import com.ixvoria.recyclerview.POS.ListBarang;

public class ListBarangPagingListener implements View.OnClickListener {
    private final ListBarang barang;

    public ListBarangPagingListener(ListBarang barang) {
        this.barang = barang;
    }

    @Override
    public void onClick(View v) {
        barang.count += 8;
        barang.loadBarang(barang.categoryId);
    }
}
