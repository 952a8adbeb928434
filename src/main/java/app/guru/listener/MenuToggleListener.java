/*
 * Flips the teacher list's search card between shown and gone on each click, and keeps the
 * img_setting view in the opposite state so only one of the two is visible.
 */
package app.guru.listener;

import android.view.View;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuru;
import com.smkn1sewon.indopustakaplus.R;

public class MenuToggleListener implements View.OnClickListener {

    public final HalamanGuru guru;

    public MenuToggleListener(HalamanGuru guru) {
        this.guru = guru;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and opens the card.
        if (this.guru.searchCard.getVisibility() == View.VISIBLE) {
            this.guru.searchCard.setVisibility(View.GONE);
            this.guru.findViewById(R.id.img_setting).setVisibility(View.VISIBLE);
        } else {
            this.guru.searchCard.setVisibility(View.VISIBLE);
            this.guru.findViewById(R.id.img_setting).setVisibility(View.GONE);
        }
    }
}
