/*
 * Handles the server reply to a report submission from LaporanGuru. Both callbacks first dismiss
 * the progress dialog through LaporanGuru.dismissProgress and then show a single alert. Only a
 * "success" value of "1" closes the form, once its button is pressed. Every other outcome leaves
 * LaporanGuru open so the user can send again.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixvoria.recyclerview.LaporanGuru;

import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class LaporanResponseListener implements JSONObjectRequestListener {
    public final LaporanGuru guru;

    public LaporanResponseListener(LaporanGuru guru) {
        this.guru = guru;
    }

    /**
     * Every ANError passed here is shown as the weak-signal message, and the form stays open for
     * another attempt.
     */
    @Override
    public void onError(ANError anError) {
        LaporanGuru.dismissProgress(guru);

        AlertDialog.Builder builder = new AlertDialog.Builder(guru);
        builder.setMessage("Sinyal anda lemah..");
        // Cancelable, so back or an outside tap also closes this alert without further action.
        builder.setCancelable(true);
        builder.setPositiveButton("oke",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString turns a numeric 1 into "1" and a missing key into "". So {"success":1} counts
        // as success, and a reply without the key reaches the default message.
        String success = response.optString("success");
        // Dismissed before the switch so the progress dialog is gone whichever branch runs.
        LaporanGuru.dismissProgress(guru);
        AlertDialog.Builder builder;
        switch (success) {
            case "1":
                builder = new AlertDialog.Builder(guru);
                builder.setMessage("Data laporan berhasil ditambahkan");
                // Not cancelable, so the user must press oke, which is the only place this
                // listener calls finish.
                builder.setCancelable(false);
                builder.setPositiveButton("oke",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // finish runs after cancel, closing LaporanGuru once the success
                                // alert is acknowledged.
                                guru.finish();

                            }
                        });
                break;
            // The server rejected the report explicitly. The alert can be dismissed and the form
            // stays open.
            case "0":
                builder = new AlertDialog.Builder(guru);
                builder.setMessage("Gagal ditambahkan");
                builder.setCancelable(true);
                builder.setPositiveButton("oke",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                break;
            // Any other value, such as "" or "2", gets the retry message.
            default:
                builder = new AlertDialog.Builder(guru);
                builder.setMessage("Data gagal, Coba satu kali lagi");
                builder.setCancelable(true);
                builder.setPositiveButton("oke",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                break;
        }
        // builder is assigned in every branch, default included, so it is always set here.
        AlertDialog alert = builder.create();
        alert.show();
    }
}
