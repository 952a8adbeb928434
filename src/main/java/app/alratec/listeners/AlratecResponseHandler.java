/*
 * Handles the result of a JSON-array network request made for MainAlratec, and reads and changes
 * that activity's public fields directly. Both callbacks first hide the progress indicator and
 * stop the swipe-refresh spinner, so either outcome ends the loading state. On success the shared
 * hasilList is emptied and refilled from the response. The results layout is then shown or hidden
 * by item count, and the adapter is told to redraw. On failure the error details are logged and a
 * dialog the user can dismiss is shown.
 */
package app.alratec.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import c.c.a.model.HasilItem;
import helper.text.StringHelper;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.ixvoria.recyclerview.alratec.MainAlratec;
import com.smkn1sewon.indopustakaplus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request callbacks for the e-learning list: success rebuilds hasilList from the JSON array,
 * failure shows a weak-signal dialog.
 */
public class AlratecResponseHandler implements JSONArrayRequestListener {
    /**
     * The owning screen, passed in at construction. Its list, adapter, refresh layout and views
     * are all reached through this reference.
     */
    public final MainAlratec alratec;

    public AlratecResponseHandler(MainAlratec mainAlratec) {
        alratec = mainAlratec;
    }

    @Override
    public void onResponse(JSONArray response) {
        MainAlratec.hideProgress(alratec);
        alratec.swipeRefresh.setRefreshing(false);
        // Clearing before parsing makes a refresh replace the list rather than append to it. If an
        // element is not a JSON object, the catch stops the loop, and the list keeps only the
        // items read before that element.
        alratec.hasilList.clear();
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject json = response.getJSONObject(i);
                // optString returns an empty string for a missing key, so an object with absent
                // fields still becomes an item instead of ending the loop.
                HasilItem hasil = new HasilItem(
                        json.optString("id_soal"),
                        json.optString("judul_soal"),
                        json.optString("deskripsi"),
                        json.optString("foto"),
                        json.optString("status"),
                        json.optString("tanggal"),
                        json.optString("nilai"));
                alratec.hasilList.add(hasil);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // layar_hasil is hidden exactly when hasilAdapter.getItemCount() returns 0.
        if (alratec.hasilAdapter.getItemCount() == 0) {
            alratec.findViewById(R.id.layar_hasil).setVisibility(View.GONE);
        } else {
            alratec.findViewById(R.id.layar_hasil).setVisibility(View.VISIBLE);
        }
        // The adapter is notified only after the list is rebuilt and the visibility is set, so it
        // rebinds from the new contents.
        alratec.hasilAdapter.notifyDataSetChanged();
        // Scrolls the enclosing scroll view back to its top so the refreshed list is seen from the
        // first row.
        alratec.findViewById(R.id.mainScrollView).scrollTo(0, 0);
    }

    @Override
    public void onError(ANError requestError) {
        MainAlratec.hideProgress(alratec);
        alratec.swipeRefresh.setRefreshing(false);
        // Chains the error code, body and detail into one message through StringHelper helpers,
        // then logs it under the tag data1.
        Log.d("data1", StringHelper.appendTextAndLog(StringHelper.appendCodeAndLog(new StringBuilder().append("onError errorCode : "), requestError.getErrorCode(), "data1", "onError errorBody : "), requestError.getErrorBody(), "data1", "onError errorDetail : ").append(requestError.getErrorDetail()).toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(alratec);
        builder.setMessage("Sinyal anda lemah..");
        // Cancelable, so the dialog can also be closed with back; the oke button simply cancels
        // it.
        builder.setCancelable(true);
        builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
