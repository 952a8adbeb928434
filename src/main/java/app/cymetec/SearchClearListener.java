package app.cymetec;

import android.view.MotionEvent;
import android.view.View;

import com.ixvoria.recyclerview.cymetec.PencarianActivity;

public class SearchClearListener implements View.OnTouchListener {
    public final PencarianActivity activity;

    public SearchClearListener(PencarianActivity activity) {
        this.activity = activity;
    }
    /**
     * Acts only when there is text. The list is emptied and the offset reset to 0, so loading
     * starts again from the first page.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        if (activity.searchInput.getText().length() > 0) {
            activity.searchInput.setText("");
            activity.items.clear();
            activity.itemLimit = 0;
            activity.loadItems(activity.categoryId);
        }
        // Returning false leaves the touch unconsumed, so normal handling still runs.
        return false;
    }
}
