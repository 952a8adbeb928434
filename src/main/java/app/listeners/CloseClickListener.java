/*
 * Click handler that ends the LaporanGuru activity it holds by calling finish.
 */
package app.listeners;

import android.view.View;

import com.ixvoria.recyclerview.LaporanGuru;

public class CloseClickListener implements View.OnClickListener {
    public final LaporanGuru guru;

    public CloseClickListener(LaporanGuru guru) {
        this.guru = guru;
    }

    @Override
    public void onClick(View v) {
        guru.finish();
    }
}
