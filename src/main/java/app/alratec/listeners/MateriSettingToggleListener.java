/*
 * Swaps HalamanMateri between its search card and the img_setting view: whichever of the two is
 * visible gets hidden and the other is shown, so exactly one is on screen after each click.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMateri;
import com.smkn1sewon.indopustakaplus.R;

public class MateriSettingToggleListener implements View.OnClickListener {
    public final HalamanMateri materi;

    public MateriSettingToggleListener(HalamanMateri materi) {
        this.materi = materi;
    }

    @Override
    public void onClick(View v) {
        if (materi.searchCard.getVisibility() == View.VISIBLE) {
            materi.searchCard.setVisibility(View.GONE);
            materi.findViewById(R.id.img_setting).setVisibility(View.VISIBLE);
        } else {
            materi.searchCard.setVisibility(View.VISIBLE);
            materi.findViewById(R.id.img_setting).setVisibility(View.GONE);
        }
    }
}
