/*
 * Load-more button handler for MainGuruValnodex that grows the shared limit field by 10 on each
 * click.
 */
package app.valnodex.listener;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainGuruValnodex;

public class GuruLoadMoreListener implements View.OnClickListener {
    public final MainGuruValnodex activity;

    public GuruLoadMoreListener(MainGuruValnodex activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The compound assignment stores the new limit before loadBooks receives it: 0 becomes 10,
        // then 20, until GuruRefreshListener resets it to 0.
        activity.loadBooks(activity.limit += 10);
    }
}
