/*
 * Click handler that ends the DetailAbsen activity it was given by calling finish on it; the
 * activity reference is its only state.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.DetailAbsen;

public class DetailCloseClickListener implements View.OnClickListener {

    public final DetailAbsen detailAbsen;

    public DetailCloseClickListener(DetailAbsen detailAbsen) {
        this.detailAbsen = detailAbsen;
    }

    @Override
    public void onClick(View view) {
        detailAbsen.finish();
    }
}
