/*
 * Handles the reply to MainValnodex's promo request, with the same logic as GuruPromoCallback but
 * using promos, promoId and promoImageUrl. Objects from the "result" array fill promos, and the
 * cardpromo card plus its slider is shown when any were read or hidden when the array is empty.
 * dismissProgress runs whether parsing succeeds or fails. A failed request gives a dialog only for
 * HTTP 400.
 */
package app.valnodex.listener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.smkn1sewon.indopustakaplus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class ValnodexPromoCallback implements JSONObjectRequestListener {
    public final MainValnodex activity;

    public ValnodexPromoCallback(MainValnodex activity) {
        this.activity = activity;
    }

    /**
     * Each entry goes into promos under its "id_pengumuman"; promoId and promoImageUrl
     * end up holding the final entry.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(JSONObject response) {
        try {
            // A missing or non-array "result" throws and skips straight to the catch, leaving the
            // card's visibility unchanged.
            JSONArray jsonArray = response.getJSONArray("result");
            int no;
            for (no = 0; no < jsonArray.length(); no++) {
                JSONObject object = jsonArray.getJSONObject(no);
                activity.promoId = object.optString("id_pengumuman");
                activity.promoImageUrl = object.optString("gambar");
                // promos is never cleared in this method, so ids from earlier responses remain
                // alongside the new ones.
                activity.promos.put(activity.promoId, activity.promoImageUrl);
            }
            // If getJSONObject fails partway, the catch is reached with some entries already in
            // promos and the card untouched.
            if (no != 0) {
                activity.findViewById(R.id.cardpromo).setVisibility(View.VISIBLE);
                MainValnodex.setupSlider(activity);
            } else activity.findViewById(R.id.cardpromo).setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the progress is dismissed after a parse failure too.
        MainValnodex.dismissProgress(activity);
    }

    @Override
    public void onError(ANError error) {
        MainValnodex.dismissProgress(activity);
        // Any other error code only dismisses the progress, with no message to the user.
        if (error.getErrorCode() == 400) {
            try {
                JSONObject object = new JSONObject(error.getErrorBody());
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                // A body without "message" still shows the dialog, only with no text; invalid JSON
                // falls into the empty catch and shows nothing.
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
