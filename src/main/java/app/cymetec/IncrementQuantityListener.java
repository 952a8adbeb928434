/*
 * Click handler on a favorites row that raises the row's stored quantity by one and then reloads
 * the favorites list.
 */
package app.cymetec;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.absen.model.ScheduleRecord;
import com.ixvoria.recyclerview.cymetec.FavoritActivity;

public class IncrementQuantityListener implements View.OnClickListener {
    public final FavoritActivity.FavoritAdapter holder;
    public final ScheduleRecord item;

    public IncrementQuantityListener(FavoritActivity.FavoritAdapter favoritAdapter, ScheduleRecord schedule) {
        this.holder = favoritAdapter;
        this.item = schedule;
    }

    @Override
    public void onClick(View view) {
        // item.extra holds the current jumlah as text, e.g. "2" becomes 3. A non-numeric value
        // makes parseInt throw NumberFormatException.
        int jumlahBaru = Integer.parseInt(item.extra) + 1;
        SQLiteDatabase database = FavoritActivity.dbHelper.getWritableDatabase();
        database.execSQL("UPDATE barang SET " +
                "jumlah = ? WHERE id_barang = ?", new Object[]{String.valueOf(jumlahBaru), item.code});
        database.close();
        // The list is reloaded rather than the item updated, so item.extra itself is not changed
        // here.
        holder.activity.loadFavorites();
    }
}
