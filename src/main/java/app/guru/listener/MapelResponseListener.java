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

import app.guru.model.TugasItem;
import helper.text.StringHelper;

/**
 * Handles the JSON array reply to the "tugas_guru" request sent by TabSwitchListener.
 */
public class MapelResponseListener implements c.b.e.e_2 {

    public final HalamanGuruDetail detail;

    public MapelResponseListener(HalamanGuruDetail detail) {
        this.detail = detail;
    }

    @Override
    public void b(JSONArray response) {
        // A null reply only shows a toast. The lists and layouts stay as they were.
        if (response == null) {
            Toast.makeText(this.detail.getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
            return;
        }

        HalamanGuruDetail.hideDialog(this.detail);
        // Gson maps each array element to a TugasItem. tugasList is cleared and refilled in place,
        // so the adapter keeps the same list object.
        List<TugasItem> items = (List<TugasItem>) new Gson().fromJson(response.toString(), new TypeToken<List<TugasItem>>(){}.getType());
        this.detail.tugasList.clear();
        this.detail.tugasList.addAll(items);

        // The empty check runs after the refill, so it sees the count of the new data.
        if (this.detail.tugasAdapter.getItemCount() == 0) {
            // Empty: ly33 is shown and tugasView and ly22 are hidden. Non-empty: tugasView and
            // ly22 are shown instead. ly00 and placeholderView are hidden either way.
            this.detail.shimmerLayout.d();
            this.detail.findViewById(R.id.ly00).setVisibility(View.GONE);
            this.detail.placeholderView.setVisibility(View.GONE);
            this.detail.tugasView.setVisibility(View.GONE);
            this.detail.findViewById(R.id.ly22).setVisibility(View.GONE);
            this.detail.findViewById(R.id.ly33).setVisibility(View.VISIBLE);
        } else {
            this.detail.shimmerLayout.c();
            this.detail.findViewById(R.id.ly00).setVisibility(View.GONE);
            this.detail.placeholderView.setVisibility(View.GONE);
            this.detail.tugasView.setVisibility(View.VISIBLE);
            this.detail.findViewById(R.id.ly22).setVisibility(View.VISIBLE);
            this.detail.findViewById(R.id.ly33).setVisibility(View.GONE);
        }
        this.detail.tugasAdapter.notifyDataSetChanged();
        // Scrolls back to the top so the new content is shown from its start.
        this.detail.findViewById(R.id.mainScrollView).scrollTo(0, 0);
        HalamanGuruDetail.hideDialog(this.detail);
    }

    @Override
    public void a(c.b.c.a_2 anError) {
        HalamanGuruDetail.hideDialog(this.detail);
        Log.d("data1", StringHelper.appendTextAndLog(StringHelper.appendCodeAndLog(new StringBuilder().append("onError errorCode : "), anError.c, "data1", "onError errorBody : "), anError.b, "data1", "onError errorDetail : ").append(anError.d).toString());
    }
}
