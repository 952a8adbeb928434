/*
 * Click handler for LoginActivity's button; each tap reads the NIS and password fields, checks
 * them, shows the shared progress dialog and posts a form request whose JSON object reply goes to
 * a new LoginListener bound to the activity.
 */
package app.login;

import android.view.View;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;

import app.session.AppConfig;

import com.ixvoria.recyclerview.auth.LoginActivity;

/**
 * Login button: an empty NIS or password is refused; otherwise both are posted to HalamanLogin.php
 * under the "login" tag, and LoginListener receives the response.
 */
public class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String nis = activity.nisField.getText().toString();
        String password = activity.passwordField.getText().toString();
        // Only zero-length text is refused; nothing is trimmed, so a value of only spaces passes
        // and is sent as typed.
        if (nis.length() == 0 || password.length() == 0) {
            Toast.makeText(activity, "NIS dan kata sandi tidak boleh kosong", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog stays until the user closes the dialog LoginListener shows, or the
        // screen stops.
        activity.progressDialog.setMessage("Loading..");
        // The isShowing check avoids a second show call, but a repeat tap while the dialog is up
        // still sends another request.
        if (!activity.progressDialog.isShowing())
            activity.progressDialog.show();

        // Each tap builds its own request and its own LoginListener.
        AndroidNetworking.post(AppConfig.soalJsonUrl + "HalamanLogin.php")
                .addBodyParameter("tag", "login")
                .addBodyParameter("username", nis)
                .addBodyParameter("password", password)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new LoginListener(activity));
    }
}
