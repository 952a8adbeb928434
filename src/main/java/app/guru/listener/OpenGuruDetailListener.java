/*
 * Opens HalamanGuruDetail for the clicked teacher row, using the adapter's activity as the context
 * and passing the item's text1 as the "id_guru" extra.
 */
package app.guru.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuru;
import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;

import c.c.a.model.GuruItem;

public class OpenGuruDetailListener implements View.OnClickListener {
    public final GuruItem item;
    public final HalamanGuru.GuruAdapter parent;

    public OpenGuruDetailListener(HalamanGuru.GuruAdapter parent, GuruItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.parent.activity, HalamanGuruDetail.class);
        // The detail screen gets only this id from the intent, not the rest of the GuruItem.
        intent.putExtra("id_guru", item.text1);
        this.parent.activity.startActivity(intent);
    }
}
