/*
 * Closes the search card on the teacher list: it reloads the list through the static
 * HalamanGuru.reloadGuru, then hides the card and shows img_setting again.
 */
package app.guru.listener;

import android.view.View;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuru;
import com.smkn1sewon.indopustakaplus.R;

public class SettingCloseListener implements View.OnClickListener {
    public final HalamanGuru guru;

    public SettingCloseListener(HalamanGuru guru) {
        this.guru = guru;
    }

    @Override
    public void onClick(View v) {
        HalamanGuru.reloadGuru(guru);
        this.guru.searchCard.setVisibility(View.GONE);
        this.guru.findViewById(R.id.img_setting).setVisibility(View.VISIBLE);
    }
}
