/*
 * Finishes HalamanMateri when the view it is attached to is clicked, acting as the screen's back
 * button.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMateri;

public class MateriBackClickListener implements View.OnClickListener {
    public final HalamanMateri materi;

    public MateriBackClickListener(HalamanMateri materi) {
        this.materi = materi;
    }

    @Override
    public void onClick(View v) {
        materi.finish();
    }
}
