/*
 * Builds the profile screen. The displayed name and class come from static fields of
 * BerandaActivity, while the session's "name" feeds a QR code image loaded with Glide. Each menu
 * row gets its own listener class that receives this activity. clearCache empties the app's data
 * folder through deleteRecursive and then logs out, and showProgress opens the shared progress
 * dialog.
 */
package com.ixvoria.recyclerview.profil;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.session.SessionManager;
import c.c.a.ui.ProfilAccountListener;
import c.c.a.ui.ProfilBackListener;
import c.c.a.ui.ProfilDialogClickListener;
import c.c.a.ui.ProfilHelpListener;
import c.c.a.ui.ProfilLanguageListener;
import c.c.a.ui.ProfilPasswordListener;
import c.c.a.ui.ProfilPrivacyListener;
import c.c.a.ui.ProfilTermsListener;

import com.ixvoria.recyclerview.BerandaActivity;
import com.smkn1sewon.indopustakaplus.R;

import java.io.File;
import java.util.HashMap;

public class ProfilActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public TextView nameView, kelasView;
    public ImageView qrView;
    public SessionManager session;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        session = new SessionManager(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        // The session name is used only for the QR code below. The visible name comes from
        // BerandaActivity instead.
        String name = user.get("name");
        nameView = findViewById(R.id.text_nama);
        // A null static value shows as empty text.
        nameView.setText(BerandaActivity.namaSiswa);
        kelasView = findViewById(R.id.text_email);
        kelasView.setText(BerandaActivity.kelas);


        qrView = findViewById(R.id.gambar);
        // Requests a 300x300 QR image of the session "name", encoded for the URL; a null name is
        // joined into the URL as the text "null".
        Glide.with(getApplicationContext()).load("https://chart.googleapis.com/chart?cht=qr&chs=300x300&chl="+Uri.encode(name)+"&choe=UTF-8")
                .error(R.color.shimmer_background_color)
                .into(qrView);

        // Shown only through showProgress and dismissed in onStop. Back can also hide it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        findViewById(R.id.keluar).setOnClickListener(new ProfilDialogClickListener(ProfilActivity.this));
        findViewById(R.id.back).setOnClickListener(new ProfilBackListener(ProfilActivity.this));
        findViewById(R.id.informasi).setOnClickListener(new ProfilAccountListener(ProfilActivity.this));
        findViewById(R.id.gantipassword).setOnClickListener(new ProfilPasswordListener(ProfilActivity.this));
        findViewById(R.id.trems).setOnClickListener(new ProfilTermsListener(ProfilActivity.this));
        findViewById(R.id.bantuan).setOnClickListener(new ProfilHelpListener(ProfilActivity.this));
        findViewById(R.id.privasi).setOnClickListener(new ProfilPrivacyListener(ProfilActivity.this));
        findViewById(R.id.bahasa).setOnClickListener(new ProfilLanguageListener(ProfilActivity.this));
    }
    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // Deletes everything in the app's data folder except "lib", then logs out
    public static void clearCache(ProfilActivity activity) {
        // The cache folder's parent is the app's private data folder, so its top-level entries
        // include the cache itself and the shared_prefs folder.
        File cache = activity.getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteRecursive(new File(appDir, s));
                }
            }
        }
        // Logout runs after the deletion, whatever deleteRecursive returned.
        activity.session.logout();
    }

    /**
     * Removes children depth-first, because File.delete fails on a directory that is not empty.
     * The first failure stops the walk and returns false, leaving later entries in place. Example:
     * folder a holding files x and y deletes x, then y, then a, and returns true.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list())
                if (!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;
        return fileOrDirectory.delete();
    }

    /**
     * The isShowing guard keeps repeated calls from showing the dialog twice.
     */
    public static void showProgress(ProfilActivity activity) {
        if (!activity.progressDialog.isShowing())
            activity.progressDialog.show();
    }
}
