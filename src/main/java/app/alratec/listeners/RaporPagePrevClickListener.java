/*
 * Moves the RaporActivity offset back one page of 8, for example from 16 to 8, and calls loadRapor
 * for that page.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.RaporActivity;

public class RaporPagePrevClickListener implements View.OnClickListener {
    public final RaporActivity activity;

    public RaporPagePrevClickListener(RaporActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.count -= 8;
        activity.loadRapor();
    }
}
