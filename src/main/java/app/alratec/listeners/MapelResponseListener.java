/*
 * Handles the JSON array of subject tasks fetched for HalamanMapel. On success it stops the
 * loading indicators and rebuilds mapel.items from each object's fields. It then picks a layout:
 * the list with ly22 when there are items, ly33 when there are none, and the ly00 placeholder
 * hidden either way. On error it stops the same indicators, logs the request error and shows a
 * dismissible dialog.
 */
package app.alratec.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMapel;
import com.smkn1sewon.indopustakaplus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import c.c.a.model.MapelItem;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

public class MapelResponseListener implements JSONArrayRequestListener {
    public final HalamanMapel mapel;

    public MapelResponseListener(HalamanMapel mapel) {
        this.mapel = mapel;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        if (mapel.progressDialog.isShowing()) {
            mapel.progressDialog.dismiss();
        }
        mapel.swipeRefresh.setRefreshing(false);
        // Replaces the rows instead of appending to them, so a refresh never duplicates rows.
        mapel.items.clear();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // optString gives an empty string for an absent key, so a missing field still
                // yields an item. Only a non-object element throws; that stops the loop but keeps
                // the items parsed before it.
                MapelItem item = new MapelItem(
                        jsonObject.optString("id_soal"),
                        jsonObject.optString("judul_soal"),
                        jsonObject.optString("deskripsi"),
                        jsonObject.optString("foto"),
                        jsonObject.optString("status"),
                        jsonObject.optString("tanggal_mulai"),
                        jsonObject.optString("tanggal_berakhir"),
                        jsonObject.optString("nilai")
                );

                mapel.items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Read from the adapter before notifyDataSetChanged; this count decides between the empty
        // layout and the list layout, and also sets the fab's visibility below.
        int count = mapel.adapter.getItemCount();
        mapel.shimmerLayout.stopShimmerAnimation();
        mapel.findViewById(R.id.ly00).setVisibility(View.GONE);
        if (count == 0) {
            mapel.recyclerView.setVisibility(View.GONE);
            mapel.findViewById(R.id.ly33).setVisibility(View.VISIBLE);
            mapel.findViewById(R.id.ly22).setVisibility(View.GONE);
        } else {
            mapel.recyclerView.setVisibility(View.VISIBLE);
            mapel.findViewById(R.id.ly33).setVisibility(View.GONE);
            mapel.findViewById(R.id.ly22).setVisibility(View.VISIBLE);
        }
        mapel.adapter.notifyDataSetChanged();
        mapel.findViewById(R.id.mainScrollView).scrollTo(0, 0);
        // The fab stays hidden for six rows or fewer: for example, 6 rows hide it and 7 show it.
        if (count <= 6) {
            mapel.findViewById(R.id.fab).setVisibility(View.INVISIBLE);
        } else {
            mapel.findViewById(R.id.fab).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ANError requestError) {
        if (mapel.progressDialog.isShowing()) {
            mapel.progressDialog.dismiss();
        }
        mapel.swipeRefresh.setRefreshing(false);
        Log.d("data1", ("onError errorCode : " + requestError.getErrorCode()));
        Log.d("data1", ("onError errorBody : " + requestError.getErrorBody()));
        Log.d("data1", ("onError errorDetail : " + requestError.getErrorDetail()));
        // Built on the activity itself, which serves as the dialog's context; the single button
        // only cancels the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mapel);
        builder.setMessage("Sinyal anda lemah..");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "oke",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
