/*
 * Lets the logged-in user change their password. The username comes from the session. The reset
 * button checks the fields in order: old password present, confirmation at least 6 characters,
 * confirmation equal to the new password. The first rule that fails gets a one-button alert. When
 * all three pass, a progress dialog opens and a POST with tag "gantipassword" sends the username,
 * old password and new password, and PasswordChangeListener receives the reply. showSuccessDialog
 * is static and builds the success popup for a given activity.
 */
package com.ixvoria.recyclerview.profil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import app.session.AppConfig;
import app.session.SessionManager;
import lib.core.common.ui.PasswordChangeListener;
import c.c.a.ui.PasswordDialogClickListener;
import c.c.a.ui.PasswordEditorActionListener;
import c.c.a.ui.PasswordTextWatcher;
import c.c.a.ui.PasswordTouchListener;

import com.smkn1sewon.indopustakaplus.R;

import java.util.HashMap;

public class GantiPassword extends AppCompatActivity {
    public SessionManager session;
    public EditText newPasswordField, confirmPasswordField, oldPasswordField;
    public TextView messageView;
    /**
     * Comes from the session's "name" entry and is null if that entry is absent. It is sent as is.
     */
    public String username;
    public ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganti_password);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        session = new SessionManager(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        username = user.get("name");
        progressDialog = new ProgressDialog(this);
        // Unlike the help screen, Back can hide this dialog. Hiding it does not cancel the request
        // already sent.
        progressDialog.setCancelable(true);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Replaced by the validating listener set right below
        findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuccessDialog(GantiPassword.this);
            }
        });
        // This second setOnClickListener is the one kept. It reads the fields only when clicked,
        // so assigning them further down in onCreate still works, because clicks arrive only after
        // onCreate returns.
        findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oldPasswordField.getText().toString().length() == 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GantiPassword.this);
                    alertDialogBuilder.setMessage("Masukan password lama anda");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("Oke",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else if (confirmPasswordField.getText().toString().length() < 6) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GantiPassword.this);
                    alertDialogBuilder.setMessage("Mohon masukan lebih dari 6 karakter");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("Oke",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    // String.equals is exact and case-sensitive, so "Abc123" and "abc123" count as
                    // different.
                    if (confirmPasswordField.getText().toString().equals(newPasswordField.getText().toString())) {
                        progressDialog.setMessage("Loading..");
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        progressDialog.setMessage("Loading..");
                        if (!progressDialog.isShowing())
                            progressDialog.show();

                        String url = AppConfig.soalJsonUrl + "HalamanLogin.php";
                        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(url);
                        requestBuilder.addBodyParameter("tag", "gantipassword");
                        requestBuilder.addBodyParameter("username", username);
                        requestBuilder.addBodyParameter("password_lama", oldPasswordField.getText().toString());
                        requestBuilder.addBodyParameter("password_baru", newPasswordField.getText().toString());
                        requestBuilder.setPriority(Priority.MEDIUM);
                        ANRequest request = requestBuilder.build();
                        // The listener gets the activity, so it can reach the dialog, the fields
                        // and showSuccessDialog.
                        request.getAsJSONObject(new PasswordChangeListener(GantiPassword.this));
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GantiPassword.this);
                        alertDialogBuilder.setMessage("Password tidak sama");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("Oke",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }
            }
        });
        newPasswordField = findViewById(R.id.passwordBaru);
        confirmPasswordField = findViewById(R.id.password);
        oldPasswordField = findViewById(R.id.paslama);
        messageView = findViewById(R.id.pesan);
        // All three password listeners are attached only to the new-password field.
        newPasswordField.setOnEditorActionListener(new PasswordEditorActionListener(GantiPassword.this));
        newPasswordField.addTextChangedListener(new PasswordTextWatcher(GantiPassword.this));
        newPasswordField.setOnTouchListener(new PasswordTouchListener(GantiPassword.this));
    }
    /**
     * The popup layout's text_nama, judul and btnLogin views get new texts here. Because it cannot
     * be cancelled, only the button can close it.
     */
    public static void showSuccessDialog(GantiPassword activity) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        View v = activity.getLayoutInflater().inflate(R.layout.popup_sukses, null);
        alert.setView(v);
        alert.setCancelable(false);
        // The dialog is created before the texts are set. They still show, because they change
        // views of the inflated layout that the dialog holds.
        AlertDialog alertDialog = alert.create();
        TextView titleView = v.findViewById(R.id.text_nama);
        TextView descriptionView = v.findViewById(R.id.judul);
        Button goButton = v.findViewById(R.id.btnLogin);
        goButton.setText("Selesai");
        descriptionView.setText("Kamu berhasil mengubah password, jaga kerahasiaannya agar akun kamu tetap aman.");
        titleView.setText("Mengubah Password Berhasil");
        // The listener gets both the activity and this dialog instance.
        goButton.setOnClickListener(new PasswordDialogClickListener(activity, alertDialog));
        alertDialog.show();
    }

}
