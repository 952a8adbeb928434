package app.kelas;

import android.view.View;

import com.ixvoria.recyclerview.siswa.HalamanKelas;

/**
 * Next page button: moves the offset forward by 8 items and reloads
 * the list for the current category.
 */
public class KelasNextPageListener implements View.OnClickListener {

    public final HalamanKelas kelas;

    public KelasNextPageListener(HalamanKelas kelas) {
        this.kelas = kelas;
    }

    @Override
    public void onClick(View v) {
        // The step of 8 must match the offset < 8 first-page check in KelasResponseHandler.
        kelas.offset += 8;
        HalamanKelas.loadData(kelas, kelas.kategoriId);
    }
}
