/*
 * Closes the announcement detail screen by finishing the DetailPengumuman activity given at
 * construction when the view is clicked.
 */
package app.listeners;

import android.view.View;

import com.ixvoria.recyclerview.DetailPengumuman;

public class PengumumanCloseListener implements View.OnClickListener {
    private final DetailPengumuman pengumuman;

    public PengumumanCloseListener(DetailPengumuman pengumuman) {
        this.pengumuman = pengumuman;
    }

    @Override
    public void onClick(View v) {
        pengumuman.finish();
    }
}
