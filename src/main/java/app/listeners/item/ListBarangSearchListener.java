/*
 * Shows the screen's progress dialog with a loading message, then opens PencarianActivity with an
 * empty "id_kategori" extra.
 */
package app.listeners.item;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.POS.ListBarang;
import com.ixvoria.recyclerview.cymetec.PencarianActivity;

public class ListBarangSearchListener implements View.OnClickListener {
    private final ListBarang barang;

    public ListBarangSearchListener(ListBarang barang) {
        this.barang = barang;
    }

    @Override
    public void onClick(View v) {
        barang.progressDialog.setMessage("Memuat Tampilan . .");
        // The dialog is shown only if it is not already visible, so repeated clicks do not call
        // show on a dialog that is open.
        if (!barang.progressDialog.isShowing()) {
            barang.progressDialog.show();
        }
        barang.startActivity(
            new Intent(barang, PencarianActivity.class).putExtra("id_kategori", ""));
    }
}
