/*
 * Moves the RaporActivity offset forward one page of 8, for example from 8 to 16, and calls
 * loadRapor for that page.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.RaporActivity;

public class RaporPageNextClickListener implements View.OnClickListener {

    public final RaporActivity activity;

    public RaporPageNextClickListener(RaporActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.count += 8;
        activity.loadRapor();
    }
}
