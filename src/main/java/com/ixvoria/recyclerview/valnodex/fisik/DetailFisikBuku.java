/*
 * Shows the details of one physical book and the members who borrowed it. onCreate reads the book
 * id from the intent and the member id from the session, then calls loadBookDetail. That method
 * posts both ids and fills the text views and cover from the reply. Only after that reply does it
 * post the book id to fetch the borrower list, which StudentListResponseHandler handles. The
 * borrow, pull-to-refresh and back actions go to listener classes that receive this activity and
 * can reach its public fields.
 */
package com.ixvoria.recyclerview.valnodex.fisik;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.fisik.listener.BackButtonListener;
import app.fisik.listener.BorrowClickListener;
import app.fisik.listener.ExitClickListener;
import app.fisik.listener.RefreshListener;
import app.fisik.listener.StudentListResponseHandler;
import app.model.StudentItem;
import app.session.AppConfig;
import app.session.SessionManager;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.ANRequest;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DetailFisikBuku extends AppCompatActivity {

    public ShimmerLayout shimmerLayout;
    /**
     * ly1 is visible while loading and ly11 after a reply.
     */
    public LinearLayout lyTiada, ly1, ly11;

    public TextView textJudul1, textJudul2, textKategori, textTglInput, textPnulis, textStok, textDeskripsi;
    public ImageView backButton, imgCover;

    public String id_buku;
    public RecyclerView rv;

    public List<StudentItem> borrower;

    /**
     * Copied from the detail reply by loadBookDetail. isbn, penerbitBuku and pdf are stored, but
     * this class does not display them.
     */
    public String judulBuku, penulisBuku, sinopsisBuku, penerbitBuku, isbn, tahunTerbit, cover, kategori, pdf, stok;
    /**
     * Member id sent as id_user. It is read from the session map under the "name" key.
     */
    public String id_anggota;

    public SessionManager session;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * count counts entries in the detail reply. count2 is reset to 0 before each borrower request.
     */
    public int count2 = 0;
    public int count = 0;



    /**
     * Builds a dialog from model_validasi_peminjaman_fisik and gives its text_kembali click to a
     * BackButtonListener for this activity. Because of setCancelable(false), neither the back key
     * nor a touch outside closes it.
     */
    public static void showValidationDialog(DetailFisikBuku detailFisikBuku) {
        AlertDialog.Builder builder = new AlertDialog.Builder(detailFisikBuku);
        LayoutInflater inflater = detailFisikBuku.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.model_validasi_peminjaman_fisik, null);
        builder.setView(dialogView);

        TextView kembali = dialogView.findViewById(R.id.text_kembali);
        kembali.setOnClickListener(new BackButtonListener(detailFisikBuku));

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Requires progressDialog to have been created by loadBookDetail, and closes it only if it is
     * showing.
     */
    public static void dismissProgress(DetailFisikBuku detailFisikBuku) {
        if (detailFisikBuku.progressDialog.isShowing()) {
            detailFisikBuku.progressDialog.dismiss();
        }
    }

    /**
     * Sends two requests in sequence. The borrower request is made from inside the detail
     * response, so an error on the first skips the second. Calling this again restarts both.
     */
    public final void loadBookDetail() {
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled by the user. In this method it is dismissed only on a
        // request error, which also stops the refresh spinner.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing())
            progressDialog.show();

        count = 0;

        final String url = AppConfig.apiUrl + "list_fisik_buku.php";
        // request body parameters and priority
        final ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
        builder.addBodyParameter("id_user", id_anggota);
        builder.addBodyParameter("id_buku_fisik", id_buku);
        builder.setPriority(Priority.MEDIUM);
        final ANRequest request = new ANRequest<>(builder);
        final JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject jSONObject) {

                try {

                    // optJSONArray returns null instead of throwing when "result" is absent, and
                    // optString returns "" for a missing field. With several entries each one
                    // overwrites the fields, so the screen shows the last. With an empty array the
                    // fields keep their previous values.
                    JSONArray jSONArray = jSONObject.optJSONArray("result");
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        ++count;
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i2);

                        stok = jSONObject2.optString("stok_buku");
                        judulBuku = jSONObject2.optString("judul");
                        penulisBuku = jSONObject2.optString("penulis");
                        sinopsisBuku = jSONObject2.optString("sinopsis");
                        penerbitBuku = jSONObject2.optString("penerbit");
                        isbn = jSONObject2.optString("ISBN");
                        tahunTerbit = jSONObject2.optString("tahun_terbit");
                        cover = jSONObject2.optString("cover");
                        kategori = jSONObject2.optString("nama_kategori");
                        pdf = jSONObject2.optString("pdf_url");
                    }

                    textJudul1.setText(judulBuku);
                    textJudul2.setText(judulBuku);
                    // Stock gets a unit suffix, e.g. "3 Exemplar". tahunTerbit is written into the
                    // view named for an input date.
                    textStok.setText(stok + " Exemplar");
                    textPnulis.setText(penulisBuku);
                    textDeskripsi.setText(sinopsisBuku);
                    textTglInput.setText(tahunTerbit);
                    textKategori.setText(kategori);
                    // Glide loads the cover asynchronously and falls back to no_image on failure.
                    Glide.with(DetailFisikBuku.this).load(cover)
                            .error(R.drawable.no_image).into(imgCover);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // then load the list of borrowers of this book
                count2 = 0;
                borrower.clear();
                final String url = AppConfig.apiUrl + "list_peminjam.php";
                final ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
                builder.addBodyParameter("id_buku", id_buku);
                builder.setPriority(Priority.MEDIUM);
                final ANRequest request = new ANRequest<>(builder);
                final StudentListResponseHandler listener = new StudentListResponseHandler(DetailFisikBuku.this);
                request.getAsJSONObject(listener);

            }

            @Override
            public void onError(ANError ANError) {
                // On error the shimmer stops and ly11 replaces ly1 as the visible layout.
                shimmerLayout.stopShimmerAnimation();
                ly1.setVisibility(View.GONE);
                ly11.setVisibility(View.VISIBLE);
                dismissProgress(DetailFisikBuku.this);
                swipeRefresh.setRefreshing(false);
            }
        };
        // expect a JSON object response
        request.getAsJSONObject(listener);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_fisik_buku);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));

        // The same id is posted as id_buku_fisik in the detail request and as id_buku in the
        // borrower request.
        id_buku = getIntent().getStringExtra("id_buku");

        session = new SessionManager(getApplicationContext());
        // The login check runs before the member id is read from the session map.
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        id_anggota = user.get("name");

        swipeRefresh = findViewById(R.id.swipe_refresh);
        shimmerLayout = findViewById(R.id.shimmer_layout);



        ly1 = findViewById(R.id.ly00);
        ly11 = findViewById(R.id.ly11);

        imgCover = findViewById(R.id.img);

        backButton = findViewById(R.id.back);

        textJudul1 = findViewById(R.id.text_judul1);
        TextView textPinjam = findViewById(R.id.text_pinjam);
        textJudul2 = findViewById(R.id.text_judul2);
        textKategori = findViewById(R.id.text_kategori);
        textTglInput = findViewById(R.id.text_tgl_input);
        textPnulis = findViewById(R.id.text_penulis);
        textStok = findViewById(R.id.text_stok);
        textDeskripsi = findViewById(R.id.text_deskripsi);

        rv = findViewById(R.id.rv_peminjam);

        lyTiada = findViewById(R.id.ly_kosong);
        LinearLayout lyKosong2 = findViewById(R.id.ly_kosong2);

        new BottomSheetDialog(this);
        borrower = new ArrayList<>();
        // A single row that scrolls horizontally, so borrowers are laid out side by side.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(true);

        // The loading layout is shown and the results hidden before the first request.
        shimmerLayout.startShimmerAnimation();
        ly1.setVisibility(View.VISIBLE);
        ly11.setVisibility(View.GONE);

        loadBookDetail();

        // Listeners are attached after the first load has been sent; each one receives this
        // activity.
        findViewById(R.id.text_pinjam).setOnClickListener(new BorrowClickListener(this));

        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        backButton.setOnClickListener(new ExitClickListener(this));
    }
}
