/*
 * Restarts the book search when a category tab is selected. The tab text becomes the category
 * filter, the offset returns to 0 and the shown books are cleared before searchBooks runs with the
 * current query and sort order.
 */
package app.search.listener;

import com.ixvoria.recyclerview.valnodex.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;

public class CategoryTabSelectedListener implements TabLayout.OnTabSelectedListener {
  public final SearchActivity activity;

  public CategoryTabSelectedListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    int position = tab.getPosition();
    // The label "Semua Kategori", compared after trimming, clears the category filter; any other
    // label is used unchanged as the filter.
    if (tab.getText().toString().trim().equals("Semua Kategori")) activity.selectedCategory = "";
    else activity.selectedCategory = String.valueOf(tab.getText());

    activity.limit = 0;
    activity.books.clear();
    activity.searchBooks(
        activity.limit,
        activity.selectedCategory,
        activity.searchInput.getText().toString(),
        activity.order);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }
}
