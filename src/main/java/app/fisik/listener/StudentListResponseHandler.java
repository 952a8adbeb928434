package app.fisik.listener;

import android.annotation.SuppressLint;
import android.view.View;

import app.model.StudentItem;
import app.rental.adapter.RentalListAdapter;

import com.ixvoria.recyclerview.valnodex.fisik.DetailFisikBuku;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the borrower list for the shown book and switches from the loading view to the list or the
 * empty view.
 */
public class StudentListResponseHandler implements c.b.e.f_2 {
  public final DetailFisikBuku activity;

  public StudentListResponseHandler(DetailFisikBuku activity) {
    this.activity = activity;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void b(JSONObject response) {
    try {
      JSONArray array = response.optJSONArray("result");
      for (int i = 0; i < array.length(); i++) {
        JSONObject object = array.getJSONObject(i);
        // borrowerCount and borrowers are only added to here; clearing them before a reload is up
        // to the caller.
        activity.borrowerCount++;
        StudentItem item;
        item =
            new StudentItem(
                object.getString("nama_siswa")
            );

        activity.borrowers.add(item);
      }
      RentalListAdapter adapter = new RentalListAdapter(activity.getApplicationContext(), activity.borrowers);
      activity.borrowerRecycler.setAdapter(adapter);
      // Zero borrowers shows the empty view instead of the list; both branches stop the shimmer
      // and reveal the content.
      if (activity.borrowerCount == 0) {
        activity.shimmerLayout.d();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.borrowerRecycler.setVisibility(View.GONE);

      } else {
        activity.shimmerLayout.d();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.borrowerRecycler.setVisibility(View.VISIBLE);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Runs after a parse failure too, so the progress dialog and refresh spinner do not stay up.
    DetailFisikBuku.dismissProgress(activity);
    activity.swipeRefresh.setRefreshing(false);
  }

  @Override
  public void a(c.b.c.a_2 error) {
    DetailFisikBuku.dismissProgress(activity);
  }
}
