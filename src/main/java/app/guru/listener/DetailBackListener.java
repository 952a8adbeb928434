/*
 * Closes the teacher detail activity on click by calling finish on the instance given to the
 * constructor.
 */
package app.guru.listener;

import android.view.View;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;

public class DetailBackListener implements View.OnClickListener {

    public final HalamanGuruDetail detail;

    public DetailBackListener(HalamanGuruDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        this.detail.finish();
    }
}
