/*
 * Click handler that closes the HalamanMapel activity it holds by calling finish, with no other
 * cleanup.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMapel;

public class HalamanMapelBackClickListener implements View.OnClickListener {
    public final HalamanMapel mapel;

    public HalamanMapelBackClickListener(HalamanMapel mapel) {
        this.mapel = mapel;
    }

    @Override
    public void onClick(View v) {
        mapel.finish();
    }
}
