/*
 * Click handler on a favorites row that deletes the product's row from the barang table and then
 * reloads the favorites list.
 */
package app.cymetec;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.absen.model.ScheduleRecord;
import com.ixvoria.recyclerview.cymetec.FavoritActivity;

public class RemoveFavoriteListener implements View.OnClickListener {
    public final FavoritActivity.FavoritAdapter holder;
    public final ScheduleRecord item;

    public RemoveFavoriteListener(FavoritActivity.FavoritAdapter favoritAdapter, ScheduleRecord schedule) {
        this.holder = favoritAdapter;
        this.item = schedule;
    }

    @Override
    public void onClick(View view) {
        SQLiteDatabase database = FavoritActivity.dbHelper.getWritableDatabase();
        // Rows are matched by id_barang against item.code, so every row with that code is removed.
        // FavoriteToggleListener and IncrementQuantityListener use the same key.
        database.execSQL("DELETE FROM barang WHERE id_barang = ?", new Object[]{item.code});
        database.close();
        holder.activity.loadFavorites();
    }
}
