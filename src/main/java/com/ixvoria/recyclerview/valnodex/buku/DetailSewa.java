/*
 * Shows one rentable book's details for the logged-in user and lets them rent it or read it.
 * onCreate reads the user id from the session and the book id from the launching intent, binds the
 * views, starts the shimmer placeholder and calls loadBuku. loadBuku's asynchronous POST reply
 * fills the public book fields and switches from the placeholder layout to the content layout.
 * Those fields are shared with the listener classes wired at the end of onCreate and with the
 * static helpers tambahSewa, showValidasiDialog and dismissProgress. So a rent request only
 * carries a real price once loadBuku has filled harga_sewa.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.detail.OpenHomeClickListener;
import app.detail.OpenTransactionClickListener;
import app.detail.RentConfirmClickListener;
import app.detail.RentResponseListener;
import app.detail.SewaFinishClickListener;
import app.detail.SewaReadClickListener;
import app.detail.SewaRefreshListener;
import app.session.AppConfig;
import app.session.SessionManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.Priority;
import com.bumptech.glide.Glide;

public class DetailSewa extends AppCompatActivity {

    /**
     * Book fields are public so the listener classes and static helpers can read them; every
     * loadBuku reply overwrites them, and harga_sewa is also the total that tambahSewa posts.
     */
    public String id_user, id_buku, judul, penulis, sinopsis, ISBN, penerbit, kategori, harga_sewa, url_gambar, pdf_peminjaman, status_peminjaman_aktif;
    /**
     * The German locale groups thousands with dots, so a price of 15000 is shown as "Rp 15.000".
     */
    public NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
    public LinearLayout ly00, ly11;
    public TextView sewaButton, bacaButton, txtJudul, txtPenulis, txtHarga, txtDeskripsi,
            textJudul, txtKategori;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ShimmerLayout shimmerLayout;
    public SessionManager session;
    public ImageView imageView, btnBack;
    public ProgressDialog progressDialog;
    /**
     * Counts the rows in the last loadBuku reply; it is reset to 0 before each request.
     */
    public int i = 0;

    // mengambil data buku
    public final void loadBuku() {
        //persiapan proses loading
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        i = 0;

        // POST with the user and book ids; the reply reaches the listener below asynchronously,
        // after loadBuku has already returned.
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(AppConfig.apiUrl + "list_buku_sewa.php");
        requestBuilder.addBodyParameter("id_user", id_user);
        requestBuilder.addBodyParameter("id_buku", id_buku);
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest apiRequest = new ANRequest<>(requestBuilder);
        JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("result");
                    // Every row overwrites the same fields, so with several rows the last one
                    // wins; with zero rows the fields keep their values from the previous load,
                    // which are null on the first load.
                    for (int index = 0; index < array.length(); index++){
                        i++;
                        JSONObject item = array.getJSONObject(index);
                        judul = item.optString("judul");
                        penulis = item.optString("penulis");
                        sinopsis = item.optString("sinopsis");
                        penerbit = item.optString("penerbit");
                        ISBN = item.optString("ISBN");
                        harga_sewa = item.optString("harga_sewa_buku");
                        url_gambar = item.optString("cover");
                        kategori = item.optString("nama_kategori");
                        pdf_peminjaman = item.optString("pdf_url");
                        status_peminjaman_aktif = item.optString("status_pinjam_aktif");
                    }
                    // The price is parsed before any view is touched, so a bad price aborts the
                    // whole update: optString gives "" for a missing key, a first load with no
                    // rows leaves null, and both make parseInt throw NumberFormatException, which
                    // the catch below handles.
                    int w = Integer.parseInt(harga_sewa);
                    textJudul.setText(judul);
                    txtJudul.setText(judul);
                    txtPenulis.setText(penulis);
                    txtDeskripsi.setText(sinopsis);
                    txtHarga.setText("Rp " + formatter.format(w));
                    txtKategori.setText(kategori);
                    Glide.with(DetailSewa.this)
                            .load(url_gambar)
                            .error(R.drawable.no_image)
                            .into(imageView);

                    shimmerLayout.stopShimmerAnimation();
                    ly00.setVisibility(View.GONE);
                    ly11.setVisibility(View.VISIBLE);
                    // Only "N" offers the rent button; any other value, including "" from a
                    // missing key, shows the read button instead.
                    if (status_peminjaman_aktif.equals("N")){
                        sewaButton.setVisibility(View.VISIBLE);
                        bacaButton.setVisibility(View.GONE);
                    }else{
                        sewaButton.setVisibility(View.GONE);
                        bacaButton.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    shimmerLayout.stopShimmerAnimation();
                    ly00.setVisibility(View.GONE);
                    ly11.setVisibility(View.VISIBLE);
                }
                // Runs after both the success and the parse-failure paths, so the dialog and the
                // pull-to-refresh spinner always stop.
                dismissProgress(DetailSewa.this);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(ANError anError) {
                shimmerLayout.stopShimmerAnimation();
                ly00.setVisibility(View.GONE);
                ly11.setVisibility(View.VISIBLE);
                dismissProgress(DetailSewa.this);
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        apiRequest.getAsJSONObject(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_sewa);

        // SESSION MANAGER
        session = new SessionManager(getApplicationContext());
        session.checkLogin();
        // proses memasukkan sesi ke "user".
        HashMap<String, String> user = session.getUserDetails();
        // The session's "name" entry is what this screen sends as id_user.
        id_user = user.get("name");
        // extra dari intent
        Intent intent = getIntent();
        // Null if the launching intent carries no "id_buku" extra.
        id_buku = intent.getStringExtra("id_buku");

        // swipe refresh untuk memuat halaman ulang
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        // lokasi view yang digunakan untuk animasi loading
        ly00 = findViewById(R.id.ly00);
        ly11 = findViewById(R.id.ly11);
        // memanggil gambar dengan widget ImageView
        imageView = findViewById(R.id.img);
        btnBack = findViewById(R.id.back);
        // menampung widget dalam variable berbentuk TextView
        textJudul = findViewById(R.id.text_judul1);
        TextView textJumlahSewa = findViewById(R.id.text_review);
        sewaButton = findViewById(R.id.text_sewa);
        bacaButton = findViewById(R.id.text_baca);
        TextView textReview = findViewById(R.id.text_review);
        txtJudul = findViewById(R.id.text_judul2);
        txtKategori = findViewById(R.id.text_kategori);
        txtHarga = findViewById(R.id.text_harga);
        txtPenulis = findViewById(R.id.text_penulis);
        TextView getTextProgress = findViewById(R.id.text_stok);
        txtDeskripsi = findViewById(R.id.text_deskripsi);
        RatingBar simpleRatingBar = findViewById(R.id.ratingBar);

        // proses animasi loading dimulai dan statusnya dihidden
        new BottomSheetDialog(this);
        // Placeholder visible and content hidden until loadBuku's callback swaps them.
        shimmerLayout.startShimmerAnimation();
        ly00.setVisibility(View.VISIBLE);
        ly11.setVisibility(View.GONE);

        // proses memuat buku
        loadBuku();

        // aksi yang dilakukan jika terjadi perulangan halaman pada swipe refresh
        swipeRefreshLayout.setOnRefreshListener(new SewaRefreshListener(this));
        btnBack.setOnClickListener(new SewaFinishClickListener(this));
        bacaButton.setOnClickListener(new SewaReadClickListener(this));
        sewaButton.setOnClickListener(new RentConfirmClickListener(this));
    }

    // process untuk tambah sewa
    public static void tambahSewa(DetailSewa detailSewa) {
        // Sends the rent request; total is the raw harga_sewa string from the last loadBuku, so it
        // is null if no load has filled it yet. The reply goes to RentResponseListener.
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(AppConfig.apiUrl + "tambah_sewa.php");
        requestBuilder.addBodyParameter("id_user", detailSewa.id_user);
        requestBuilder.addBodyParameter("id_buku", detailSewa.id_buku);
        requestBuilder.addBodyParameter("total", detailSewa.harga_sewa);
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest apiRequest = new ANRequest<>(requestBuilder);
        RentResponseListener listener = new RentResponseListener(detailSewa);
        apiRequest.getAsJSONObject(listener);
    }

    public static void showValidasiDialog(DetailSewa detailSewa) {
        // Builds a non-cancelable dialog from model_transaksi_validasi, so it closes only through
        // its two buttons' listeners, each of which is given the dialog instance.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(detailSewa);
        View view = detailSewa.getLayoutInflater().inflate(R.layout.model_transaksi_validasi, null);
        // memasang view ke parameter dialog
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);
        AlertDialog dialog = alertDialogBuilder.create();

        TextView dialogNanti = view.findViewById(R.id.text_nanti);
        TextView dialogSekarang = view.findViewById(R.id.text_sekarang);

        dialogSekarang.setOnClickListener(new OpenTransactionClickListener(detailSewa, dialog));
        dialogNanti.setOnClickListener(new OpenHomeClickListener(detailSewa, dialog));
        dialog.show();
    }

    public static void dismissProgress(DetailSewa detailSewa) {
        // The isShowing guard makes repeated calls do nothing once the dialog is closed;
        // progressDialog must already exist, which a prior loadBuku call ensures.
        if (detailSewa.progressDialog.isShowing()) {
            detailSewa.progressDialog.dismiss();
        }
    }
}
