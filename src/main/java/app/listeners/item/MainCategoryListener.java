/*
 * Opens ListBarang for the clicked category row, starting it from the adapter's activity.
 */
package app.listeners.item;

import android.content.Intent;
import android.view.View;

import app.absen.model.ClassRecord;
import com.ixvoria.recyclerview.POS.ListBarang;
import com.ixvoria.recyclerview.POS.MainActivity;

public class MainCategoryListener implements View.OnClickListener {
    private final MainActivity.CategoryAdapter owner;
    private final ClassRecord item;

    public MainCategoryListener(MainActivity.CategoryAdapter owner, ClassRecord item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, ListBarang.class);
        // The category's code goes under "id_kategori", the same key that MainBarangListener fills
        // with an empty string.
        intent.putExtra("id_kategori", item.code);
        owner.activity.startActivity(intent);
    }
}
