/*
 * Editor action handler on the search field that reruns the search when the keyboard's search
 * action fires.
 */
package app.cymetec;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixvoria.recyclerview.cymetec.PencarianActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final PencarianActivity activity;

    public SearchEditorActionListener(PencarianActivity pencarianActivity) {
        this.activity = pencarianActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any other action returns false, so the text view handles it in the usual way.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Clears the previous results and resets itemLimit to 0 before loadItems runs for the
        // current categoryId. Returning true marks the action as consumed.
        this.activity.items.clear();
        PencarianActivity pencarianActivity = this.activity;
        pencarianActivity.itemLimit = 0;
        pencarianActivity.loadItems(pencarianActivity.categoryId);
        return true;
    }
}
