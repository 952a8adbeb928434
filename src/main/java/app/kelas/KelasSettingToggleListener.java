package app.kelas;

import android.view.View;

import com.ixvoria.recyclerview.siswa.HalamanKelas;
import com.smkn1sewon.indopustakaplus.R;

/**
 * Shows / hides the setting panel.
 *
 * Toggles the visibility of the setting panel and hides the setting
 * icon while the panel is open.
 */
public class KelasSettingToggleListener implements View.OnClickListener {

    public final HalamanKelas kelas;

    public KelasSettingToggleListener(HalamanKelas kelas) {
        this.kelas = kelas;
    }

    @Override
    public void onClick(View v) {
        // The panel and img_setting are always set opposite. Any state other than VISIBLE,
        // including INVISIBLE, opens the panel.
        if (kelas.settingPanel.getVisibility() == View.VISIBLE) {
            kelas.settingPanel.setVisibility(View.GONE);
            kelas.findViewById(R.id.img_setting).setVisibility(View.VISIBLE);
        } else {
            kelas.settingPanel.setVisibility(View.VISIBLE);
            kelas.findViewById(R.id.img_setting).setVisibility(View.GONE);
        }
    }
}
