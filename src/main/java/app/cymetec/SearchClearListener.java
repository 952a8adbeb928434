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
     * Acts only when there is text and the touch is on the clear icon at the field's right end.
     * Clearing the field makes SearchTextWatcher empty the list, reset the offset to 0 and load
     * again from the first page.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        if (activity.searchInput.getText().length() > 0
                && event.getX() >= v.getWidth() - activity.searchInput.getTotalPaddingRight()) {
            activity.searchInput.setText("");
        }
        // Returning false leaves the touch unconsumed, so normal handling still runs.
        return false;
    }
}
