/*
 * Closes the search screen by finishing the SearchActivity given at construction when the bound
 * view is clicked.
 */
package app.search.listener;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.search.SearchActivity;

public class CloseSearchListener implements View.OnClickListener {
  public final SearchActivity activity;

  public CloseSearchListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
