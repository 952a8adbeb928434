/*
 * Rebuilds the search screen's category tabs from the "result" array of a JSON reply, one tab per
 * nama_kategori. It then attaches CategoryTabSelectedListener and scrolls the tab strip back to
 * its start.
 */
package app.search.listener;

import com.ixvoria.recyclerview.valnodex.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class CategoryResponseHandler implements JSONObjectRequestListener {
  public final SearchActivity activity;

  public CategoryResponseHandler(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(JSONObject response) {
    // Old tabs are removed first, so a repeated load replaces the tabs instead of duplicating
    // them.
    activity.tabLayout.removeAllTabs();
    try {
      JSONArray array = response.optJSONArray("result");
      for (int i = 0; i < array.length(); i++) {
        JSONObject object = array.getJSONObject(i);
        TabLayout.Tab tab = activity.tabLayout.newTab();
        tab.setText(object.optString("nama_kategori"));
        activity.tabLayout.addTab(tab);
      }

      activity.tabLayout.setOnTabSelectedListener(new CategoryTabSelectedListener(activity));

      activity.tabLayout.scrollTo(0, 0);
    } catch (JSONException e) {
      e.printStackTrace();
      // Progress is hidden only on a parse or network error; a successful reply leaves the
      // progress as it is.
      SearchActivity.hideProgress(activity);
    }
  }

  @Override
  public void onError(ANError anError) {
    SearchActivity.hideProgress(activity);
  }
}
