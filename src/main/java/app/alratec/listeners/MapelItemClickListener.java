/*
 * Opens DetailTugas for a tapped subject item, passing its id as kodesoal and its own status as
 * status_jenis, unlike MainTugasClickListener, which always sends tugas.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.DetailTugas;
import com.ixvoria.recyclerview.alratec.HalamanMapel;

import c.c.a.model.MapelItem;

public class MapelItemClickListener implements View.OnClickListener {
    public final MapelItem item;
    public final HalamanMapel.MapelAdapter owner;

    public MapelItemClickListener(HalamanMapel.MapelAdapter owner, MapelItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The activity comes from the adapter's mapel field, not from the clicked view.
        Intent i = new Intent(owner.mapel, DetailTugas.class);
        i.putExtra("kodesoal", item.id);
        i.putExtra("status_jenis", item.status);
        owner.mapel.startActivity(i);
    }
}
