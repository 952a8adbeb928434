/*
 * Resets count to 0 and reloads the subject list, then hides searchCard and shows img_setting.
 * This is the same end state as the hide branch of the toggle handler.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMapel;
import com.smkn1sewon.indopustakaplus.R;

public class HalamanMapelSettingClickListener implements View.OnClickListener {
    public final HalamanMapel mapel;

    public HalamanMapelSettingClickListener(HalamanMapel mapel) {
        this.mapel = mapel;
    }

    @Override
    public void onClick(View v) {
        mapel.count = 0;
        HalamanMapel.loadAllSubjects(mapel);
        mapel.searchCard.setVisibility(View.GONE);
        mapel.findViewById(R.id.img_setting).setVisibility(View.VISIBLE);
    }
}
