/*
 * Opens ListBarang from the main screen with an empty "id_kategori" extra, where
 * MainCategoryListener passes a category's code under the same key.
 */
package app.listeners.item;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.POS.ListBarang;
import com.ixvoria.recyclerview.POS.MainActivity;

public class MainBarangListener implements View.OnClickListener {
    private final MainActivity activity;

    public MainBarangListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(
            new Intent(activity, ListBarang.class).putExtra("id_kategori", ""));
    }
}
