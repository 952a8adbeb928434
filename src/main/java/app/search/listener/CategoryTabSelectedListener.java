package app.search.listener;

import com.ixvoria.recyclerview.valnodex.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;

public class CategoryTabSelectedListener implements TabLayout.d_2 {
  public final SearchActivity activity;

  public CategoryTabSelectedListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(TabLayout.g_2 tab) {

  }

  @Override
  public void b(TabLayout.g_2 tab) {
    int position = tab.d;
    // The "Semua Kategori" tab sends an empty category; any other tab sends its label as the
    // category.
    if (tab.b.toString().trim().equals("Semua Kategori")) activity.category = "";
    else activity.category = String.valueOf(tab.b);

    // Changing tab restarts from offset 0 with a cleared list and keeps the current sort order.
    activity.offset = 0;
    activity.bookList.clear();
    activity.searchBooks(
        activity.offset,
        activity.category,
        activity.searchInput.getText().toString(),
        activity.sortOrder);
  }

  @Override
  public void c(TabLayout.g_2 tab) {

  }
}
