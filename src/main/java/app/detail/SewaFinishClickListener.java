/*
 * Closes the DetailSewa activity given to the constructor when the attached view is clicked.
 */
package app.detail;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;

public class SewaFinishClickListener implements View.OnClickListener {

    private final DetailSewa sewa;

    public SewaFinishClickListener(DetailSewa sewa) {
        this.sewa = sewa;
    }

    @Override
    public void onClick(View view) {
        sewa.finish();
    }
}
