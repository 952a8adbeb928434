/*
 * Opens FavoritActivity from DetailBarang after setting the progress dialog's message and showing
 * the dialog.
 */
package app.cymetec;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.cymetec.DetailBarang;
import com.ixvoria.recyclerview.cymetec.FavoritActivity;

public class DetailFavoritClickListener implements View.OnClickListener {
    public final DetailBarang barang;

    public DetailFavoritClickListener(DetailBarang barang) {
        this.barang = barang;
    }
    @Override
    public void onClick(View v) {
        barang.progressDialog.setMessage("Memuat Tampilan . .");
        // The isShowing check skips calling show when the dialog is already on screen, for example
        // after a second quick tap.
        if (!barang.progressDialog.isShowing()) {
            barang.progressDialog.show();
        }
        Intent intent = new Intent(barang, FavoritActivity.class);
        barang.startActivity(intent);
    }
}
