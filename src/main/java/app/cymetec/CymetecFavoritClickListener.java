/*
 * On click, sets the activity's progress dialog message, shows the dialog through showProgress,
 * then starts FavoritActivity from that activity. Nothing in this listener dismisses the dialog
 * afterwards.
 */
package app.cymetec;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.cymetec.CymetecActivity;
import com.ixvoria.recyclerview.cymetec.FavoritActivity;

public class CymetecFavoritClickListener implements View.OnClickListener {
    public final CymetecActivity activity;

    public CymetecFavoritClickListener(CymetecActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.progressDialog.setMessage("Memuat Tampilan . .");
        activity.showProgress();
        Intent intent = new Intent(activity, FavoritActivity.class);
        activity.startActivity(intent);
    }
}
