/*
 * Opens HalamanMapel for a clicked subject row on the teacher detail screen, starting it from the
 * MapelAdapter's activity.
 */
package app.guru.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMapel;
import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;

import c.c.a.model.Mapel;

public class OpenMapelListener implements View.OnClickListener {
    public final Mapel item;
    public final HalamanGuruDetail.MapelAdapter parent;

    public OpenMapelListener(HalamanGuruDetail.MapelAdapter parent, Mapel item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.parent.activity, HalamanMapel.class);
        // The subject's id is sent as "id" and its name as "nama_kategori"; these are the keys the
        // receiving screen has to read.
        intent.putExtra("id", item.id_mapel);
        intent.putExtra("nama_kategori", item.nama_mapel);
        this.parent.activity.startActivity(intent);
    }
}
