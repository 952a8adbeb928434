/*
 * Finishes the FavoritActivity it was created with when the bound view is clicked, which closes
 * the favourites screen.
 */
package app.cymetec;

import android.view.View;

import com.ixvoria.recyclerview.cymetec.FavoritActivity;

public class FavoritBackClickListener implements View.OnClickListener {
    public final FavoritActivity activity;

    public FavoritBackClickListener(FavoritActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
