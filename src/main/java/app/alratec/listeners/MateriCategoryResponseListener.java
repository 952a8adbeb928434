package app.alratec.listeners;

import android.util.Log;

import com.ixvoria.recyclerview.alratec.HalamanMateri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import c.b.c.a_2;
import c.b.e.e_2;

/**
 * Builds HalamanMateri's category list. Each id_mapel/nama_mapel pair is stored under the keys
 * id_kategori and nama_kategori that KategoriShowListener binds.
 */
public class MateriCategoryResponseListener implements e_2 {
    public final HalamanMateri materi;

    public MateriCategoryResponseListener(HalamanMateri materi) {
        this.materi = materi;
    }

    @Override
    public void b(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                map.put("id_kategori", object.optString("id_mapel"));
                map.put("nama_kategori", object.optString("nama_mapel"));
                // Entries are appended without clearing, so each response adds to the entries
                // already there.
                materi.dataList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Materials load after the categories, even when parsing stopped on a JSONException.
        HalamanMateri.loadMateri(materi);
    }

    /**
     * Errors are only logged here. No dialog is shown and loadMateri is not called.
     */
    @Override
    public void a(a_2 requestError) {
        Log.d("data1", ("onError errorCode : " + requestError.c));
        Log.d("data1", ("onError errorBody : " + requestError.b));
        Log.d("data1", ("onError errorDetail : " + requestError.d));
    }
}
