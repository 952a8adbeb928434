/*
 * Fills the home screen's shop section from a JSON array reply. Each object becomes a
 * StudentRecord in the activity's listBarang, the existing barangAdapter is notified, and
 * listbarang is hidden when the adapter is empty. Both callbacks hide the loading dialog and stop
 * the swipe-refresh spinner, and errors also show a Snackbar.
 */
package app.listeners;

import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.absen.model.StudentRecord;
import com.google.android.material.snackbar.Snackbar;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

public class ShopListResponseListener implements JSONArrayRequestListener {
    public final BerandaActivity activity;

    public ShopListResponseListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        BerandaActivity.hideLoading(activity);
        // Cleared before parsing, so each reply replaces the items instead of appending. A failed
        // request never reaches this and leaves the old items.
        activity.listBarang.clear();
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject jsonObject = response.getJSONObject(i);

                // optString gives "" for absent keys, so missing fields never throw. Only a
                // non-object entry makes getJSONObject throw, which ends the loop with earlier
                // items kept.
                StudentRecord studentRecord = new StudentRecord(
                        jsonObject.optString("id_toko"),
                        jsonObject.optString("nama_toko"),
                        jsonObject.optString("jumlah"),
                        jsonObject.optString("data1"), jsonObject.optString("tgl"), jsonObject.optString("foto")
                );

                activity.listBarang.add(studentRecord);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Visibility is chosen from the adapter's item count before it is notified of the new
        // data.
        if (activity.barangAdapter.getItemCount() == 0) {
            activity.findViewById(R.id.listbarang).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.listbarang).setVisibility(View.VISIBLE);
        }
        activity.barangAdapter.notifyDataSetChanged();

        activity.swipeRefresh.setRefreshing(false);
    }


    @Override
    public void onError(ANError anError) {
        BerandaActivity.hideLoading(activity);
        activity.swipeRefresh.setRefreshing(false);
        // Anchored to swipeRefresh so the Snackbar appears in that layout.
        Snackbar.make(activity.swipeRefresh, "Koneksi internet terganggu", Snackbar.LENGTH_LONG).show();
    }
}
