package app.kelas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixvoria.recyclerview.siswa.HalamanKelas;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smkn1sewon.indopustakaplus.R;

import java.util.List;

import org.json.JSONArray;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

/**
 * Handles the JSON array response when fetching the list shown in {@link HalamanKelas}.
 *
 * Responsibilities on success:
 *   - Hides the loading dialog.
 *   - Stops the swipe-to-refresh spinner.
 *   - Parses the JSON array into a List via Gson.
 *   - Replaces the existing items in HalamanKelas's list and notifies
 *     the adapter so the RecyclerView updates.
 *   - Toggles visibility of the empty / loading / content layouts.
 *   - Shows or hides the next/previous page buttons.
 *
 * On error it logs the error details and shows a dismiss-only alert
 * dialog telling the user their signal is weak.
 */
public class KelasResponseHandler implements JSONArrayRequestListener {

    public final HalamanKelas kelas;

    public KelasResponseHandler(HalamanKelas kelas) {
        this.kelas = kelas;
    }

    @Override
    public void onResponse(JSONArray response) {
        // Loading and the refresh spinner stop before the null check, so they clear even when
        // nothing is shown.
        HalamanKelas.dismissLoading(kelas);
        kelas.swipeRefresh.setRefreshing(false);

        if (response == null) {
            Toast.makeText(kelas.getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
            return;
        }

        Gson gson = new Gson();
        List<KelasModel> responses1 = gson.fromJson(response.toString(), new TypeToken<List<KelasModel>>() {}.getType());

        // Clearing first makes the list hold only this response's items.
        kelas.items.clear();
        kelas.items.addAll(responses1);

        // count comes from the adapter, not responses1. It matches this response only while the
        // adapter is backed by kelas.items.
        int count = kelas.adapter.getItemCount();
        // ly00 is always hidden here. ly33 shows only when empty; contentLayout and ly22 show only
        // when not empty.
        if (count == 0) {
            kelas.shimmerLayout.stopShimmerAnimation();
            kelas.findViewById(R.id.ly00).setVisibility(View.GONE);
            kelas.contentLayout.setVisibility(View.GONE);
            kelas.findViewById(R.id.ly22).setVisibility(View.GONE);
            kelas.findViewById(R.id.ly33).setVisibility(View.VISIBLE);
        } else {
            kelas.shimmerLayout.stopShimmerAnimation();
            kelas.findViewById(R.id.ly00).setVisibility(View.GONE);
            kelas.contentLayout.setVisibility(View.VISIBLE);
            kelas.findViewById(R.id.ly22).setVisibility(View.VISIBLE);
            kelas.findViewById(R.id.ly33).setVisibility(View.GONE);
        }

        kelas.adapter.notifyDataSetChanged();
        // Scrolls back to the top so a new page starts at its first item.
        kelas.findViewById(R.id.mainScrollView).scrollTo(0, 0);

        // The next button shows only for more than 6 items, the previous one only past the first page.
        if (kelas.offset < 8) {
            if (count <= 6) {
                kelas.findViewById(R.id.fab).setVisibility(View.INVISIBLE);
            } else {
                kelas.findViewById(R.id.fab).setVisibility(View.VISIBLE);
            }
            kelas.findViewById(R.id.fab2).setVisibility(View.INVISIBLE);
        } else {
            if (count <= 6) {
                kelas.findViewById(R.id.fab).setVisibility(View.INVISIBLE);
            } else {
                kelas.findViewById(R.id.fab).setVisibility(View.VISIBLE);
            }
            kelas.findViewById(R.id.fab2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ANError error) {
        // Loading and the spinner are stopped as on success, but the layouts are left unchanged.
        HalamanKelas.dismissLoading(kelas);
        kelas.swipeRefresh.setRefreshing(false);

        // Log detailed error information for debugging.
        Log.d("data1", "onError errorCode : " + error.getErrorCode());
        Log.d("data1", "onError errorBody : " + error.getErrorBody());
        Log.d("data1", "onError errorDetail : " + error.getErrorDetail());

        // Show a dismiss-only alert dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(kelas);
        alertDialogBuilder.setMessage("Sinyal anda lemah..");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
