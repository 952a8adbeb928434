/*
 * Switches between searchCard and the img_setting icon. Each branch makes one of the two VISIBLE
 * and the other GONE, so after any tap exactly one of them shows.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMapel;
import com.smkn1sewon.indopustakaplus.R;

public class HalamanMapelToggleClickListener implements View.OnClickListener {
    public final HalamanMapel mapel;

    public HalamanMapelToggleClickListener(HalamanMapel mapel) {
        this.mapel = mapel;
    }

    @Override
    public void onClick(View view) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden, and the tap then
        // opens the card.
        if (mapel.searchCard.getVisibility() == View.VISIBLE) {
            mapel.searchCard.setVisibility(View.GONE);
            mapel.findViewById(R.id.img_setting).setVisibility(View.VISIBLE);
        } else {
            mapel.searchCard.setVisibility(View.VISIBLE);
            mapel.findViewById(R.id.img_setting).setVisibility(View.GONE);
        }
    }
}
