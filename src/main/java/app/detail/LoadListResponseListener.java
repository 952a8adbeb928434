/*
 * Fills the borrower list from the server's "result" array and then switches the screen from its
 * loading state to its content state. Each array element adds one StudentItem built from its
 * "nama_siswa" field to activity.borrowers and increments activity.borrowerCount. A new
 * RentalListAdapter over that list is then attached to the recycler, and the count decides whether
 * the recycler or the empty view is shown.
 */
package app.detail;

import android.annotation.SuppressLint;
import android.view.View;

import app.model.StudentItem;
import app.rental.adapter.RentalListAdapter;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadListResponseListener implements JSONObjectRequestListener
{

    private final DetailActivity activity;

    public LoadListResponseListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray arr = response.optJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                // getJSONObject and getString throw JSONException for a non-object element or a
                // missing name. Control then jumps to the catch, which skips the adapter and
                // visibility updates.
                JSONObject item = arr.getJSONObject(i);
                // Neither the count nor the list is cleared here, so each call adds to whatever
                // they already hold.
                activity.borrowerCount = activity.borrowerCount + 1;
                StudentItem si = new StudentItem(item.getString("nama_siswa"));
                activity.borrowers.add(si);
            }

            RentalListAdapter adapter = new RentalListAdapter(activity.getApplicationContext(), activity.borrowers);
            activity.borrowerRecycler.setAdapter(adapter);

            // Both branches hide loadingLayout and show contentLayout; only emptyLayout and the
            // recycler differ, chosen by the count.
            if (activity.borrowerCount == 0)
            {
                activity.shimmerLayout.stopShimmerAnimation();
                activity.loadingLayout.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.borrowerRecycler.setVisibility(View.GONE);
            }
            else
            {
                activity.shimmerLayout.stopShimmerAnimation();
                activity.loadingLayout.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.borrowerRecycler.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing failed, so the loading indicator and the spinner are cleared
        // even when the views keep their loading state.
        DetailActivity.dismissLoading(activity);
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(ANError anError) {
        // On failure the content replaces the loading view, and the loading indicator and the
        // refresh spinner are cleared.
        activity.shimmerLayout.stopShimmerAnimation();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        DetailActivity.dismissLoading(activity);
        activity.refreshLayout.setRefreshing(false);
    }

}
