/*
 * Login screen that binds the NIS field, the password field and the button, then jumps straight to
 * BerandaActivity when the stored "IsLoggedIn" preference is true. Otherwise it waits for a click,
 * which LoginClickListener handles. The fields are public so that the listener can reach the
 * inputs, the dialog and the session through the activity it is given.
 */
package com.ixvoria.recyclerview.auth;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.session.SessionManager;

import com.ixvoria.recyclerview.BerandaActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.smkn1sewon.indopustakaplus.R;

import app.login.LoginClickListener;

public class LoginActivity extends AppCompatActivity {
    public TextInputEditText nisField, passwordField;
    public Button loginButton;
    public ProgressDialog progressDialog;
    public SessionManager session;
   public String jabatan, nisText,kodeOtp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        nisField = findViewById(R.id.inputNis);
        passwordField = findViewById(R.id.inputkatasandi);
        loginButton = findViewById(R.id.btnLogin);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        session = new SessionManager(getApplicationContext());
        // finish() does not end onCreate, so the location permission request and the click
        // listener below still run as the screen closes.
        if (session.prefs.getBoolean("IsLoggedIn", false)) {
            startActivity(new Intent(LoginActivity.this, BerandaActivity.class));
            finish();
        }

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * Static, so code that holds only the activity can close the dialog; the isShowing check skips
     * dismissing a dialog that was never shown.
     */
    public static void dismissProgress(LoginActivity loginActivity) {
        if (loginActivity.progressDialog.isShowing())
            loginActivity.progressDialog.dismiss();
    }



    @Override
    public void onStop() {
        super.onStop();
        // Closing the dialog when the screen stops keeps it from staying attached to a window that
        // is no longer visible.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
