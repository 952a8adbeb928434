/*
 * Opens DetailTugas for one task row, passing the item's text1 as kodesoal and always sending
 * tugas as status_jenis.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.DetailTugas;
import com.ixvoria.recyclerview.alratec.MainAlratec;

import c.c.a.model.TugasItem;

public class MainTugasClickListener implements View.OnClickListener {
    public final TugasItem item;
    public final MainAlratec.TaskAdapter owner;

    public MainTugasClickListener(MainAlratec.TaskAdapter owner, TugasItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Uses the adapter's alratec activity as the context, so the clicked view is not needed.
        Intent i = new Intent(owner.alratec, DetailTugas.class);
        i.putExtra("kodesoal", item.text1);
        i.putExtra("status_jenis", "tugas");
        owner.alratec.startActivity(i);
    }
}
