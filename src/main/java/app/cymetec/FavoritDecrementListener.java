/*
 * Lowers the stored quantity of one favourite item by one. When the quantity is 1 it deletes the
 * item's barang row instead. In both cases it then reloads the favourites list through the
 * activity.
 */
package app.cymetec;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.absen.model.ScheduleRecord;

import com.ixvoria.recyclerview.cymetec.FavoritActivity;

public class FavoritDecrementListener implements View.OnClickListener {
    public final FavoritActivity.FavoritAdapter outer;
    public final ScheduleRecord item;

    public FavoritDecrementListener(FavoritActivity.FavoritAdapter outer, ScheduleRecord item) {
        this.outer = outer;
        this.item = item;
    }

    @Override public void onClick(View v) {
        if (this.item.extra.equals("1")) {
            SQLiteDatabase db = FavoritActivity.dbHelper.getWritableDatabase();
            db.execSQL("DELETE FROM barang WHERE id_barang =?", new Object[]{String.valueOf(this.item.code)});
            db.close();
        } else {
            // extra holds the quantity as text; for example, "3" becomes 2 and is written back as
            // "2". A non-numeric value makes parseInt throw.
            int minus = Integer.parseInt(this.item.extra)-1;
            SQLiteDatabase db = FavoritActivity.dbHelper.getWritableDatabase();
            db.execSQL("UPDATE barang SET jumlah = ? WHERE id_barang = ?", new Object[]{String.valueOf(minus), String.valueOf(this.item.code)});
            db.close();
        }
        outer.activity.loadFavorites();
    }
}
