/*
 * Response listener for the teacher's task list on HalamanGuruDetail. A JSON array reply is parsed
 * by Gson into TugasItem objects and copied into tugasList, the list object the adapter keeps. The
 * screen then switches, by the new item count, between the task views recyclerView2 and ly22 and
 * the empty view ly33. The shimmer is stopped on an empty result and started on a non-empty one.
 * onError and the success path both close the progress dialog; an error only logs its code, body
 * and detail under the tag data1.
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

import c.c.a.model.TugasItem;
import helper.text.StringHelper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

/**
 * Handles the JSON array reply to the "tugas_guru" request sent by TabSwitchListener.
 */
public class GuruTugasResponseListener implements JSONArrayRequestListener {

    public final HalamanGuruDetail detail;

    public GuruTugasResponseListener(HalamanGuruDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(JSONArray response) {
        // A null reply only shows a toast. The lists and layouts stay as they were.
        if (response == null) {
            Toast.makeText(this.detail.getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog is dismissed here before parsing and again after the scroll, so the success
        // path calls dismissProgress twice.
        HalamanGuruDetail.dismissProgress(this.detail);
        // Gson maps each array element to a TugasItem. tugasList is cleared and refilled in place,
        // so the adapter keeps the same list object.
        List<TugasItem> items = new Gson().fromJson(response.toString(), new TypeToken<List<TugasItem>>(){}.getType());
        // For a reply of [] Gson yields an empty list, tugasList ends empty, getItemCount is 0 and
        // the empty branch runs.
        this.detail.tugasList.clear();
        this.detail.tugasList.addAll(items);

        // The empty check runs after the refill, so it sees the count of the new data.
        if (this.detail.tugasAdapter.getItemCount() == 0) {
            // Empty: ly33 is shown and recyclerView2 and ly22 are hidden. Non-empty: recyclerView2 and
            // ly22 are shown instead. ly00 and recyclerView are hidden either way.
            this.detail.shimmerLayout.stopShimmerAnimation();
            this.detail.findViewById(R.id.ly00).setVisibility(View.GONE);
            this.detail.recyclerView.setVisibility(View.GONE);
            this.detail.recyclerView2.setVisibility(View.GONE);
            this.detail.findViewById(R.id.ly22).setVisibility(View.GONE);
            this.detail.findViewById(R.id.ly33).setVisibility(View.VISIBLE);
        } else {
            // The non-empty branch starts the shimmer instead of stopping it and makes
            // recyclerView2 and ly22 visible.
            this.detail.shimmerLayout.startShimmerAnimation();
            this.detail.findViewById(R.id.ly00).setVisibility(View.GONE);
            this.detail.recyclerView.setVisibility(View.GONE);
            this.detail.recyclerView2.setVisibility(View.VISIBLE);
            this.detail.findViewById(R.id.ly22).setVisibility(View.VISIBLE);
            this.detail.findViewById(R.id.ly33).setVisibility(View.GONE);
        }
        // notifyDataSetChanged comes after the views are switched, so it runs with the refilled
        // list in place.
        this.detail.tugasAdapter.notifyDataSetChanged();
        // Scrolls back to the top so the new content is shown from its start.
        this.detail.findViewById(R.id.mainScrollView).scrollTo(0, 0);
        HalamanGuruDetail.dismissProgress(this.detail);
    }

    @Override
    public void onError(ANError anError) {
        // On error tugasList, the views and the shimmer keep their previous state.
        HalamanGuruDetail.dismissProgress(this.detail);
        // Code, body and detail are appended behind their labels through StringHelper, whose calls
        // also receive the tag data1.
        Log.d("data1", StringHelper.appendTextAndLog(StringHelper.appendCodeAndLog(new StringBuilder().append("onError errorCode : "), anError.getErrorCode(), "data1", "onError errorBody : "), anError.getErrorBody(), "data1", "onError errorDetail : ").append(anError.getErrorDetail()).toString());
    }
}
