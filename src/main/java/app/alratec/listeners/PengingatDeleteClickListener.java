/*
 * Deletes one saved task from the local tugas table by matching item.code against id_soal, then
 * asks PengingatActivity to reload its list so the removed row disappears.
 */
package app.alratec.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.ixvoria.recyclerview.alratec.PengingatActivity;

import app.absen.model.ScheduleRecord;

public class PengingatDeleteClickListener implements View.OnClickListener {
    public final PengingatActivity.PengingatAdapter owner;
    public final ScheduleRecord item;

    public PengingatDeleteClickListener(PengingatActivity.PengingatAdapter owner, ScheduleRecord item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SQLiteDatabase db = PengingatActivity.dbHelper.getWritableDatabase();
        // Removes every row with this id_soal, the same key MapelReminderToggleListener inserts
        // under.
        db.execSQL("DELETE FROM tugas WHERE id_soal = ?", new Object[]{String.valueOf(item.code)});
        db.close();
        owner.activity.loadTasks();

    }
}
