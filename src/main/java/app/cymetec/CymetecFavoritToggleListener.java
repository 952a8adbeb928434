/*
 * Toggles one list item in or out of the local barang table when its favourite control is clicked.
 * It looks for an existing row by id_barang, inserts a new row with jumlah 1 when none exists, and
 * deletes the row otherwise. After a successful change it asks the activity's itemAdapter to
 * redraw and calls refreshAgendaCount so the shown count follows the table.
 */
package app.cymetec;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.absen.model.StudentRecord;

import com.ixvoria.recyclerview.cymetec.CymetecActivity;

public class CymetecFavoritToggleListener implements View.OnClickListener {
    public final CymetecActivity.ItemAdapter outer;
    public final StudentRecord item;

    public CymetecFavoritToggleListener(CymetecActivity.ItemAdapter outer, StudentRecord item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String ID = item.code;
        String titleName = item.label;
        // photo holds extra and price holds type; they are written to gambar and harga.
        String photo = item.extra;
        String price = item.type;
        SQLiteDatabase db;
        db = CymetecActivity.databaseHelper.getWritableDatabase();
        String query = "SELECT * FROM barang WHERE id_barang=?";
        outer.activity.cursor = db.rawQuery(query, new String[]{String.valueOf(ID)});
        // The array only records the row count and its elements stay null; length 0 means the item
        // is not stored yet.
        outer.activity.cartItems = new String[outer.activity.cursor.getCount()];
        outer.activity.cursor.close();
        if (outer.activity.cartItems.length == 0) {
            ContentValues values = new ContentValues();
            values.put("id_barang", ID);
            values.put("nama_barang", titleName);
            values.put("gambar", photo);
            values.put("harga", price);
            values.put("jumlah", "1");
            // insert returns -1 when the row could not be written, otherwise the new row id.
            long id = db.insert("barang", null, values);
            if (id != -1) {
                Toast.makeText(outer.activity.getApplicationContext(), "Berhasil ditambah ke favorit", Toast.LENGTH_SHORT).show();
                outer.activity.itemAdapter.notifyDataSetChanged();
                outer.activity.refreshAgendaCount();

            } else {
                Toast.makeText(outer.activity.getApplicationContext(), "Data gagal ditambahkan", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A matching row already exists, so this click removes it, and the database is closed
            // afterwards.
            db.execSQL("DELETE FROM barang WHERE id_barang =?", new Object[]{String.valueOf(ID)});
            db.close();
            outer.activity.itemAdapter.notifyDataSetChanged();
            outer.activity.refreshAgendaCount();
            Toast.makeText(outer.activity.getApplicationContext(), "Berhasil menghapus barang favorit", Toast.LENGTH_SHORT).show();
        }
    }
}
