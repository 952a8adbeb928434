/*
 * Subtracts 8 from the teacher list's itemCount, so 16 becomes 8, then calls loadGuru so the list
 * loads again with that value.
 */
package app.guru.listener;

import android.view.View;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuru;

public class StepDownListener implements View.OnClickListener {

    public final HalamanGuru guru;

    public StepDownListener(HalamanGuru guru) {
        this.guru = guru;
    }

    @Override
    public void onClick(View v) {
        this.guru.itemCount -= 8;
        this.guru.loadGuru();
    }
}
