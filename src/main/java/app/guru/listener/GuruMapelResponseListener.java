/*
 * Response listener that turns the lihat_mapel JSON array into Mapel objects and shows them in
 * HalamanGuruDetail's subject list. On success it refills mapelList, shows or hides
 * recyclerKategori by the new item count, notifies mapelAdapter and scrolls the page to the top.
 * On error it only closes the progress dialog and logs the error code, body and detail under the
 * tag data1. The progress dialog is dismissed both before parsing and once more at the end of the
 * success path.
 */
package app.guru.listener;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smkn1sewon.indopustakaplus.R;

import java.util.List;

import org.json.JSONArray;

import c.c.a.model.Mapel;
import helper.text.StringHelper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

/**
 * Handles the JSON array reply to the "lihat_mapel" request sent by HalamanGuruDetail: the teacher's subjects.
 */
public class GuruMapelResponseListener implements JSONArrayRequestListener {
    public final HalamanGuruDetail detail;

    public GuruMapelResponseListener(HalamanGuruDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(JSONArray response) {
        // A null array shows a toast and returns; mapelList, the adapter and recyclerKategori are
        // left as they were.
        if (response == null) {
            Toast.makeText(this.detail.getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
            return;
        }

        HalamanGuruDetail.dismissProgress(this.detail);

        // Gson maps each element to a Mapel. mapelList is cleared and refilled in place
        // rather than replaced.
        List<Mapel> items = new Gson().fromJson(response.toString(), new TypeToken<List<Mapel>>(){}.getType());
        // For a reply of [] Gson returns an empty list, so mapelList ends up empty and the check
        // below hides recyclerKategori.
        this.detail.mapelList.clear();
        this.detail.mapelList.addAll(items);
        // recyclerKategori is hidden when the refilled list is empty and shown otherwise. No other
        // layout changes.
        if (this.detail.mapelAdapter.getItemCount() == 0) {
            this.detail.recyclerKategori.setVisibility(View.GONE);
        } else {
            this.detail.recyclerKategori.setVisibility(View.VISIBLE);
        }
        // The adapter is notified only after the visibility switch, once the list already holds
        // the new rows.
        this.detail.mapelAdapter.notifyDataSetChanged();
        this.detail.findViewById(R.id.mainScrollView).scrollTo(0, 0);
        HalamanGuruDetail.dismissProgress(this.detail);
    }

    @Override
    public void onError(ANError anError) {
        // On error the list and views stay as they were; only the dialog and the log change.
        HalamanGuruDetail.dismissProgress(this.detail);
        // The log line chains the labelled error code, body and detail through StringHelper, and
        // each helper call is also given the tag data1.
        Log.d("data1", StringHelper.appendTextAndLog(StringHelper.appendCodeAndLog(new StringBuilder().append("onError errorCode : "), anError.getErrorCode(), "data1", "onError errorBody : "), anError.getErrorBody(), "data1", "onError errorDetail : ").append(anError.getErrorDetail()).toString());
    }
}
