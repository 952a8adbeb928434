/*
 * Opens the DetailItem screen for a clicked row of the main screen's item list, starting it from
 * the adapter's activity.
 */
package app.listeners.item;

import android.content.Intent;
import android.view.View;

import app.absen.model.StudentRecord;
import com.ixvoria.recyclerview.POS.DetailItem;
import com.ixvoria.recyclerview.POS.MainActivity;

public class MainFavoriteDetailListener implements View.OnClickListener {
    private final MainActivity.ItemAdapter owner;
    private final StudentRecord item;

    public MainFavoriteDetailListener(MainActivity.ItemAdapter owner, StudentRecord item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, DetailItem.class);
        // The code uses the key "idkategori", which matches ListBarangDetailListener, so both
        // routes send the same extra to DetailItem.
        intent.putExtra("idkategori", item.code);
        owner.activity.startActivity(intent);
    }
}
