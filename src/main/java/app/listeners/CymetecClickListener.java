package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.cymetec.CymetecActivity;

public class CymetecClickListener implements View.OnClickListener {
    public final BerandaActivity activity;

    public CymetecClickListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The message is set before showing, so the dialog never appears with an earlier text. It
        // covers the CymetecActivity launch.
        activity.loadingDialog.setMessage("Memuat Tampilan . .");
        BerandaActivity.showLoading(activity);
        Intent cymetecActivity = new Intent(activity, CymetecActivity.class);
        activity.startActivity(cymetecActivity);
    }
}
