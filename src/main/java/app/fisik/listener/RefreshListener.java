/*
 * On a swipe-to-refresh gesture, puts the detail screen back into its loading state: the shimmer
 * runs, ly1 is shown and ly11 is hidden. It then asks the activity to reload the book detail.
 */
package app.fisik.listener;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.valnodex.fisik.DetailFisikBuku;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final DetailFisikBuku activity;

  public RefreshListener(DetailFisikBuku activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.shimmerLayout.startShimmerAnimation();
    activity.ly1.setVisibility(View.VISIBLE);
    activity.ly11.setVisibility(View.GONE);
    activity.loadBookDetail();
  }
}
