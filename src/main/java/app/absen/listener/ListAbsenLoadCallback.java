/*
 * Fills ListAbsen's student list from a JSON array reply and takes the screen out of its loading
 * state. On a response it rebuilds studentList from scratch, stops the shimmer, and shows either
 * ly22 or the empty-state ly33 by item count, then notifies the adapter. On a network error it
 * logs the error details and shows an alert. Both paths hide the progress indicator and stop the
 * swipe-refresh spinner.
 */
package app.absen.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.ixvoria.recyclerview.absen.ListAbsen;
import com.smkn1sewon.indopustakaplus.R;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAbsenLoadCallback implements JSONArrayRequestListener {
    public final ListAbsen listAbsen;

    public ListAbsenLoadCallback(ListAbsen listAbsen) {
        this.listAbsen = listAbsen;
    }

    @Override
    public void onResponse(JSONArray response) {
        ListAbsen.hideProgress(listAbsen);
        listAbsen.swipeRefresh.setRefreshing(false);
        // The list is cleared before parsing so a reload replaces the rows rather than appending
        // to them; earlier rows are gone even if parsing fails.
        listAbsen.studentList.clear();
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject object = response.getJSONObject(i);
                // optString does not throw on a missing key, so a record that lacks fields still
                // becomes an item.
                AbsenItem item = new AbsenItem(
                        object.optString("id_jadwal"),
                        object.optString("id_kelas"),
                        object.optString("username_siswa"),
                        object.optString("nama_siswa"),
                        object.optString("telepon_siswa"),
                        object.optString("status_absen")
                );
                listAbsen.studentList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // count decides the view: 0 shows ly33 and hides ly22, and any other value does the
        // reverse.
        int count = listAbsen.adapter.getItemCount();
        listAbsen.shimmerLayout.stopShimmerAnimation();
        listAbsen.findViewById(R.id.ly00).setVisibility(View.GONE);
        if (count == 0) {
            listAbsen.findViewById(R.id.ly22).setVisibility(View.GONE);
            listAbsen.findViewById(R.id.ly33).setVisibility(View.VISIBLE);
        } else {
            listAbsen.findViewById(R.id.ly22).setVisibility(View.VISIBLE);
            listAbsen.findViewById(R.id.ly33).setVisibility(View.GONE);
        }
        listAbsen.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ANError anError) {
        ListAbsen.hideProgress(listAbsen);
        Log.d("data1", "onError errorCode : " + anError.getErrorCode());
        Log.d("data1", "onError errorBody : " + anError.getErrorBody());
        Log.d("data1", "onError errorDetail : " + anError.getErrorDetail());
        listAbsen.swipeRefresh.setRefreshing(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(listAbsen);
        builder.setMessage("Sinyal anda lemah..");
        builder.setCancelable(true);
        builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
