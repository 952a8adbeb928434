/*
 * Click handler that closes the ListKantin activity it was built with by calling finish on it.
 */
package app.cymetec;

import android.view.View;

import com.ixvoria.recyclerview.cymetec.ListKantin;

public class CloseActivityListener implements View.OnClickListener {
    public final ListKantin kantin;

    public CloseActivityListener(ListKantin list) {
        this.kantin = list;
    }

    @Override
    public void onClick(View view) {
        this.kantin.finish();
    }
}
