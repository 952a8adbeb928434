package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMateri;

/**
 * Moves the materials offset forward one page of 8, for example 0 to 8, and loads that page in
 * place of the rows shown.
 */
public class MateriPageNextClickListener implements View.OnClickListener {
    public final HalamanMateri materi;

    public MateriPageNextClickListener(HalamanMateri materi) {
        this.materi = materi;
    }

    @Override
    public void onClick(View v) {
        materi.items.clear();
        materi.count += 8;
        HalamanMateri.loadMateri(materi);
    }
}
