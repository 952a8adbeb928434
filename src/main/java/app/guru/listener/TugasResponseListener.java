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

import app.guru.model.KategoriItem;
import helper.text.StringHelper;

/**
 * Handles a JSON array reply of categories for the detail screen.
 */
public class TugasResponseListener implements c.b.e.e_2 {
    public final HalamanGuruDetail detail;

    public TugasResponseListener(HalamanGuruDetail detail) {
        this.detail = detail;
    }

    @Override
    public void b(JSONArray response) {
        if (response == null) {
            Toast.makeText(this.detail.getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
            return;
        }

        HalamanGuruDetail.hideDialog(this.detail);

        // Gson maps each element to a KategoriItem. kategoriList is cleared and refilled in place
        // rather than replaced.
        List<KategoriItem> l = (List<KategoriItem>) new Gson().fromJson(response.toString(), new TypeToken<List<KategoriItem>>(){}.getType());
        this.detail.kategoriList.clear();
        this.detail.kategoriList.addAll(l);
        // kategoriView is hidden when the refilled list is empty and shown otherwise. No other
        // layout changes.
        if (this.detail.kategoriAdapter.getItemCount() == 0) {
            this.detail.kategoriView.setVisibility(View.GONE);
        } else {
            this.detail.kategoriView.setVisibility(View.VISIBLE);
        }
        this.detail.kategoriAdapter.notifyDataSetChanged();
        this.detail.findViewById(R.id.mainScrollView).scrollTo(0, 0);
        HalamanGuruDetail.hideDialog(this.detail);
    }

    @Override
    public void a(c.b.c.a_2 anError) {
        HalamanGuruDetail.hideDialog(this.detail);
        Log.d("data1", StringHelper.appendTextAndLog(StringHelper.appendCodeAndLog(new StringBuilder().append("onError errorCode : "), anError.c, "data1", "onError errorBody : "), anError.b, "data1", "onError errorDetail : ").append(anError.d).toString());
    }
}
