/*
 * Click handler that only delegates to the static HalamanMapel.showCategoryDialog, passing the
 * activity it was built with.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMapel;

public class HalamanMapelActionClickListener implements View.OnClickListener {
    public final HalamanMapel mapel;

    public HalamanMapelActionClickListener(HalamanMapel mapel) {
        this.mapel = mapel;
    }

    @Override
    public void onClick(View v) {
        HalamanMapel.showCategoryDialog(mapel);
    }
}
