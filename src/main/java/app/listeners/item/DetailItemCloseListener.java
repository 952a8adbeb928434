/*
 * Finishes the DetailItem activity given at construction when the bound view is clicked, which
 * closes that screen.
 */
package app.listeners.item;

import android.view.View;

import com.ixvoria.recyclerview.POS.DetailItem;

public class DetailItemCloseListener implements View.OnClickListener {
    private final DetailItem item;

    public DetailItemCloseListener(DetailItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.finish();
    }
}
