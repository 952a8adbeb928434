/*
 * Click handler for the home screen that sets the loading message, calls
 * BerandaActivity.showLoading and starts FavoritActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.cymetec.FavoritActivity;

public class FavoritClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public FavoritClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.setMessage("Memuat Tampilan . .");
        BerandaActivity.showLoading(activity);
        // No extras are passed, so FavoritActivity gets nothing from the home screen.
        Intent favoritActivity = new Intent(activity, FavoritActivity.class);
        activity.startActivity(favoritActivity);

    }
}
