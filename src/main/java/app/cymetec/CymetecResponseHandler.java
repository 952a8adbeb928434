/*
 * Receives the JSON reply for the announcement slider, or the failure of that request. On success
 * it walks the result array and stores each entry's id_pengumuman and gambar in the activity's
 * sliderImages. It then shows the promo card and sets up the slider, or hides the card when the
 * array is empty. Both outcomes dismiss the progress dialog.
 */
package app.cymetec;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixvoria.recyclerview.cymetec.CymetecActivity;
import com.smkn1sewon.indopustakaplus.R;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CymetecResponseHandler implements JSONObjectRequestListener {
    public final CymetecActivity activity;

    public CymetecResponseHandler(CymetecActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(JSONObject res) {
        try {
            int i;
            JSONArray Jarray = res.getJSONArray("result");
            for (i = 0; i < Jarray.length(); i++) {
                JSONObject object = Jarray.getJSONObject(i);
                // These fields are overwritten on each pass, so after the loop they hold the last
                // entry's values; a repeated id replaces the earlier image in sliderImages.
                activity.announcementId = object.optString("id_pengumuman");
                activity.announcementImage = object.optString("gambar");
                activity.sliderImages.put(activity.announcementId, activity.announcementImage);
            }
            // After the loop i equals the array length, so this tests for at least one entry; for
            // example, three entries leave i at 3 and show the card.
            if (i != 0) {
                activity.findViewById(R.id.cardpromo).setVisibility(View.VISIBLE);
                CymetecActivity.setupSlider(activity);
            } else {
                activity.findViewById(R.id.cardpromo).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a parse failure, so the progress dialog closes even when result is
        // missing.
        CymetecActivity.dismissProgress(activity);
    }
    /**
     * Progress is dismissed first. A dialog appears only when the error code is 400 and the error
     * body parses as JSON; its message field is shown.
     */
    @Override
    public void onError(ANError requestError){
        CymetecActivity.dismissProgress(activity);
        if (requestError.getErrorCode() == 400) {
            try {
                JSONObject obj = new JSONObject(requestError.getErrorBody());
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(obj.optString("message"));
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            } catch (JSONException e) {
            }
        }
    }
}
