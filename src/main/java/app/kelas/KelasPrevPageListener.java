package app.kelas;

import android.view.View;

import com.ixvoria.recyclerview.siswa.HalamanKelas;

/**
 * Previous page button: moves the offset back by 8 items and reloads
 * the list for the current category.
 */
public class KelasPrevPageListener implements View.OnClickListener {

    public final HalamanKelas kelas;

    public KelasPrevPageListener(HalamanKelas kelas) {
        this.kelas = kelas;
    }

    @Override
    public void onClick(View v) {
        // There is no lower bound here. Previous is shown only when offset is at least 8, so from
        // 8 it returns to 0.
        kelas.offset -= 8;
        HalamanKelas.loadData(kelas, kelas.kategoriId);
    }
}
