package com.ixvoria.recyclerview.alratec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.alratec.listeners.UploadTugasBackClickListener;
import app.alratec.listeners.UploadTugasFileClickListener;
import app.alratec.listeners.UploadTugasChooseClickListener;
import app.session.SessionManager;

import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.smkn1sewon.indopustakaplus.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen where a logged-in user picks a file for the assignment given by the "kodesoal" and
 * "kdkelas" extras. The path and name stay in public fields so the click listeners can read them.
 */
public class UploadTugas extends AppCompatActivity {
    public String filePath,userName,fileName,kodeSoal,kelasCode;
    public TextView fileNameView;
    public ProgressDialog progressDialog;
    public SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_tugas);
        // The light status bar flag only exists from API 23. Below that, the icons keep their
        // default colour against the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // memanggil sessionManager untuk mengecek login
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();
        // HashMap pada session user
        HashMap<String, String> user = sessionManager.getUserDetails();
        // memanggil username pada session dan menyimpannya pada variable userName
        userName = user.get("name");
        Intent jembatan = getIntent();
        kodeSoal = jembatan.getStringExtra("kodesoal");
        kelasCode = jembatan.getStringExtra("kdkelas");

        progressDialog=new ProgressDialog(this);
        // Not cancelable, so the user cannot close it with back while it is showing. onStop
        // dismisses it instead.
        progressDialog.setCancelable(false);
        fileNameView = findViewById(R.id.fileku);
        findViewById(R.id.buttonChoose).setOnClickListener(new UploadTugasChooseClickListener(this));
        findViewById(R.id.close).setOnClickListener(new UploadTugasBackClickListener(this));
        findViewById(R.id.save).setOnClickListener(new UploadTugasFileClickListener(this));
    }
    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop keeps a still-showing dialog from outliving the visible activity.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }
    // membuka FilePickerActivity tanpa filter file, dengan tombol tutup dan request code 1
    public static void openFilePicker(UploadTugas uploadTugas) {
        new MaterialFilePicker().withActivity(uploadTugas).withRequestCode(1).withHiddenFiles(true).withCloseMenu(true).start();
    }
    // method ini akan mematikan progres dialog ketika progress dialog sedang ditampilkan
    public static void dismissProgress(UploadTugas uploadTugas) {
        if(uploadTugas.progressDialog.isShowing())
            uploadTugas.progressDialog.dismiss();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // untuk request kode 1 fungsi onActivityResult aktif , dan result kode (-1) bersamaan data/data berdasarkan pemilihan fle oleh user
        if (requestCode == 1 && resultCode == -1) {
            // hasilnya disimpan pada data dengan key result_file_path
            filePath = data.getStringExtra("result_file_path");
            // dan akan menyimpan nama file ke variable fileName
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            // fileName disimpan pada fileNameView (textView)
            fileNameView.setText(fileName);
        }
    }
}
