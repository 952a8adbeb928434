/*
 * Click handler that reopens the category picker for this HalamanKelas so the user can choose
 * another category.
 */
package app.kelas;

import android.view.View;

import com.ixvoria.recyclerview.siswa.HalamanKelas;

/**
 * Shows the category picker again when clicked.
 */
public class KelasRetryClickListener implements View.OnClickListener {

    public final HalamanKelas kelas;

    public KelasRetryClickListener(HalamanKelas kelas) {
        this.kelas = kelas;
    }

    @Override
    public void onClick(View v) {
        HalamanKelas.showKategoriDialog(kelas);
    }
}
