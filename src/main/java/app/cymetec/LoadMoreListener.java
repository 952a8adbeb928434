/*
 * Click handler that raises ListKantin.quantity by 8, e.g. from 0 to 8, and calls loadProducts
 * again for the same categoryId.
 */
package app.cymetec;

import android.view.View;

import com.ixvoria.recyclerview.cymetec.ListKantin;

public class LoadMoreListener implements View.OnClickListener {
    public final ListKantin kantin;

    public LoadMoreListener(ListKantin list) {
        kantin = list;
    }

    @Override
    public void onClick(View view) {
        kantin.quantity = kantin.quantity + 8;
        kantin.loadProducts(kantin.categoryId);
    }
}
