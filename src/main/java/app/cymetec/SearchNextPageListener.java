/*
 * Loads the next page of search results by raising itemLimit by 8, for example from 8 to 16, then
 * reloading items for the current categoryId.
 */
package app.cymetec;

import android.view.View;

import com.ixvoria.recyclerview.cymetec.PencarianActivity;

public class SearchNextPageListener implements View.OnClickListener {
    public final PencarianActivity activity;

    public SearchNextPageListener(PencarianActivity activity) {
        this.activity = activity;
    }
    @Override public void onClick(View v) {
        activity.itemLimit += 8;
        activity.loadItems(activity.categoryId);
    }
}
