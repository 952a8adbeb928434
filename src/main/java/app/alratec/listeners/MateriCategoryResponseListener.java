/*
 * Turns the fetched subject list into the category maps that the category dialog binds, then
 * starts the first materials load. Each object's id_mapel and nama_mapel become the id_kategori
 * and nama_kategori entries of a map appended to materi.dataList.
 */
package app.alratec.listeners;

import android.util.Log;

import com.ixvoria.recyclerview.alratec.HalamanMateri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

public class MateriCategoryResponseListener implements JSONArrayRequestListener {
    public final HalamanMateri materi;

    public MateriCategoryResponseListener(HalamanMateri materi) {
        this.materi = materi;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("id_kategori", object.optString("id_mapel"));
                map.put("nama_kategori", object.optString("nama_mapel"));
                // Appended, not replaced, so a second response adds its categories after the ones
                // already in dataList.
                materi.dataList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after parsing even if a JSONException stopped the loop, so materials still load
        // with whatever categories arrived.
        HalamanMateri.loadMateri(materi);
    }

    @Override
    public void onError(ANError requestError) {
        // onError only logs, so a failed category fetch starts no materials load.
        Log.d("data1", ("onError errorCode : " + requestError.getErrorCode()));
        Log.d("data1", ("onError errorBody : " + requestError.getErrorBody()));
        Log.d("data1", ("onError errorDetail : " + requestError.getErrorDetail()));
    }
}
