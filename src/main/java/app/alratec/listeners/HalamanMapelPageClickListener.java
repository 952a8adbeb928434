/*
 * Page button handler that raises the activity's shared count by 8 before reloading. Successive
 * taps go 0, 8, 16 and so on until another handler resets it.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMapel;

public class HalamanMapelPageClickListener implements View.OnClickListener {
    public final HalamanMapel mapel;

    public HalamanMapelPageClickListener(HalamanMapel mapel) {
        this.mapel = mapel;
    }

    @Override
    public void onClick(View view) {
        mapel.count += 8;
        HalamanMapel.loadAllSubjects(mapel);
    }
}
