package app.search.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixvoria.recyclerview.valnodex.search.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
  public final SearchActivity activity;

  public SearchEditorActionListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
    // Only the keyboard search action runs a search; returning false leaves other actions to
    // default handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      // Searches from the first page, with the chosen category and sort order, in place of the rows shown.
      activity.limit = 0;
      activity.books.clear();
      activity.searchBooks(activity.limit, activity.selectedCategory, activity.searchInput.getText().toString(),
          activity.order);
      return true;
    }
    return false;
  }
}
