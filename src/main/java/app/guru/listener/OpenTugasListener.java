package app.guru.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.DetailTugas;
import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;

import c.c.a.model.TugasItem;

/**
 * Click handler that opens DetailTugas for a task item.
 */
public class OpenTugasListener implements View.OnClickListener {
    public final TugasItem item;
    public final HalamanGuruDetail.TugasAdapter parent;

    public OpenTugasListener(HalamanGuruDetail.TugasAdapter parent, TugasItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.parent.activity, DetailTugas.class);
        // Sends the item's code (text1) under "kodesoal", with "status_jenis" set to "tugas" to tell
        // it from the quiz path.
        intent.putExtra("kodesoal", item.text1);
        intent.putExtra("status_jenis", "tugas");
        this.parent.activity.startActivity(intent);
    }
}
