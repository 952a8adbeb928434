/*
 * Closes RaporActivity on click, first showing the progress dialog with a loading message unless
 * it is already showing.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.RaporActivity;

public class RaporCloseClickListener implements View.OnClickListener {
    public final RaporActivity activity;

    public RaporCloseClickListener(RaporActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.setMessage("Memuat Tampilan . .");
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
        activity.finish();
    }
}
