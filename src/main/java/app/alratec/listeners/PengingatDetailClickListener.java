/*
 * Opens DetailTugas for a saved task row, sending item.code as kodesoal and item.extra as
 * status_jenis, the same extras the subject and task lists send.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.DetailTugas;
import com.ixvoria.recyclerview.alratec.PengingatActivity;

import app.absen.model.ScheduleRecord;

public class PengingatDetailClickListener implements View.OnClickListener {
    public final PengingatActivity.PengingatAdapter owner;
    public final ScheduleRecord item;

    public PengingatDetailClickListener(PengingatActivity.PengingatAdapter owner, ScheduleRecord item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog goes up before the new activity starts and is not dismissed here; it
        // is only shown if it is not already showing.
        owner.activity.progressDialog.setMessage("Loading..");
        if (!owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.show();
        }
        Intent i = new Intent(owner.activity, DetailTugas.class);
        i.putExtra("kodesoal", item.code);
        i.putExtra("status_jenis", item.extra);
        owner.activity.startActivity(i);
    }
}
