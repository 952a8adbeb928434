/*
 * Handles the reply to the create_absen request built by DetailAbsenCreateListener. On both paths
 * it first hides DetailAbsen's progress dialog and stops the refresh spinner. An error logs its
 * code, body and detail under the tag data1, then shows a cancelable dialog about a weak signal. A
 * reply is judged by its success field.
 */
package app.absen.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.ixvoria.recyclerview.absen.DetailAbsen;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

public class DetailAbsenResponseListener implements JSONObjectRequestListener {
    public final DetailAbsen target;

    public DetailAbsenResponseListener(DetailAbsen absen) {
        super();
        this.target = absen;
    }

    @Override
    public void onError(ANError error) {
        this.target.hideProgress();
        Log.d("data1", "onError errorCode : " + error.getErrorCode());
        Log.d("data1", "onError errorBody : " + error.getErrorBody());
        Log.d("data1", "onError errorDetail : " + error.getErrorDetail());
        this.target.swipeRefresh.setRefreshing(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.target);
        builder.setMessage("Sinyal anda lemah..");
        builder.setCancelable(true);
        // The oke button only cancels the dialog; nothing is retried.
        builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
            @Override  // android.content.DialogInterface$OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    public void onResponse(JSONObject response) {
        // optInt yields 0 when success is missing or not a number, which leads to the failure
        // dialog. Both 1 and 2 count as done and reload the screen through loadDetail.
        int success = response.optInt("success");
        this.target.hideProgress();
        this.target.swipeRefresh.setRefreshing(false);
        if((success == 1) || (success == 2)) {
            this.target.loadDetail();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.target);
            builder.setMessage("Absen gagal dibuat ..");
            builder.setCancelable(true);
            builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
                @Override  // android.content.DialogInterface$OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        }
    }
}
