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

import androidx.appcompat.app.AlertController;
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

import b.b.k.g_2;
import b.b.k.h_2;

import c.b.a.e_2;
import c.b.e.f_2;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailSewa extends h_2 {

    public String id_user, id_buku, judul, penulis, sinopsis, ISBN, penerbit, kategori, harga_sewa, url_gambar, pdf_peminjaman, status_peminjaman_aktif;
    public NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
    public LinearLayout ly00, ly11;
    public TextView sewaButton, bacaButton, txtJudul, txtPenulis, txtHarga, txtDeskripsi,
            textJudul, txtKategori;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ShimmerLayout shimmerLayout;
    public SessionManager session;
    public ImageView imageView, btnBack;
    public ProgressDialog progressDialog;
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

        e_2.g_2 requestBuilder = new e_2.g_2<>(AppConfig.BASE_URL + "list_buku_sewa.php");
        requestBuilder.i_2.put("id_user", id_user);
        requestBuilder.i_2.put("id_buku", id_buku);
        requestBuilder.a = c.b.a.i.MEDIUM;
        e_2 apiRequest = new e_2<>(requestBuilder);
        f_2 listener = new f_2() {
            @SuppressLint("SetTextI18n")
            @Override
            public void b(JSONObject response) {
                try {
                    JSONArray array = response.optJSONArray("result");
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
                    int w = Integer.parseInt(harga_sewa);
                    textJudul.setText(judul);
                    txtJudul.setText(judul);
                    txtPenulis.setText(penulis);
                    txtDeskripsi.setText(sinopsis);
                    txtHarga.setText("Rp " + formatter.format(w));
                    txtKategori.setText(kategori);
                    c.d.a.b_2.e(DetailSewa.this)
                            .n(url_gambar)
                            .e(R.drawable.no_image)
                            .t(imageView);

                    shimmerLayout.stopShimmerAnimation();
                    ly00.setVisibility(View.GONE);
                    ly11.setVisibility(View.VISIBLE);
                    if (status_peminjaman_aktif.equals("N")){
                        sewaButton.setVisibility(View.VISIBLE);
                        bacaButton.setVisibility(View.GONE);
                    }else{
                        sewaButton.setVisibility(View.GONE);
                        bacaButton.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgress(DetailSewa.this);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void a(c.b.c.a_2 anError) {
                dismissProgress(DetailSewa.this);
            }
        };
        apiRequest.g_4 = c.b.a.j.JSON_OBJECT;
        apiRequest.y = listener;
        c.b.f.a_2.b().a(apiRequest);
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
        id_user = user.get("name");
        // extra dari intent
        Intent intent = getIntent();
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
        new c.g.a.b.r.c_2(this);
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
        e_2.g_2 requestBuilder = new e_2.g_2<>(AppConfig.BASE_URL + "tambah_sewa.php");
        requestBuilder.i_2.put("id_user", detailSewa.id_user);
        requestBuilder.i_2.put("id_buku", detailSewa.id_buku);
        requestBuilder.i_2.put("total", detailSewa.harga_sewa);
        requestBuilder.a = c.b.a.i.MEDIUM;
        e_2 apiRequest = new e_2<>(requestBuilder);
        RentResponseListener listener = new RentResponseListener(detailSewa);
        apiRequest.g_4 = c.b.a.j.JSON_OBJECT;
        apiRequest.y = listener;
        c.b.f.a_2.b().a(apiRequest);
    }

    public static void showValidasiDialog(DetailSewa detailSewa) {
        g_2.a_2 alertDialogBuilder = new g_2.a_2(detailSewa);
        View view = detailSewa.getLayoutInflater().inflate(R.layout.model_transaksi_validasi, null);
        // memasang view ke parameter dialog
        AlertController.b_2 alertParams = alertDialogBuilder.a;
        alertParams.t = view;
        alertParams.s = 0;
        alertParams.u = false;
        alertParams.m = false;
        g_2 dialog = alertDialogBuilder.a();

        TextView dialogNanti = view.findViewById(R.id.text_nanti);
        TextView dialogSekarang = view.findViewById(R.id.text_sekarang);

        dialogSekarang.setOnClickListener(new OpenTransactionClickListener(detailSewa, dialog));
        dialogNanti.setOnClickListener(new OpenHomeClickListener(detailSewa, dialog));
        dialog.show();
    }

    public static void dismissProgress(DetailSewa detailSewa) {
        if (detailSewa.progressDialog.isShowing()) {
            detailSewa.progressDialog.dismiss();
        }
    }
}
