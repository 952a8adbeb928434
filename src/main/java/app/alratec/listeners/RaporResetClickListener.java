/*
 * Returns RaporActivity to offset 0 and reloads it through RaporActivity.reload, then hides the
 * search card and shows img_setting again, the same state the setting toggle leaves when it closes
 * the card.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.RaporActivity;
import com.smkn1sewon.indopustakaplus.R;

public class RaporResetClickListener implements View.OnClickListener {
    public final RaporActivity activity;

    public RaporResetClickListener(RaporActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.count = 0;
        RaporActivity.reload(activity);
        activity.searchCard.setVisibility(View.GONE);
        activity.findViewById(R.id.img_setting).setVisibility(View.VISIBLE);
    }
}
