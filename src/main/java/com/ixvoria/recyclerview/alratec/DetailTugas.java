/*
 * Shows the detail of one assignment or quiz, identified by the "kodesoal" and "status_jenis"
 * extras. onCreate reads the extras and the logged-in user's name, then binds the views and their
 * click listeners. It chooses the quiz or task layout, builds url from those values and only then
 * calls loadDetail. loadDetail posts to url and writes the reply into the text views and into
 * kelasCode and fileTugas. It also swaps the header image and the play and read buttons according
 * to the reply's statusplay value.
 */
package com.ixvoria.recyclerview.alratec;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;

import app.alratec.listeners.CloseTugasListener;
import app.alratec.listeners.OpenSoalListener;
import app.alratec.listeners.OpenTugasReaderListener;
import app.alratec.listeners.OpenTugasVideoListener;
import app.alratec.listeners.OpenUploadTugasListener;
import app.alratec.listeners.TugasRefreshListener;
import app.session.AppConfig;
import app.session.SessionManager;

import com.smkn1sewon.indopustakaplus.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The fields are public, and each listener class built in onCreate receives this activity;
 * kelasCode and fileTugas stay null until the first successful reply fills them.
 */
public class DetailTugas extends AppCompatActivity {
    public SessionManager sessionManager;
    public String username;
    public ImageView gambarImage;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public String url;
    public String kodeSoal;
    public String statusJenis;
    public String kelasCode;
    public String fileTugas;
    public TextView titleText, descriptionText, idTransaksiText, endDateText, startDateText;
    public Button soalButton, downloadButton;

    /**
     * Reuses the dialog when it is already visible, so a repeated call does not stack a second
     * one. The request carries no body: tag, username and code all travel in url's query string,
     * so url must already be built.
     */
    public final void loadDetail() {
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing())
            progressDialog.show();
        String ke = url;
        ANRequest.PostRequestBuilder mBuild = new ANRequest.PostRequestBuilder<>(ke);
        mBuild.setPriority(Priority.MEDIUM);

        ANRequest apiRequest = new ANRequest<>(mBuild);
        JSONObjectRequestListener jsonObjectRequestListener = new JSONObjectRequestListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefresh.setRefreshing(false);
                // optString yields an empty string for a missing key, so an incomplete reply
                // blanks these fields instead of throwing.
                titleText.setText(jsonObject.optString("judul_tugas"));
                descriptionText.setText(jsonObject.optString("deskripsi_tugas"));
                startDateText.setText(jsonObject.optString("start_tugas"));
                endDateText.setText(jsonObject.optString("end_tugas"));
                kelasCode = jsonObject.optString("kdkelas");
                fileTugas = jsonObject.optString("file_tugas");
                String status = jsonObject.optString("statusplay");
                // statusplay picks the media type: "1" shows the video icon and the play button,
                // "2" shows the PDF icon and the read button, and any other value, including a
                // missing key, shows the paper icon with both hidden. Each branch replaces the QR
                // image set in onCreate.
                if (status.equals("1")) {
                    Glide.with(DetailTugas.this).load(R.drawable.mp4).into(gambarImage);
                    findViewById(R.id.putar).setVisibility(View.VISIBLE);
                } else if (status.equals("2")) {
                    Glide.with(DetailTugas.this).load(R.drawable.pdf).into(gambarImage);
                    findViewById(R.id.putar).setVisibility(View.GONE);
                    findViewById(R.id.baca).setVisibility(View.VISIBLE);
                    // Returns early so the shared step below does not hide the read button just
                    // shown.
                    return;
                } else
                {
                    Glide.with(DetailTugas.this).load(R.drawable.paper).into(gambarImage);
                    findViewById(R.id.putar).setVisibility(View.GONE);
                }
                // Reached only from the "1" branch and the default branch.
                findViewById(R.id.baca).setVisibility(View.GONE);
            }

            @Override
            public void onError(ANError anError) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefresh.setRefreshing(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailTugas.this);
                builder.setMessage("Sinyal anda lemah..");
                builder.setCancelable(true);

                builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        };
        // Returns at once; one of the callbacks above runs when the request ends.
        apiRequest.getAsJSONObject(jsonObjectRequestListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tugas);
        // The light status bar flag needs API 23; older devices keep the default icon colour on
        // the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent inten5 = getIntent();
        kodeSoal = inten5.getStringExtra("kodesoal");
        statusJenis = inten5.getStringExtra("status_jenis");
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();
        HashMap<String, String> user = sessionManager.getUserDetails();
        username = user.get("name");
        gambarImage = findViewById(R.id.gambar);
        idTransaksiText = findViewById(R.id.id_transaksi);

        // Until loadDetail's reply replaces it, the header shows a QR image that a remote chart
        // service builds from kodeSoal; if the load fails, a plain colour is shown.
        Glide.with(getApplicationContext())
                .load("https://chart.googleapis.com/chart?cht=qr&chs=300x300&chl=" + kodeSoal + "&choe=UTF-8")
                .error(R.color.shimmer_background_color)
                .into(gambarImage);
        idTransaksiText.setText("ID Tugas : " + kodeSoal);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        // Not cancellable, so the user cannot dismiss it while a request runs; only the callbacks
        // or onStop close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        downloadButton = findViewById(R.id.download);
        endDateText = findViewById(R.id.tanggal_end);
        startDateText = findViewById(R.id.tanggal_start);
        soalButton = findViewById(R.id.soal);
        titleText = findViewById(R.id.judul);
        descriptionText = findViewById(R.id.deskripsi);
        // Asks for storage write access only when it is not granted and Android does not advise
        // showing a rationale first; the request uses code 1.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            }
        }
        findViewById(R.id.baca).setOnClickListener(new OpenTugasReaderListener(this));
        findViewById(R.id.putar).setOnClickListener(new OpenTugasVideoListener(this));
        swipeRefresh.setOnRefreshListener(new TugasRefreshListener(this));
        findViewById(R.id.back).setOnClickListener(new CloseTugasListener(this));
        soalButton.setOnClickListener(new OpenSoalListener(this));
        downloadButton.setOnClickListener(new OpenUploadTugasListener(this));
        // statusJenis must be non-null here. "kuis" shows the question button and hides download,
        // play, read and link; any other value shows download and link. The two URLs differ only
        // in the tag value. A later reply's statusplay can still make play or read visible again.
        if (statusJenis.equals("kuis")) {
            downloadButton.setVisibility(View.GONE);
            soalButton.setVisibility(View.VISIBLE);
            findViewById(R.id.putar).setVisibility(View.GONE);
            findViewById(R.id.baca).setVisibility(View.GONE);
            findViewById(R.id.link).setVisibility(View.GONE);
            url = AppConfig.soalJsonUrl + "HalamanMapel.php?tag=kuis&username="+username+"&kdsoal="+kodeSoal;
        } else
        {
            downloadButton.setVisibility(View.VISIBLE);
            soalButton.setVisibility(View.GONE);
            findViewById(R.id.link).setVisibility(View.VISIBLE);
            url = AppConfig.soalJsonUrl + "HalamanMapel.php?tag=tugas&username="+username+"&kdsoal="+kodeSoal;
        }
        // Runs last because it needs url and every view assigned above.
        loadDetail();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the dialog when the screen stops so it is not left attached to a stopped
        // activity; a reply that arrives later still runs its callback.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Reloads the task detail.
    public static void reloadDetail(DetailTugas tugas) {
        tugas.loadDetail();
    }
}
