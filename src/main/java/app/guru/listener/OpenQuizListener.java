/*
 * Opens DetailTugas for a clicked quiz row from the KuisAdapter's activity, sending the item's
 * text1 as "kodesoal".
 */
package app.guru.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.DetailTugas;
import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;

import c.c.a.model.KuisItem;

public class OpenQuizListener implements View.OnClickListener {
    public final KuisItem item;
    public final HalamanGuruDetail.KuisAdapter parent;

    public OpenQuizListener(HalamanGuruDetail.KuisAdapter parent, KuisItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.parent.activity, DetailTugas.class);
        intent.putExtra("kodesoal", item.text1);
        // status_jenis is fixed to "kuis", so DetailTugas can tell this path from the task path,
        // which sends the same kodesoal key.
        intent.putExtra("status_jenis", "kuis");
        this.parent.activity.startActivity(intent);
    }
}
