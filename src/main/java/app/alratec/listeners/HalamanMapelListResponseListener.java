/*
 * Fills HalamanMapel.dataList from a JSON array and then calls loadAllSubjects; network failures
 * are only logged. Each element's "id_mapel" and "nama_mapel" are stored under the "id_kategori"
 * and "nama_kategori" keys that the category picker's adapter reads.
 */
package app.alratec.listeners;

import android.util.Log;

import com.ixvoria.recyclerview.alratec.HalamanMapel;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

public class HalamanMapelListResponseListener implements JSONArrayRequestListener {
    public final HalamanMapel mapel;

    public HalamanMapelListResponseListener(HalamanMapel mapel) {
        this.mapel = mapel;
    }

    @Override
    public void onResponse(JSONArray response) {
        try { //Start of try Block
            for (int i = 0; i < response.length(); i++) {
                JSONObject jsonObject = response.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                // optString yields an empty string for a missing key, so an element without these
                // fields still adds a row.
                map.put("id_kategori", jsonObject.optString("id_mapel"));
                map.put("nama_kategori", jsonObject.optString("nama_mapel"));
                mapel.dataList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call sits outside the try block, so the reload runs even when an element fails to
        // parse, and rows added before the failure stay.
        HalamanMapel.loadAllSubjects(mapel);
    }

    @Override
    public void onError(ANError error) {
        Log.d("data1", "onError errorCode : " + error.getErrorCode());
        Log.d("data1", "onError errorBody : " + error.getErrorBody());
        Log.d("data1", "onError errorDetail : " + error.getErrorDetail());
    }
}
