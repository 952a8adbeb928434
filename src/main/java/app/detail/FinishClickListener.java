/*
 * Closes the DetailActivity held from construction by calling its finish method when the attached
 * view is clicked.
 */
package app.detail;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class FinishClickListener implements View.OnClickListener {

    private final DetailActivity activity;

    public FinishClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
