/*
 * Watches the search input and keeps both the results and the clear icon in step with the text.
 * Each text change empties items, resets itemLimit to 0 and calls loadItems for the current
 * categoryId. After each change, the field shows a delete icon at its right edge only while it
 * holds text.
 */
package app.cymetec;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvoria.recyclerview.cymetec.PencarianActivity;

public class SearchTextWatcher implements TextWatcher {
    public final PencarianActivity activity;

    public SearchTextWatcher(PencarianActivity pencarianActivity) {
        this.activity = pencarianActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, typing one letter shows the icon, and deleting that letter removes it
        // again.
        if (editable.length() > 0) {
            this.activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_delete, 0);
        } else {
            this.activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs on every keystroke, so each typed character starts its own loadItems call.
        // SearchEditorActionListener applies the same reset.
        this.activity.items.clear();
        PencarianActivity pencarianActivity = this.activity;
        pencarianActivity.itemLimit = 0;
        pencarianActivity.loadItems(pencarianActivity.categoryId);
    }
}
