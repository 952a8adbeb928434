/*
 * Per-row click handler for the home screen's shop list. It opens DetailBarang for the
 * StudentRecord bound to that row, passing its code as the "idkategori" extra. The adapter is used
 * only to reach its activity for starting the screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.absen.model.StudentRecord;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.cymetec.DetailBarang;

public class DetailBarangClickListener implements View.OnClickListener {
    public final BerandaActivity.BarangAdapter adapter;
    public final StudentRecord barang;

    public DetailBarangClickListener(BerandaActivity.BarangAdapter adapter, StudentRecord barang) {
        this.adapter = adapter;
        this.barang = barang;
    }

    @Override
    public void onClick(View v) {
        Intent detailBarang = new Intent(adapter.activity, DetailBarang.class);
        detailBarang.putExtra("idkategori", barang.code);
        adapter.activity.startActivity(detailBarang);
    }
}
