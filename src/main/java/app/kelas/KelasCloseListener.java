/*
 * Click handler that keeps a HalamanKelas reference and ends that activity whenever the attached
 * view is tapped.
 */
package app.kelas;

import android.view.View;

import com.ixvoria.recyclerview.siswa.HalamanKelas;

/**
 * Closes the activity.
 */
public class KelasCloseListener implements View.OnClickListener {

    public final HalamanKelas kelas;

    public KelasCloseListener(HalamanKelas kelas) {
        this.kelas = kelas;
    }

    @Override
    public void onClick(View v) {
        kelas.finish();
    }
}
