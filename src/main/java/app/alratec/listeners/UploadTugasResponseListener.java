/*
 * Reports the outcome of the upload started by UploadTugasFileClickListener. Each callback first
 * dismisses the progress dialog and then shows one alert. The alert holds the server's "pesan" for
 * a JSON reply, the error body's "message" for HTTP 400, or the fixed "Sinyal anda lemah.." text
 * for any other error. Only a successful reply closes UploadTugas, and only after the user presses
 * the button.
 */
package app.alratec.listeners;

import android.app.AlertDialog;
import android.util.Log;

import com.ixvoria.recyclerview.alratec.UploadTugas;

import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class UploadTugasResponseListener implements JSONObjectRequestListener {
    public final UploadTugas uploadTugas;

    public UploadTugasResponseListener(UploadTugas uploadTugas) {
        this.uploadTugas = uploadTugas;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Success means the exact string "1". A missing key gives an empty string from optString
        // and falls to the else branch, as does any other value.
        if (response.optString("success").equals("1")) {
            UploadTugas.dismissProgress(uploadTugas);
            AlertDialog.Builder builder1 = new AlertDialog.Builder(uploadTugas);
            builder1.setMessage(response.optString("pesan"));
            builder1.setCancelable(true);

            builder1.setPositiveButton(
                    "Oke",
                    (dialog, id) -> {
                        dialog.cancel();
                        // finish runs inside the button callback, so the screen stays open until
                        // the message is acknowledged. Because the dialog is cancelable, back
                        // closes only the dialog.
                        uploadTugas.finish();
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        } else {
            UploadTugas.dismissProgress(uploadTugas);
            AlertDialog.Builder builder1 = new AlertDialog.Builder(uploadTugas);
            builder1.setMessage(response.optString("pesan"));
            builder1.setCancelable(true);
            builder1.setPositiveButton(
                    "Oke",
                    (dialog, id) -> {
                        dialog.cancel();
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    @Override
    public void onError(ANError error) {
        UploadTugas.dismissProgress(uploadTugas);
        Log.d("data1", "onError errorCode : " + error.getErrorCode());
        Log.d("data1", "onError errorBody : " + error.getErrorBody());
        Log.d("data1", "onError errorDetail : " + error.getErrorDetail());
        // Only 400 replies are parsed for a server message; every other code gets the fixed
        // notice.
        if (error.getErrorCode() == 400) {
            try {
                // If the error body is not valid JSON, the catch below ends the callback with no
                // dialog, and the progress dialog has already been dismissed.
                JSONObject response = new JSONObject(error.getErrorBody());
                AlertDialog.Builder builder1 = new AlertDialog.Builder(uploadTugas);
                builder1.setMessage(response.optString("message"));
                builder1.setCancelable(false);
                builder1.setPositiveButton(
                        "Oke",
                        (dialog, id) -> {
                            dialog.cancel();
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            } catch (JSONException e) {
            }

        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(uploadTugas);
            builder1.setMessage("Sinyal anda lemah..");
            builder1.setCancelable(false);

            builder1.setPositiveButton(
                    "Oke",
                    (dialog, id) -> {
                        dialog.cancel();
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }
}
