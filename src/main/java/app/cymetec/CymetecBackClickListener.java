/*
 * Handles a click by finishing the CymetecActivity it was built with, so that screen closes and
 * the one beneath it shows.
 */
package app.cymetec;

import android.view.View;

import com.ixvoria.recyclerview.cymetec.CymetecActivity;

public class CymetecBackClickListener implements View.OnClickListener {
    public final CymetecActivity activity;

    public CymetecBackClickListener(CymetecActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
