/*
 * Requests the next page of search results. Each click raises the offset by 10 (0, 10, 20 and so
 * on) and calls searchBooks with the current category, query and sort, without clearing the books
 * already shown.
 */
package app.search.listener;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.search.SearchActivity;

public class LoadMoreClickListener implements View.OnClickListener {
  public final SearchActivity activity;

  public LoadMoreClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.limit += 10;
    activity.searchBooks(
        activity.limit,
        activity.selectedCategory,
        activity.searchInput.getText().toString(),
        activity.order);
  }
}
