/*
 * Handles the JSON reply of a request made from the DetailAbsen screen. It hides the progress
 * indicator first. A success flag of 1 then reloads both the detail and the student data. Any
 * other flag, or a network error, shows a dismissible alert instead. The progress state and load
 * methods it uses belong to DetailAbsen and are shared with the other Detail listeners.
 */
package app.absen.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.ixvoria.recyclerview.absen.DetailAbsen;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

public class DetailEndAbsenCallback implements JSONObjectRequestListener {

    public final DetailAbsen detailAbsen;

    public DetailEndAbsenCallback(DetailAbsen detailAbsen) {
        this.detailAbsen = detailAbsen;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optInt returns 0 when the key is missing or not numeric, so a reply without a success
        // field falls into the failure branch.
        int success = response.optInt("success");
        detailAbsen.hideProgress();
        if (success == 1) {
            // Both loads run again so the screen shows the server's state after the call.
            detailAbsen.loadDetail();
            detailAbsen.loadStudents();
            Log.d("data1",""+response.optInt("success"));
            Log.d("data1", detailAbsen.mainAbsenId);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(detailAbsen);
            builder.setMessage("Gagal mengakhiri absen..");
            builder.setCancelable(true);
            builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.cancel();
                    detailAbsen.hideProgress();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onError(ANError anError) {
        // Network-level failures get one fixed message, whatever the error's code or body.
        detailAbsen.hideProgress();
        AlertDialog.Builder builder = new AlertDialog.Builder(detailAbsen);
        builder.setMessage("Sinyal anda lemah");
        builder.setCancelable(true);
        builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
                detailAbsen.hideProgress();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
