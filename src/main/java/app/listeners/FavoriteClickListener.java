/*
 * Toggles one record in the local SQLite "barang" table when its row is clicked. It looks the
 * record up by its code, inserts it with a quantity of "1" if no row matches, and otherwise
 * deletes every matching row. After a change it refreshes the owning BerandaActivity's adapter and
 * count, and shows the result in a short toast. The query cursor and a result-sized array are
 * written into fields of that activity, so the listener shares that state with it.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.absen.model.StudentRecord;
import com.ixvoria.recyclerview.BerandaActivity;

public class FavoriteClickListener implements View.OnClickListener {
    private final BerandaActivity.BarangAdapter owner;
    private final StudentRecord item;

    public FavoriteClickListener(BerandaActivity.BarangAdapter owner, StudentRecord item) {
        this.owner = owner;
        this.item = item;
    }

    // Toggles the item: adds it to the favorites table if absent, otherwise removes it
    @Override
    public void onClick(View v) {
        BerandaActivity activity = owner.activity;
        String code = item.code;
        String label = item.label;
        String extra = item.extra;
        String type = item.type;
        SQLiteDatabase writableDatabase = BerandaActivity.dbHelper.getWritableDatabase();
        // The cursor is kept on the activity as well as counted; a count of 0 takes the insert
        // branch, and any other count takes the delete branch.
        int count = (activity.cursor = writableDatabase.rawQuery("SELECT * FROM barang WHERE id_barang=?",
                new String[]{String.valueOf(code)}))
                .getCount();
        // The array's length equals the number of matching rows, so in the insert branch it has
        // length 0.
        activity.cursorRows = new String[count];
        Context applicationContext;
        String message;
        if (count == 0) {
            ContentValues values = new ContentValues();
            values.put("id_barang", code);
            values.put("nama_barang", label);
            values.put("gambar", extra);
            values.put("harga", type);
            values.put("jumlah", "1");
            long insert = writableDatabase.insert("barang", null, values);
            applicationContext = activity.getApplicationContext();
            // SQLiteDatabase.insert returns -1 on failure, so a failed insert skips the refresh
            // and falls through to the failure toast below.
            if (insert != -1L) {
                Toast.makeText(applicationContext, "Berhasil ditambah ke favorit", Toast.LENGTH_SHORT).show();
                activity.barangAdapter.notifyDataSetChanged();
                activity.updateBarangCount();
                return;
            }
            message = "Data gagal ditambahkan";
        } else {
            // Every row with this id is removed, so even a duplicated entry ends up fully
            // unfavorited.
            writableDatabase.execSQL("DELETE FROM barang WHERE id_barang =?", new Object[]{String.valueOf(code)});
            writableDatabase.close();
            activity.barangAdapter.notifyDataSetChanged();
            activity.updateBarangCount();
            applicationContext = activity.getApplicationContext();
            message = "Berhasil menghapus barang favorit";
        }
        // This toast covers both the delete result and a failed insert; a successful insert has
        // already shown its own toast and returned.
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
    }
}
