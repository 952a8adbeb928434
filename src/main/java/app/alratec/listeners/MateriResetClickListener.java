package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMateri;
import com.smkn1sewon.indopustakaplus.R;

/**
 * Clears the items and reloads the materials from the first page, then swaps the search card back
 * for img_setting.
 */
public class MateriResetClickListener implements View.OnClickListener {
    public final HalamanMateri materi;

    public MateriResetClickListener(HalamanMateri materi) {
        this.materi = materi;
    }

    @Override
    public void onClick(View v) {
        materi.items.clear();
        materi.count = 0;
        HalamanMateri.loadMateri(materi);
        materi.searchCard.setVisibility(View.GONE);
        materi.findViewById(R.id.img_setting).setVisibility(View.VISIBLE);
    }
}
