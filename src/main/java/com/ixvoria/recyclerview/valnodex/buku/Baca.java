package com.ixvoria.recyclerview.valnodex.buku;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.detail.PdfDownloadCallback;

import c.f.a.a.i.c_2;
import c.f.a.a.i.e_2;

import com.github.barteksc.pdfviewer.PDFView;
import com.smkn1sewon.indopustakaplus.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Baca extends AppCompatActivity implements c_2, e_2 {

    public PDFView pdfView;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baca);
        // Keep the book pages out of screenshots and screen recordings
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        progressBar = (ProgressBar) findViewById(R.id.pdfViewProgressBar);

        progressBar.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        // The user cannot cancel this dialog. It stays up until dismissProgressDialog runs.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Sedang Mendownload Data . .");
        if(!progressDialog.isShowing()) progressDialog.show();

        Bundle extras = getIntent().getExtras();
        // This throws if the intent has no extras. The "PATH" extra becomes the download URL in
        // builder.b.
        String pdfUrl = Objects.requireNonNull(extras).getString("PATH");

        c.h.a.c.a_2 builder = c.h.a.b_2.c(Baca.this);
        builder.i = false;
        builder.b = pdfUrl;
        builder.c = "My_PDFs";
        builder.d = 1;
        PdfDownloadCallback callback = new PdfDownloadCallback(this);
        builder.g = 1;
        builder.f = callback;
        builder.h = new c.h.a.b_2(builder.a);
        builder.h.b = new c.h.a.g.a_2(builder.b, builder.c, builder.d, builder.g, null, builder.e, builder.i, builder.f);
        c.h.a.b_2 downloader = builder.h;

        // Register the listener for this file request
        if (c.h.a.b_2.e.containsKey(downloader.b)) {
            synchronized (c.h.a.b_2.g) {
                c.h.a.b_2.e.get(downloader.b).add(downloader.b.h);
            }
        } else {
            ArrayList<c.h.a.d.a_2> listeners = new ArrayList<>();
            listeners.add(downloader.b.h);
            c.h.a.b_2.e.put(downloader.b, listeners);
        }
        try {
            downloader.b();
            // This check comes after downloader.b(), so a missing listener takes the same failure
            // path. downloader.a(e) receives the error, and onCreate returns before any download
            // is queued.
            if (downloader.b.h == null) {
                throw new NullPointerException("File Request listener should not be null");
            }
        } catch (Exception e) {
            downloader.a(e);
            return;
        }

        // Start the download only if the same request is not already running
        if (!c.h.a.b_2.d.contains(downloader.b)) {
            synchronized (c.h.a.b_2.f) {
                c.h.a.b_2.d.add(downloader.b);
            }
            AsyncTask<Void, Void, c.h.a.f.a_2> task = new c.h.a.a_2(downloader);
            // A new executor is built for every download: 60 core threads, up to 80 threads, idle
            // threads kept for 30 seconds, and at most 80 queued tasks.
            LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(80);
            task.executeOnExecutor(new ThreadPoolExecutor(60, 80, 30, TimeUnit.SECONDS, queue), new Void[0]);
        }
    }

    public final void dismissProgressDialog(){
        if(progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void j(int stringId) {
        // The bar is hidden and the toast shows the integer itself as text. For example, 42 shows
        // "42".
        progressBar.setVisibility(View.GONE);
        android.widget.Toast.makeText(this, String.valueOf(stringId), android.widget.Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog is dismissed before finish so it does not outlive the activity window.
            dismissProgressDialog();
            finish();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

}
