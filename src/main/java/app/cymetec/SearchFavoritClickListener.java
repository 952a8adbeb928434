/*
 * Opens FavoritActivity from the search screen after setting the progress dialog's message and
 * showing the dialog.
 */
package app.cymetec;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.cymetec.FavoritActivity;
import com.ixvoria.recyclerview.cymetec.PencarianActivity;

public class SearchFavoritClickListener implements View.OnClickListener {
    public final PencarianActivity activity;

    public SearchFavoritClickListener(PencarianActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.progressDialog.setMessage("Memuat Tampilan . .");
        // The dialog is shown only if it is not already visible, so repeated taps do not call show
        // twice.
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
        Intent intent = new Intent(activity, FavoritActivity.class);
        activity.startActivity(intent);
    }
}
