/*
 * Opens the DetailItem screen for the clicked row of the item list, starting it from the adapter's
 * activity.
 */
package app.listeners.item;

import android.content.Intent;
import android.view.View;

import app.absen.model.StudentRecord;
import com.ixvoria.recyclerview.POS.DetailItem;
import com.ixvoria.recyclerview.POS.ListBarang;

public class ListBarangDetailListener implements View.OnClickListener {
    private final ListBarang.ListBarangAdapter owner;
    private final StudentRecord item;

    public ListBarangDetailListener(ListBarang.ListBarangAdapter owner, StudentRecord item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, DetailItem.class);
        // The record's code is sent under the key "idkategori", the same key that
        // MainFavoriteDetailListener uses when it opens DetailItem.
        intent.putExtra("idkategori", item.code);
        owner.activity.startActivity(intent);
    }
}
