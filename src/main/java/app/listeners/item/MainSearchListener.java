/*
 * Opens PencarianActivity from the main screen with an empty "id_kategori" extra; unlike
 * ListBarangSearchListener, it shows no progress dialog first.
 */
package app.listeners.item;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.POS.MainActivity;
import com.ixvoria.recyclerview.cymetec.PencarianActivity;

public class MainSearchListener implements View.OnClickListener {
    private final MainActivity activity;

    public MainSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(
            new Intent(activity, PencarianActivity.class).putExtra("id_kategori", ""));
    }
}
