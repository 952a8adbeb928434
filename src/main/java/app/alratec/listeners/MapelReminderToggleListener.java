/*
 * Toggles a subject item as a saved reminder in the local SQLite table tugas, keyed by id_soal. A
 * click looks up the id. If no row matches, it inserts the item's id, title, photo, date and
 * status; otherwise it deletes the matching rows. In both cases it then refreshes the adapter and
 * shows a toast.
 */
package app.alratec.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.ixvoria.recyclerview.alratec.HalamanMapel;

import c.c.a.model.MapelItem;

public class MapelReminderToggleListener implements View.OnClickListener {
    public final MapelItem item;
    public final HalamanMapel.MapelAdapter owner;

    public MapelReminderToggleListener(HalamanMapel.MapelAdapter owner, MapelItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HalamanMapel mapel = owner.mapel;
        String id = item.id;
        String title = item.title;
        String photo = item.imageUrl;
        String date = item.date;
        String status = item.status;
        SQLiteDatabase db = HalamanMapel.localDatabase.getWritableDatabase();
        // The cursor is stored on the activity, and only its row count is used here, to choose
        // between insert and delete.
        mapel.cursor = db.rawQuery("SELECT * FROM tugas WHERE id_soal = ?", new String[]{String.valueOf(id)});
        int count = mapel.cursor.getCount();
        mapel.reminderIds = new String[count];
        Context context;
        String message;
        // Stores the task as a reminder when it is not saved yet, otherwise removes it
        if (count == 0) {
            ContentValues values = new ContentValues();
            values.put("id_soal", id);
            values.put("judul_soal", title);
            values.put("foto", photo);
            values.put("tanggal", date);
            values.put("status_tugas", status);
            // insert returns -1 on failure. Success returns early with its own toast, so only the
            // failure message reaches the shared toast at the end.
            long result = db.insert("tugas", null, values);
            context = mapel.getApplicationContext();
            if (result != -1L) {
                Toast.makeText(context, "Berhasil ditambah ke pengingat", Toast.LENGTH_SHORT).show();
                mapel.adapter.notifyDataSetChanged();
                return;
            }
            message = "Data gagal ditambahkan";
        } else {
            // Removes every row with this id_soal, so duplicate rows with the same id are deleted
            // too.
            db.execSQL("DELETE FROM tugas WHERE id_soal = ?", new Object[]{String.valueOf(id)});
            db.close();
            mapel.adapter.notifyDataSetChanged();
            context = mapel.getApplicationContext();
            message = "Berhasil menghapus pengingat tugas";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
