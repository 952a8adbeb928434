/*
 * Toggles whether a product is saved in the local barang table. It looks up the item's code,
 * inserts a new row with jumlah 1 when none exists, and deletes the existing row otherwise. Both
 * branches refresh the ListKantin adapter and call updateAgendaCount, and a short toast reports
 * the result.
 */
package app.cymetec;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.absen.model.StudentRecord;
import com.ixvoria.recyclerview.cymetec.ListKantin;

public class FavoriteToggleListener implements View.OnClickListener {
    public final ListKantin.KantinAdapter holder;
    public final StudentRecord item;

    public FavoriteToggleListener(ListKantin.KantinAdapter itemAdapter, StudentRecord agenda) {
        this.holder = itemAdapter;
        this.item = agenda;
    }

    // Saves the item as a favorite, or removes it when it is already saved
    @Override
    public void onClick(View view) {
        ListKantin kantin = this.holder.activity;
        StudentRecord record = this.item;
        // The StudentRecord fields map onto table columns: code to id_barang, label to
        // nama_barang, extra to gambar and type to harga.
        String code = record.code;
        String name = record.label;
        String image = record.extra;
        String price = record.type;
        SQLiteDatabase database = ListKantin.dbHelper.getWritableDatabase();
        // The query's cursor is stored on the activity, and only its row count is used here to
        // choose between insert and delete.
        int count = (kantin.cursor = database.rawQuery("SELECT * FROM barang WHERE id_barang = ?", new String[]{code}))
                .getCount();
        // resultRows is resized to the number of matching rows.
        kantin.resultRows = new String[count];
        Context context;
        String message;
        if (count == 0) {
            ContentValues values = new ContentValues();
            values.put("id_barang", code);
            values.put("nama_barang", name);
            values.put("gambar", image);
            values.put("harga", price);
            values.put("jumlah", "1");
            long rowId = database.insert("barang", null, values);
            context = kantin.getApplicationContext();
            // insert returns -1 on failure. Any other value is a new row ID and ends here with a
            // success toast. A failure falls through to the shared toast with the failure message.
            if (rowId != -1L) {
                Toast.makeText(context, "Berhasil ditambah ke favorit", Toast.LENGTH_SHORT).show();
                kantin.adapter.notifyDataSetChanged();
                kantin.updateAgendaCount();
                return;
            }
            message = "Data gagal ditambahkan";
        } else {
            database.execSQL("DELETE FROM barang WHERE id_barang = ?", new Object[]{code});
            database.close();
            kantin.adapter.notifyDataSetChanged();
            kantin.updateAgendaCount();
            context = kantin.getApplicationContext();
            message = "Berhasil menghapus barang favorit";
        }
        // Reached only after a failed insert or after a delete. A successful insert has already
        // returned with its own toast.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
