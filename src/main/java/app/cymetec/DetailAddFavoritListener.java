/*
 * Adds the item shown on DetailBarang to the local barang table when its button is clicked. It
 * looks up id_barang first. With no match it inserts the item with jumlah 1 and refreshes the
 * count through loadAgendaCount. With a match it only shows an already-added message, so this path
 * never removes a row or raises the quantity.
 */
package app.cymetec;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.ixvoria.recyclerview.cymetec.DetailBarang;

public class DetailAddFavoritListener implements View.OnClickListener {
    public final DetailBarang barang;

    public DetailAddFavoritListener(DetailBarang barang) {
        this.barang = barang;
    }
    @Override
    public void onClick(View v) {
        String ID = barang.itemId;
        String titleName = barang.itemName;
        // The photo and the price go to gambar and harga.
        String photo = barang.itemPhoto;
        String price = barang.itemPrice;
        SQLiteDatabase db;
        db = DetailBarang.databaseHelper.getWritableDatabase();
        String query = "SELECT * FROM barang WHERE id_barang=?";
        barang.cursor = db.rawQuery(query, new String[]{String.valueOf(ID)});
        // Only the array's length is used, as the number of matching rows; its elements stay null.
        barang.columnNames = new String[barang.cursor.getCount()];
        barang.cursor.close();
        if (barang.columnNames.length == 0) {
            ContentValues values = new ContentValues();
            values.put("id_barang", ID);
            values.put("nama_barang", titleName);
            values.put("gambar", photo);
            values.put("harga", price);
            values.put("jumlah", "1");
            // A result of -1 marks a failed insert, which the else branch reports.
            long id = db.insert("barang", null, values);
            if (id != -1) {
                Toast.makeText(barang.getApplicationContext(), "Berhasil ditambah ke favorit", Toast.LENGTH_SHORT).show();
                barang.loadAgendaCount();

            } else {
                Toast.makeText(barang.getApplicationContext(), "Data gagal ditambahkan", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(barang.getApplicationContext(), "Sudah masuk kranjang", Toast.LENGTH_SHORT).show();
        }
    }
}
