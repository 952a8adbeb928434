/*
 * Shows one announcement chosen by the "kodepromo" intent extra. onCreate styles the status bar,
 * binds the views and a close listener, then calls loadPengumuman. That method posts the code and
 * fills the title, date, HTML body and image from the reply. On failure, a cancelable dialog
 * offers to reload, which repeats the same request through reload.
 */
package com.ixvoria.recyclerview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;

import app.listeners.PengumumanCloseListener;
import app.session.AppConfig;

import com.smkn1sewon.indopustakaplus.R;

import org.json.JSONObject;

public class DetailPengumuman extends AppCompatActivity  {

    public TextView textIsi, textJudul, textTanggal;
    public ImageView imageGambar;
    public String kodePromo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pengumuman);
        // The light-status-bar flag, available from API 23, draws dark status icons to suit the
        // white bar color set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));

        // The announcement code posted to the server is read once here and reused on every reload.
        kodePromo = getIntent().getStringExtra("kodepromo");

        imageGambar = (ImageView) findViewById(R.id.gambar);
        textJudul = (TextView) findViewById(R.id.judulpromo);
        textTanggal = (TextView) findViewById(R.id.tanggal);
        textIsi = (TextView) findViewById(R.id.isi);

        findViewById(R.id.close).setOnClickListener(new PengumumanCloseListener(this));

        loadPengumuman();
    }

    public final void loadPengumuman() {

        // Posts only the announcement code; both callbacks first check isDestroyed before touching
        // views.
        String urlJsonObj = AppConfig.utamaJsonUrl + "HalamanPengumuman.php";

        ANRequest jsonObjReq = new ANRequest<>(new ANRequest.PostRequestBuilder<>(urlJsonObj)
                .addBodyParameter("kode", kodePromo)
                .setPriority(Priority.MEDIUM));

        jsonObjReq.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                // A reply to a screen closed meanwhile is dropped.
                if (isDestroyed()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailPengumuman.this);
                builder.setMessage("Server sedang terganggu");
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "Muat ulang",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            reload(DetailPengumuman.this);
                        }
                    });

                AlertDialog alert11 = builder.create();
                alert11.show();
            }

            @Override
            public void onResponse(JSONObject response) {
                if (isDestroyed()) return;
                // optString returns "" for missing keys, so absent fields leave the views with
                // empty text.
                String judul = response.optString("judul");
                String isi = response.optString("isi_pengumuman");
                String tanggal = response.optString("tanggal_posting");
                String tautan = response.optString("gambarku");

                textTanggal.setText(tanggal);
                // From API 24 the flags overload is used; ORing with FROM_HTML_MODE_LEGACY, whose
                // value is zero, leaves compact mode. Older versions use the one-argument form.
                // The title below follows the same rule.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textIsi.setText(Html.fromHtml(isi, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
                } else {
                    textIsi.setText(Html.fromHtml(isi));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textJudul.setText(Html.fromHtml(judul, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
                } else {
                    textJudul.setText(Html.fromHtml(judul));
                }
                // The image URL comes from the "gambarku" field.
                Glide.with(DetailPengumuman.this)
                        .load(tautan)
                        .into(imageGambar);
            }
        });
    }

    /**
     * Static wrapper used by the error dialog's button; each call issues a fresh request and can
     * raise a new dialog if it fails again.
     */
    public static void reload(final DetailPengumuman pengumuman) {
        pengumuman.loadPengumuman();
    }
}
