/*
 * Handles the JSON reply to a badge-count request for BerandaActivity. The "notip" string sets the
 * visibility and text of textAgenda. When it is not "0", it also gives the count sent to
 * BadgeIntentService. Errors are ignored, so the view and the badge keep their previous state.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.helper.BadgeIntentService;

import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class BadgeCountResponseListener implements JSONObjectRequestListener {
    public final BerandaActivity activity;

    public BadgeCountResponseListener(BerandaActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(ANError anError) {

    }

    @Override
    public void onResponse(JSONObject response) {
        // notip is kept in the static jumlahTugas and set as text in every case. "0" only hides
        // the view.
        BerandaActivity.jumlahTugas = response.optString("notip");

                            // A reply without "notip" gives "" from optString. That is not "0", so
                            // the view is shown with empty text, the parse fails, the toast
                            // appears, and the service still gets 0.
                            if (BerandaActivity.jumlahTugas.equals("0")) {
                                activity.textAgenda.setVisibility(View.GONE);
                            } else {
                                activity.textAgenda.setVisibility(View.VISIBLE);

                                // Stays 0 when notip is not an integer: "5" gives 5, while "abc"
                                // shows the toast and sends 0.
                                int count = 0;
                                try {
                                    count = Integer.parseInt(response.optString("notip"));
                                } catch (NumberFormatException nfe) {
                                    Toast.makeText(activity.getApplicationContext(), "Error input", Toast.LENGTH_SHORT).show();
                                }
                                // Started on every reply other than "0", including one whose parse
                                // failed.
                                Intent intent = new Intent(activity, BadgeIntentService.class);
                                intent.putExtra("badgeCount", count);
                                activity.startService(intent);

                            }


                            activity.textAgenda.setText(BerandaActivity.jumlahTugas);
    }
}
