/*
 * Fills the book detail screen's borrower list from the "result" array of a JSON reply. Each
 * nama_siswa becomes a StudentItem appended to borrower and counted in count2. A fresh
 * RentalListAdapter is then installed, ly1 gives way to ly11, and either the list or lyTiada is
 * shown. Success, parse failure and network error all stop the shimmer, the progress and the swipe
 * spinner.
 */
package app.fisik.listener;

import android.annotation.SuppressLint;
import android.view.View;

import app.model.StudentItem;
import app.rental.adapter.RentalListAdapter;

import com.ixvoria.recyclerview.valnodex.fisik.DetailFisikBuku;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class StudentListResponseHandler implements JSONObjectRequestListener {
  public final DetailFisikBuku activity;

  public StudentListResponseHandler(DetailFisikBuku activity) {
    this.activity = activity;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onResponse(JSONObject response) {
    try {
      JSONArray array = response.getJSONArray("result");
      for (int i = 0; i < array.length(); i++) {
        JSONObject object = array.getJSONObject(i);
        // count2 and borrower are not reset here, so a second load adds to the count and rows left
        // by the first unless they are cleared beforehand.
        activity.count2++;
        StudentItem item;
        item =
            new StudentItem(
                object.getString("nama_siswa")
            );

        activity.borrower.add(item);
      }
      RentalListAdapter adapter = new RentalListAdapter(activity.getApplicationContext(), activity.borrower);
      activity.rv.setAdapter(adapter);
      // For example, with count2 starting at 0 and an empty array, count2 stays 0, so lyTiada is
      // shown and the list is hidden.
      if (activity.count2 == 0) {
        activity.shimmerLayout.stopShimmerAnimation();
        activity.ly1.setVisibility(View.GONE);
        activity.ly11.setVisibility(View.VISIBLE);
        activity.lyTiada.setVisibility(View.VISIBLE);
        activity.rv.setVisibility(View.GONE);

      } else {
        activity.shimmerLayout.stopShimmerAnimation();
        activity.ly1.setVisibility(View.GONE);
        activity.ly11.setVisibility(View.VISIBLE);
        activity.lyTiada.setVisibility(View.GONE);
        activity.rv.setVisibility(View.VISIBLE);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // If an element fails to parse mid-array, the rows already appended stay in borrower, but no
      // new adapter is installed.
      activity.shimmerLayout.stopShimmerAnimation();
      activity.ly1.setVisibility(View.GONE);
      activity.ly11.setVisibility(View.VISIBLE);
    }

    DetailFisikBuku.dismissProgress(activity);
    activity.swipeRefresh.setRefreshing(false);
  }

  @Override
  public void onError(ANError error) {
    // The loading view gives way to the content, which keeps what it showed before.
    activity.shimmerLayout.stopShimmerAnimation();
    activity.ly1.setVisibility(View.GONE);
    activity.ly11.setVisibility(View.VISIBLE);
    DetailFisikBuku.dismissProgress(activity);
    activity.swipeRefresh.setRefreshing(false);
  }
}
