/*
 * Handles the reply to MainGuruValnodex's promo request. Each object in the "result" array is
 * stored in the activity's sliderUrls. The cardpromo card is shown with the slider once at least
 * one object has been read, and it is hidden when the array is empty. The progress indicator is
 * hidden in every outcome. On a failed request, only an HTTP 400 reaches the user, as a dialog
 * holding the server's "message".
 */
package app.valnodex.listener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainGuruValnodex;
import com.smkn1sewon.indopustakaplus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class GuruPromoCallback implements JSONObjectRequestListener {
    public final MainGuruValnodex activity;

    public GuruPromoCallback(MainGuruValnodex activity) {
        this.activity = activity;
    }

    /**
     * Each entry goes into sliderUrls under its "id_pengumuman"; lastPromoId and lastUrl end up
     * holding the final entry.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(JSONObject response) {
        try {
            // A missing or non-array "result" throws here and jumps to the catch, so the card
            // keeps whatever visibility it had.
            JSONArray jsonArray = response.getJSONArray("result");
            int no;
            // no is declared outside the loop so that afterwards it equals the number of entries
            // read, for example 3 for a three-item array.
            for (no = 0; no < jsonArray.length(); no++) {
                JSONObject object = jsonArray.getJSONObject(no);
                activity.lastPromoId = object.optString("id_pengumuman");
                activity.lastUrl = object.optString("gambar");
                // sliderUrls is not cleared in this method, so ids from earlier responses stay
                // next to the new ones.
                activity.sliderUrls.put(activity.lastPromoId, activity.lastUrl);
            }
            if (no != 0) {
                activity.findViewById(R.id.cardpromo).setVisibility(View.VISIBLE);
                MainGuruValnodex.setupSlider(activity);
            } else activity.findViewById(R.id.cardpromo).setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the progress is hidden even when parsing fails.
        MainGuruValnodex.hideProgress(activity);
    }

    @Override
    public void onError(ANError error) {
        MainGuruValnodex.hideProgress(activity);
        // Other error codes only hide the progress and show nothing to the user.
        if (error.getErrorCode() == 400) {
            try {
                // A body that is not valid JSON lands in the empty catch, and no dialog appears.
                JSONObject object = new JSONObject(error.getErrorBody());
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(object.optString("message"));
                dialog.setCancelable(false);
                dialog.setPositiveButton("Oke", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = dialog.create();
                alert.show();
            } catch (JSONException e1) {
            }
        }
    }
}
