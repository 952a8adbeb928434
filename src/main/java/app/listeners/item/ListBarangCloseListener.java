/*
 * Closes the item list screen by finishing the ListBarang activity given at construction when the
 * view is clicked.
 */
package app.listeners.item;

import android.view.View;

import com.ixvoria.recyclerview.POS.ListBarang;

public class ListBarangCloseListener implements View.OnClickListener {
    private final ListBarang barang;

    public ListBarangCloseListener(ListBarang barang) {
        this.barang = barang;
    }

    @Override
    public void onClick(View v) {
        barang.finish();
    }
}
