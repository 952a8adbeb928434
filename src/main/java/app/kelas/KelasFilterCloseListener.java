package app.kelas;

import android.view.View;

import com.ixvoria.recyclerview.siswa.HalamanKelas;
import com.smkn1sewon.indopustakaplus.R;

/**
 * Reloads the list for the current category, hides the setting panel
 * and shows the setting icon again.
 */
public class KelasFilterCloseListener implements View.OnClickListener {

    public final HalamanKelas kelas;

    public KelasFilterCloseListener(HalamanKelas kelas) {
        this.kelas = kelas;
    }

    @Override
    public void onClick(View v) {
        // Reloads with the current kategoriId and offset. The panel and icon end up as in the
        // toggle's close branch.
        HalamanKelas.loadData(kelas, kelas.kategoriId);
        kelas.settingPanel.setVisibility(View.GONE);
        kelas.findViewById(R.id.img_setting).setVisibility(View.VISIBLE);
    }
}
