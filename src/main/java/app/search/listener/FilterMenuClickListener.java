/*
 * Shows a popup sort menu anchored to the search screen's filter button and restarts the search
 * when an item is picked. Each branch sets activity.order, resets the page offset to 0, clears the
 * shown books and calls searchBooks with the current category and query text. This way rows from
 * the old order are dropped before the new results arrive.
 */
package app.search.listener;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixvoria.recyclerview.valnodex.search.SearchActivity;
import com.smkn1sewon.indopustakaplus.R;

public class FilterMenuClickListener implements View.OnClickListener {
  public final SearchActivity activity;

  public FilterMenuClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Anchoring the popup to filterButton makes the menu open next to that control.
    PopupMenu popup = new PopupMenu(activity.getApplicationContext(), activity.filterButton);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.filter, popup.getMenu());

    popup.setOnMenuItemClickListener(
        new PopupMenu.OnMenuItemClickListener() {

          @Override
          public boolean onMenuItemClick(MenuItem item) {
            // Items filter1 to filter5 map to order codes "1" to "5". For example, picking filter3
            // searches with order "3" at offset 0, keeping the current category and query.
            if (item.getItemId() == R.id.filter1) {
              activity.order = "1";
              // Resetting the offset and clearing the list makes the new order start from the
              // first page with no rows left from the previous order.
              activity.limit = 0;
              activity.books.clear();
              activity.searchBooks(
                  activity.limit,
                  activity.selectedCategory,
                  activity.searchInput.getText().toString(),
                  activity.order);
            } else if (item.getItemId() == R.id.filter2) {
              activity.order = "2";
              activity.limit = 0;
              activity.books.clear();
              activity.searchBooks(
                  activity.limit,
                  activity.selectedCategory,
                  activity.searchInput.getText().toString(),
                  activity.order);
            } else if (item.getItemId() == R.id.filter3) {
              activity.order = "3";
              activity.limit = 0;
              activity.books.clear();
              activity.searchBooks(
                  activity.limit,
                  activity.selectedCategory,
                  activity.searchInput.getText().toString(),
                  activity.order);
            } else if (item.getItemId() == R.id.filter4) {
              activity.order = "4";
              activity.limit = 0;
              activity.books.clear();
              activity.searchBooks(
                  activity.limit,
                  activity.selectedCategory,
                  activity.searchInput.getText().toString(),
                  activity.order);
            } else if (item.getItemId() == R.id.filter5) {
              activity.order = "5";
              activity.limit = 0;
              activity.books.clear();
              activity.searchBooks(
                  activity.limit,
                  activity.selectedCategory,
                  activity.searchInput.getText().toString(),
                  activity.order);
            } else {
              // Any other item id clears the order code but still restarts the search from offset
              // 0.
              activity.order = "";
              activity.limit = 0;
              activity.books.clear();
              activity.searchBooks(
                  activity.limit,
                  activity.selectedCategory,
                  activity.searchInput.getText().toString(),
                  activity.order);
            }
            // Returning true reports the click as handled, whichever branch ran.
            return true;
          }
        });

    // The menu is only shown here; the selection is handled later by the callback above.
    popup.show();
  }
}
