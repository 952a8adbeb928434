/*
 * Swaps RaporActivity between its search card and img_setting: whichever is visible gets hidden
 * and the other is shown, so each click swaps them and exactly one of the two is on screen
 * afterwards.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.RaporActivity;
import com.smkn1sewon.indopustakaplus.R;

public class RaporSettingToggleListener implements View.OnClickListener {

    public final RaporActivity activity;

    public RaporSettingToggleListener(RaporActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchCard.getVisibility() == View.VISIBLE) {
            activity.searchCard.setVisibility(View.GONE);
            activity.findViewById(R.id.img_setting).setVisibility(View.VISIBLE);
        } else {
            activity.searchCard.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.img_setting).setVisibility(View.GONE);
        }
    }
}
