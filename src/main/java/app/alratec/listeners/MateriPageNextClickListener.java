package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMateri;

/**
 * Moves the materials offset forward one page of 8, for example 0 to 8, and loads.
 */
public class MateriPageNextClickListener implements View.OnClickListener {
    public final HalamanMateri materi;

    public MateriPageNextClickListener(HalamanMateri materi) {
        this.materi = materi;
    }

    @Override
    public void onClick(View v) {
        materi.count += 8;
        HalamanMateri.loadMateri(materi);
    }
}
