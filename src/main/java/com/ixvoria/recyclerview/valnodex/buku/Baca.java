/*
 * Shows one PDF book full-screen. onCreate blocks screenshots, shows a progress bar and a
 * non-cancelable download dialog, reads the "PATH" extra and asks FileLoader to fetch that file
 * into the internal "My_PDFs" directory. The outcome goes to a PdfDownloadCallback built with this
 * activity. dismissProgressDialog and onPageError are the activity's own ways to end the dialog
 * and the bar. The back key closes the dialog before finishing.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.detail.PdfDownloadCallback;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.krishna.fileloader.FileLoader;
import com.smkn1sewon.indopustakaplus.R;

import java.util.Objects;

public class Baca extends AppCompatActivity implements OnPageErrorListener {

    /**
     * Assigned in onCreate and null before it; the view fields are public, like the dialog.
     */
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
        // A new dialog is built on each onCreate, so the check below is always false here and the
        // dialog always shows.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Sedang Mendownload Data . .");
        if(!progressDialog.isShowing()) progressDialog.show();

        Bundle extras = getIntent().getExtras();
        // This throws if the intent has no extras. The "PATH" extra becomes the download URL.
        String pdfUrl = Objects.requireNonNull(extras).getString("PATH");

        // The download runs asynchronously and onCreate returns at once; the callback gets this
        // activity, so anything after the download happens through it.
        FileLoader.with(this).load(pdfUrl, false).fromDirectory("My_PDFs", FileLoader.DIR_INTERNAL).asFile(new PdfDownloadCallback(this));
    }

    /**
     * Checking isShowing first lets this be called more than once; later calls do nothing.
     */
    public final void dismissProgressDialog(){
        if(progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // The bar is hidden and the toast shows the page number as text. For example, 42 shows
        // "42".
        progressBar.setVisibility(View.GONE);
        android.widget.Toast.makeText(this, String.valueOf(page), android.widget.Toast.LENGTH_LONG).show();
    }

    /**
     * Left empty, so pointer capture changes have no effect here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is taken over; returning true consumes it so the default back handling
        // does not also run, and the dialog is dismissed before finish so it is not left over a
        // closing activity.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dismissProgressDialog();
            finish();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

}
