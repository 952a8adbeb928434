/*
 * Handles each page of materials fetched for HalamanMateri. On success it stops the progress
 * dialog and the refresh spinner, then appends one RowFiveAlt per JSON object to materi.items. It
 * then shows the list with ly22 or the empty view ly33, or steps back a page when a later page
 * comes back empty. On error it stops the same indicators, logs the error and shows a dismissible
 * dialog.
 */
package app.alratec.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixvoria.recyclerview.alratec.HalamanMateri;
import com.smkn1sewon.indopustakaplus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import c.c.a.ui.RowFiveAlt;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

public class MateriResponseListener implements JSONArrayRequestListener {
    public final HalamanMateri materi;

    public MateriResponseListener(HalamanMateri materi) {
        this.materi = materi;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        if (materi.progressDialog.isShowing()) {
            materi.progressDialog.dismiss();
        }
        materi.swipeRefresh.setRefreshing(false);
        // Rows are appended, so callers that want a fresh page clear items first, as the refresh,
        // reset, next-page and category-dialog listeners do.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RowFiveAlt item = new RowFiveAlt(
                        jsonObject.optString("id_materi"),
                        jsonObject.optString("judul_materi"),
                        jsonObject.optString("deskripsi_materi"),
                        jsonObject.optString("nama_kelas"),
                        jsonObject.optString("nama_karyawan"),
                        jsonObject.optString("statusplay"),
                        jsonObject.optString("file")
                );

                materi.items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int count = materi.adapter.getItemCount();
        materi.shimmerLayout.stopShimmerAnimation();
        materi.findViewById(R.id.ly00).setVisibility(View.GONE);
        if (count == 0) {
            // An empty page after the first one: step the offset back and load the last page again
            if (materi.count >= 8) {
                // For example, an empty page at offset 16 sets count back to 8, shows the
                // last-page toast and requests offset 8 again; the layouts stay as they are in
                // this response.
                materi.count -= 8;
                Toast.makeText(materi.getApplicationContext(), "Halaman terakhir", Toast.LENGTH_LONG).show();
                HalamanMateri.loadMateri(materi);
            } else {
                // Only an empty first page, at an offset from 0 to 7, shows the empty view ly33.
                materi.recyclerView.setVisibility(View.GONE);
                materi.findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                materi.findViewById(R.id.ly22).setVisibility(View.GONE);
            }
        } else {
            materi.recyclerView.setVisibility(View.VISIBLE);
            materi.findViewById(R.id.ly33).setVisibility(View.GONE);
            materi.findViewById(R.id.ly22).setVisibility(View.VISIBLE);
        }
        materi.adapter.notifyDataSetChanged();
        materi.findViewById(R.id.mainScrollView).scrollTo(0, 0);
        // Six rows or fewer keep the fab hidden, while a full page of 8 shows it.
        if (count <= 6) {
            materi.findViewById(R.id.fab).setVisibility(View.INVISIBLE);
        } else {
            materi.findViewById(R.id.fab).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ANError requestError) {
        if (materi.progressDialog.isShowing()) {
            materi.progressDialog.dismiss();
        }
        materi.swipeRefresh.setRefreshing(false);
        Log.d("data1", ("onError errorCode : " + requestError.getErrorCode()));
        Log.d("data1", ("onError errorBody : " + requestError.getErrorBody()));
        Log.d("data1", ("onError errorDetail : " + requestError.getErrorDetail()));
        // The alert uses the activity as its context, and its only button cancels it.
        AlertDialog.Builder builder = new AlertDialog.Builder(materi);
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
