/*
 * Closes the teacher list activity on click by calling finish on the HalamanGuru instance given to
 * the constructor.
 */
package app.guru.listener;

import android.view.View;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuru;

public class FinishListener implements View.OnClickListener {
    public final HalamanGuru guru;

    public FinishListener(HalamanGuru guru) {
        this.guru = guru;
    }

    @Override
    public void onClick(View v) {
        this.guru.finish();
    }
}
