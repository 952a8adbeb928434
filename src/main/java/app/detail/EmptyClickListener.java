/*
 * A click listener with no effect; the DetailActivity passed to the constructor is neither stored
 * nor used.
 */
package app.detail;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(DetailActivity activity) {}

    @Override
    public void onClick(View view) {
        // Intentionally does nothing.
    }
}
