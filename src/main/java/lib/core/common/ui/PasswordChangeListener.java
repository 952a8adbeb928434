/*
 * Handles GantiPassword's password-change reply. Both paths first close the activity's progress
 * dialog. A reply with response 1 opens the activity's success dialog. Every other reply, and
 * every failed request, opens a message dialog with one button that cannot be dismissed any other
 * way.
 */
package lib.core.common.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.ixvoria.recyclerview.profil.GantiPassword;

import org.json.JSONObject;

/**
 * Answer to GantiPassword's request: response 1 shows the success dialog, anything else means the
 * old password was wrong.
 */
public class PasswordChangeListener implements JSONObjectRequestListener {
    public final GantiPassword activity;

    public PasswordChangeListener(GantiPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The progress dialog is closed before any new dialog appears, on both paths.
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        // optInt gives 0 when the key is missing or is not a number, so a reply without "response"
        // takes the wrong-password branch.
        if (response.optInt("response") == 1) {
            GantiPassword.showSuccessDialog(activity);
        } else {
            showMessage("Password lama anda salah");
        }
    }

    @Override
    public void onError(ANError anError) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        // Every request failure ends here with the same weak-signal message, whatever its cause.
        showMessage("Sinyal anda lemah..");
    }

    private void showMessage(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(message);
        // Not cancelable, so back or an outside tap does not close it and only the button does.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Oke",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.create().show();
    }
}
