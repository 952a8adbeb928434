/*
 * Toggles a quiz item in the local tugas table: a click inserts a row keyed by id_soal when none
 * exists, and otherwise deletes every matching row. It reads the item's fields, queries through
 * the shared static dbHelper, stores the cursor and an array sized to the match count on the
 * activity, shows a Toast with the outcome and asks the activity's kuisAdapter to redraw.
 */
package app.guru.listener;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;

import c.c.a.model.KuisItem;

public class FavoriteToggleListener implements View.OnClickListener {
    public final KuisItem item;
    public final HalamanGuruDetail.KuisAdapter parent;

    public FavoriteToggleListener(HalamanGuruDetail.KuisAdapter parent, KuisItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String idSoal = this.item.text1;
        String judulSoal = this.item.text2;
        String foto = this.item.text4;
        String tanggal = this.item.text6;
        HalamanGuruDetail detail = this.parent.activity;


        SQLiteDatabase db = HalamanGuruDetail.dbHelper.getWritableDatabase();
        detail.cursor = db.rawQuery("SELECT * FROM tugas WHERE id_soal=?", new String[]{String.valueOf(idSoal)});
        // tugasArray is sized to the match count, 0 or more.
        detail.tugasArray = new String[detail.cursor.getCount()];
        String message;

        // Not stored yet: add it, otherwise remove it
        if (detail.cursor.getCount() == 0) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("id_soal", idSoal);
            contentValues.put("judul_soal", judulSoal);
            contentValues.put("foto", foto);
            contentValues.put("tanggal", tanggal);
            // status_tugas is always set to "kuis", which marks the row as coming from the quiz
            // list.
            contentValues.put("status_tugas", "kuis");
            // insert returns -1 on failure, which selects the error Toast below.
            long rowid = db.insert("tugas", null, contentValues);
            if (rowid != -1) {
                message = "Berhasil ditambah ke pengingat";
                Toast.makeText(detail.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                detail.kuisAdapter.notifyDataSetChanged();
        
            } else {
                message = "Data gagal ditambahkan";
                Toast.makeText(detail.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        
            }

        }else{
            // Deletes every row with this id_soal, so any duplicate rows go in one click.
            db.execSQL("DELETE FROM tugas WHERE id_soal = ?", new Object[]{String.valueOf(idSoal)});
            db.close();
			detail.kuisAdapter.notifyDataSetChanged();
            message  = "Berhasil menghapus barang favorit";
            Toast.makeText(detail.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }


    }
}
