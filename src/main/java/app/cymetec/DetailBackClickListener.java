/*
 * Closes the DetailBarang screen it was created for when the bound view is clicked, by calling
 * finish on it.
 */
package app.cymetec;

import android.view.View;

import com.ixvoria.recyclerview.cymetec.DetailBarang;

public class DetailBackClickListener implements View.OnClickListener {
    public final DetailBarang barang;

    public DetailBackClickListener(DetailBarang barang) {
        this.barang = barang;
    }

    @Override
    public void onClick(View v) {
        barang.finish();
    }
}
