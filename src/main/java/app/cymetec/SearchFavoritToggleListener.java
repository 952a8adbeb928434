/*
 * Toggles a search result in or out of the local barang favourites table on click. A lookup by
 * id_barang decides the path: with no row it inserts the item with jumlah 1, and with an existing
 * row it deletes that row. After either successful change the activity's adapter redraws and
 * updateCount refreshes the count.
 */
package app.cymetec;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.absen.model.StudentRecord;

import com.ixvoria.recyclerview.cymetec.PencarianActivity;

public class SearchFavoritToggleListener implements View.OnClickListener {
    public final PencarianActivity.StoreAdapter outer;
    public final StudentRecord item;

    public SearchFavoritToggleListener(PencarianActivity.StoreAdapter outer, StudentRecord item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String id = item.code;
        String title = item.label;
        // extra goes to gambar and type goes to harga in the inserted row.
        String photo = item.extra;
        String price = item.type;

        // Cek apakah item sudah di-favoritkan
        SQLiteDatabase db = PencarianActivity.dbHelper.getWritableDatabase();
        String query = "SELECT * FROM barang WHERE id_barang=?";
        outer.activity.cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        // Only the array's length is used, as the number of matching rows; length 0 means the item
        // is not a favourite yet.
        outer.activity.resultRows = new String[outer.activity.cursor.getCount()];
        outer.activity.cursor.close();

        if (outer.activity.resultRows.length == 0) {
            // Tambahkan ke favorit
            ContentValues values = new ContentValues();
            values.put("id_barang", id);
            values.put("nama_barang", title);
            values.put("gambar", photo);
            values.put("harga", price);
            values.put("jumlah", "1");

            // insert returns -1 if the row was not written, which leads to the failure toast
            // instead.
            long id_agenda = db.insert("barang", null, values);
            if (id_agenda != -1) {
                Toast.makeText(outer.activity.getApplicationContext(), "Berhasil ditambah ke favorit", Toast.LENGTH_SHORT).show();
                // The whole list is redrawn, not only the tapped row.
                outer.activity.adapter.notifyDataSetChanged();
                outer.activity.updateCount();
            } else {
                Toast.makeText(outer.activity.getApplicationContext(), "Data gagal ditambahkan", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Hapus dari favorit
            db.execSQL("DELETE FROM barang WHERE id_barang =?", new Object[]{String.valueOf(id)});
            db.close();
            outer.activity.adapter.notifyDataSetChanged();
            outer.activity.updateCount();
            Toast.makeText(outer.activity.getApplicationContext(), "Berhasil menghapus barang favorit", Toast.LENGTH_SHORT).show();
        }
    }
}
