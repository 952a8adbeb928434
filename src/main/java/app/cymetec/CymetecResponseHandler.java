package app.cymetec;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixvoria.recyclerview.cymetec.CymetecActivity;
import com.smkn1sewon.indopustakaplus.R;

import c.b.c.a_2;
import c.b.e.f_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CymetecResponseHandler implements f_2 {
    public final CymetecActivity activity;

    public CymetecResponseHandler(CymetecActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills sliderImages from result: key id_pengumuman, value gambar. A repeated id_pengumuman
     * overwrites the earlier image.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void b(JSONObject res) {
        try {
            int i;
            JSONArray Jarray = res.optJSONArray("result");
            for (i = 0; i < Jarray.length(); i++) {
                JSONObject object = Jarray.getJSONObject(i);
                activity.pendingTag = object.optString("id_pengumuman");
                activity.pendingId = object.optString("gambar");
                activity.sliderImages.put(activity.pendingTag, activity.pendingId);
            }
            // After the loop i equals the array length. The promo card is shown and the slider set
            // up only when there was at least one entry.
            if (i != 0) {
                activity.findViewById(R.id.cardpromo).setVisibility(View.VISIBLE);
                CymetecActivity.setupSlider(activity);
            } else {
                activity.findViewById(R.id.cardpromo).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Progress is dismissed even after a JSONException.
        CymetecActivity.dismissProgress(activity);
    }
    /**
     * Progress is dismissed first. A dialog appears only when c is 400 and b parses as JSON; its
     * message field is shown.
     */
    @Override
    public void a(a_2 requestError){
        CymetecActivity.dismissProgress(activity);
        if (requestError.c == 400) {
            try {
                JSONObject obj = new JSONObject(requestError.b);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(obj.optString("message"));
                // Not cancelable, so the dialog stays until Oke is pressed.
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
