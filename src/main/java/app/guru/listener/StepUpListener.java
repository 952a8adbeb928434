/*
 * Adds 8 to the teacher list's itemCount, so 0 becomes 8, then calls loadGuru so the list loads
 * again with that value.
 */
package app.guru.listener;

import android.view.View;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuru;

public class StepUpListener implements View.OnClickListener {

    public final HalamanGuru guru;

    public StepUpListener(HalamanGuru guru) {
        this.guru = guru;
    }

    @Override
    public void onClick(View v) {
        this.guru.itemCount += 8;
        this.guru.loadGuru();
    }
}
