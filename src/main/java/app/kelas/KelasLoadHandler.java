/*
 * Receives the class-list request result and appends each JSON entry to the shared kategoriList as
 * an id/name map, then opens the category picker built from that list; on a failed request it logs
 * the error details, shows a toast and closes the activity.
 */
package app.kelas;

import android.util.Log;
import android.widget.Toast;

import com.ixvoria.recyclerview.siswa.HalamanKelas;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

/**
 * Handles the response when loading the class list, storing each entry
 * as an id/name map for the category picker.
 */
public class KelasLoadHandler implements JSONArrayRequestListener {

    public final HalamanKelas kelas;

    public KelasLoadHandler(HalamanKelas kelas) {
        this.kelas = kelas;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject object = response.getJSONObject(i);
                // These keys match the from-fields the picker's SimpleAdapter reads, so class ids
                // and names fill the category rows.
                HashMap<String, String> map = new HashMap<>();
                map.put("id_kategori", object.optString("id_kelas"));
                map.put("nama_kategori", object.optString("nama_kelas"));
                kelas.kategoriList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSON error, so the picker opens with whatever entries were added
        // before the failure.
        HalamanKelas.showKategoriDialog(kelas);
    }

    @Override
    public void onError(ANError error) {
        Log.d("data1", "onError errorCode : " + error.getErrorCode());
        Log.d("data1", "onError errorBody : " + error.getErrorBody());
        Log.d("data1", "onError errorDetail : " + error.getErrorDetail());
        Toast.makeText(kelas.getApplicationContext(), "Terjadi kesalahan sistem..", Toast.LENGTH_LONG).show();
        kelas.finish();
    }
}
