package app.search.listener;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixvoria.recyclerview.valnodex.search.SearchActivity;
import com.smkn1sewon.indopustakaplus.R;

/**
 * Shows the sort menu; each choice restarts the search from the first page under a new sort order.
 */
public class FilterMenuClickListener implements View.OnClickListener {
  public final SearchActivity activity;

  public FilterMenuClickListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The popup is anchored to filterButton and built on the application context.
    PopupMenu popup = new PopupMenu(activity.getApplicationContext(), activity.filterButton);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.filter, popup.getMenu());

    popup.setOnMenuItemClickListener(
        new PopupMenu.OnMenuItemClickListener() {

          @Override
          public boolean onMenuItemClick(MenuItem item) {
            // Menu ids filter1 to filter5 map to sort codes "1" to "5"; any other item sends an
            // empty sort code.
            if (item.getItemId() == R.id.filter1) {
              activity.sortOrder = "1";
              // Offset returns to 0 and the list is cleared before searching, so results under the
              // new order replace the old rows instead of adding to them.
              activity.offset = 0;
              activity.bookList.clear();
              activity.searchBooks(
                  activity.offset,
                  activity.defaultCategory,
                  activity.searchInput.getText().toString(),
                  activity.sortOrder);
            } else if (item.getItemId() == R.id.filter2) {
              activity.sortOrder = "2";
              activity.offset = 0;
              activity.bookList.clear();
              activity.searchBooks(
                  activity.offset,
                  activity.defaultCategory,
                  activity.searchInput.getText().toString(),
                  activity.sortOrder);
            } else if (item.getItemId() == R.id.filter3) {
              activity.sortOrder = "3";
              activity.offset = 0;
              activity.bookList.clear();
              activity.searchBooks(
                  activity.offset,
                  activity.defaultCategory,
                  activity.searchInput.getText().toString(),
                  activity.sortOrder);
            } else if (item.getItemId() == R.id.filter4) {
              activity.sortOrder = "4";
              activity.offset = 0;
              activity.bookList.clear();
              activity.searchBooks(
                  activity.offset,
                  activity.defaultCategory,
                  activity.searchInput.getText().toString(),
                  activity.sortOrder);
            } else if (item.getItemId() == R.id.filter5) {
              activity.sortOrder = "5";
              activity.offset = 0;
              activity.bookList.clear();
              activity.searchBooks(
                  activity.offset,
                  activity.defaultCategory,
                  activity.searchInput.getText().toString(),
                  activity.sortOrder);
            } else {
              activity.sortOrder = "";
              activity.offset = 0;
              activity.bookList.clear();
              activity.searchBooks(
                  activity.offset,
                  activity.defaultCategory,
                  activity.searchInput.getText().toString(),
                  activity.sortOrder);
            }
            // Returning true marks the click as handled for every item, including unknown ones.
            return true;
          }
        });

    popup.show();
  }
}
