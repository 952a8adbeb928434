/*
 * Handles the outcome of the login request for LoginActivity. When response is 1 and
 * status_rmv_anggota is N, it stores the username, kode_otp and jabatan in the activity and in the
 * session preferences. It also marks the session logged in and opens BerandaActivity in place of
 * the login screen. Any other status, any other response value and any network error show a dialog
 * instead. In every dialog path the progress dialog is dismissed only when the user presses the
 * button.
 */
package app.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.session.SessionManager;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.auth.LoginActivity;

import org.json.JSONObject;

public class LoginListener implements JSONObjectRequestListener {
    public final LoginActivity activity;

    public LoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ANError requestError){
        // Every request failure is reported as a weak signal, whatever its error code.
        String message = "Sinyal anda lemah";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "oke",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        LoginActivity.dismissProgress(activity);
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    @Override
    public void onResponse(JSONObject res) {
        // optInt returns 0 when response is absent or not a number, so such replies take the
        // wrong-data branch.
        if(res.optInt("response")==1){
            if(res.optString("status_rmv_anggota").equals("N")){
                activity.nisText = res.optString("username_siswa");
                activity.kodeOtp = res.optString("kode_otp");
                activity.jabatan = res.optString("jabatan");
                SessionManager session = activity.session;
                // The username, kode_otp and jabatan are stored under the keys "name", "0" and
                // "data".
                session.editor.putBoolean("IsLoggedIn", true);
                session.editor.putString("name", activity.nisText);
                session.editor.putString("0", activity.kodeOtp);
                session.editor.putString("data", activity.jabatan);
                // commit writes synchronously, so the values are saved before BerandaActivity
                // starts.
                session.editor.commit();
                Intent intent = new Intent(activity, BerandaActivity.class);
                // The finish call below removes the login screen, so pressing back does not return
                // to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            }else{
                // Reached when response is 1 but status_rmv_anggota is anything other than N.
                String message = "Anda telah dinon-aktifkan";
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                LoginActivity.dismissProgress(activity);

                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        }else{
            String message = "Data yang anda masukan salah..";
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "oke",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            LoginActivity.dismissProgress(activity);

                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }
}
