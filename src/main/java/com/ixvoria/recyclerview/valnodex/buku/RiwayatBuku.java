/*
 * Lists the user's loan history and rental history in two tabs, each backed by a single-column
 * RecyclerView. onCreate takes id_user from the launching intent, sets up both lists and starts on
 * the loan tab by calling loadRiwayatPinjam directly. Selecting a tab toggles the two content
 * layouts, reloads that tab's data and swaps the pull-to-refresh listener, so a refresh reloads
 * the visible tab. The loan reply is parsed here into pinjamanList and shown through
 * RiwayatPinjamAdapter. The rental request's reply is handed, with this activity, to
 * LoadHistoryResponseListener.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.detail.HistoryBorrowClickListener;
import app.detail.HistoryDetailClickListener;
import app.detail.LoadHistoryResponseListener;
import app.model.BookDetailInfo;
import app.model.ReadingInfo;
import app.session.AppConfig;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.Priority;
import com.bumptech.glide.Glide;

/**
 * Views and data are public fields so the listener classes and static load methods can reach them.
 */
public class RiwayatBuku extends AppCompatActivity {

    public ImageView btnBack;
    /**
     * emptyLayout1 is shown instead of recyclerPinjam when the loan reply has no rows;
     * loadingLayout holds the shimmer placeholder shown during the first load.
     */
    public LinearLayout emptyLayout1, emptyLayout2, loadingLayout, pinjamLayout, sewaLayout;
    public TabLayout tabLayout;
    public RecyclerView recyclerPinjam, recyclerSewa;
    public LinearLayout rootLayout;
    public ShimmerLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressDialog progressDialog;
    /**
     * Both lists are created once in onCreate and cleared, not replaced, before each reload, so
     * adapters built on them see the new contents.
     */
    public List<ReadingInfo> pinjamanList;
    public List<BookDetailInfo> sewaList;
    public String id_user;
    /**
     * Row counts of the last reply, reset to 0 at the start of each load.
     */
    public int pinjamanCount;
    public int sewaCount;

    public final void loadRiwayatPinjam() {
        //persiapan proses loading
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memuat Data . .");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        pinjamanCount = 0;
        //menghapus semua elemen pada dataset
        pinjamanList.clear();

        // POST carrying only id_user; the reply arrives asynchronously on the listener below.
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(AppConfig.apiUrl + "list_riwayat_pinjam.php");
        requestBuilder.addBodyParameter("id_user", id_user);
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest apiRequest = new ANRequest<>(requestBuilder);
        JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("result");
                    // getString throws JSONException for a missing key, so one incomplete row
                    // stops the loop and jumps to the catch, leaving the rows read so far in the
                    // list.
                    for (int i = 0; i < array.length(); i++) {
                        pinjamanCount ++;

                        JSONObject item = array.getJSONObject(i);
                        final ReadingInfo pinjamanInfo = new ReadingInfo(
                                item.getString("id_peminjaman"),
                                item.getString("id_buku"),
                                item.getString("kode_pinjam"),
                                item.getString("judul"),
                                item.getString("penulis"),
                                item.getString("status_peminjaman"),
                                item.getString("tanggal_posting"),
                                item.getString("tanggal_exp_peminjaman")
                        );
                        pinjamanList.add(pinjamanInfo);
                    }

                    // Each successful reply sets a new adapter rather than notifying the old one;
                    // the new adapter wraps the same pinjamanList.
                    RiwayatPinjamAdapter riwayatPinjamAdapter = new RiwayatPinjamAdapter(
                            RiwayatBuku.this.getApplicationContext(), pinjamanList);
                    recyclerPinjam.setAdapter(riwayatPinjamAdapter);

                    // pinjamanCount equals the number of rows: an empty result array gives 0,
                    // which shows the empty-state layout and hides the list, while one or more
                    // rows show the list instead.
                    if (pinjamanCount == 0) {
                        shimmerLayout.stopShimmerAnimation();
                        loadingLayout.setVisibility(View.GONE);
                        pinjamLayout.setVisibility(View.VISIBLE);
                        emptyLayout1.setVisibility(View.VISIBLE);
                        recyclerPinjam.setVisibility(View.GONE);
                    }else{
                        shimmerLayout.stopShimmerAnimation();
                        loadingLayout.setVisibility(View.GONE);
                        pinjamLayout.setVisibility(View.VISIBLE);
                        emptyLayout1.setVisibility(View.GONE);
                        recyclerPinjam.setVisibility(View.VISIBLE);
                    }

                    dismissProgress(RiwayatBuku.this);
                    swipeRefreshLayout.setRefreshing(false);

                } catch (JSONException e) {
                    e.printStackTrace();
                    shimmerLayout.stopShimmerAnimation();
                    loadingLayout.setVisibility(View.GONE);
                    pinjamLayout.setVisibility(View.VISIBLE);
                    dismissProgress(RiwayatBuku.this);
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onError(ANError error) {
                shimmerLayout.stopShimmerAnimation();
                loadingLayout.setVisibility(View.GONE);
                pinjamLayout.setVisibility(View.VISIBLE);
                dismissProgress(RiwayatBuku.this);
                swipeRefreshLayout.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(rootLayout, "Koneksi internet terganggu", Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        };
        apiRequest.getAsJSONObject(listener);
    }

    /**
     * Static counterpart of loadRiwayatPinjam for the rental tab, with the same dialog handling
     * and the same reset of sewaCount and sewaList. The reply is not parsed here: it goes to
     * LoadHistoryResponseListener together with the activity.
     */
    public static void loadRiwayatSewa(RiwayatBuku riwayatBuku) {
        //persiapan proses loading
        riwayatBuku.progressDialog = new ProgressDialog(riwayatBuku);
        riwayatBuku.progressDialog.setCancelable(false);
        riwayatBuku.progressDialog.setMessage("Memuat Data . .");
        if (!riwayatBuku.progressDialog.isShowing()) {
            riwayatBuku.progressDialog.show();
        }
        riwayatBuku.sewaCount = 0;
        //menghapus semua elemen pada dataset
        riwayatBuku.sewaList.clear();

        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(AppConfig.apiUrl + "list_riwayat_sewa.php");
        requestBuilder.addBodyParameter("id_user", riwayatBuku.id_user);
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest apiRequest = new ANRequest<>(requestBuilder);
        LoadHistoryResponseListener listener = new LoadHistoryResponseListener(riwayatBuku);
        apiRequest.getAsJSONObject(listener);
    }

    /**
     * Closes only the newest dialog and does nothing if it is already closed; progressDialog must
     * have been set by one of the load methods first.
     */
    public static void dismissProgress(RiwayatBuku riwayatBuku) {
        if (riwayatBuku.progressDialog.isShowing()) {
            riwayatBuku.progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat_buku);

        Intent intent = getIntent();
        // Taken from the intent rather than a session; null when the extra is missing.
        id_user = intent.getStringExtra("id_user");

        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // This first refresh behaviour reloads the loan tab; it is replaced whenever a tab is
        // selected.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRiwayatPinjam();
            }
        });

        shimmerLayout = findViewById(R.id.shimmer_layout);
        rootLayout = findViewById(R.id.lini);
        btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });

        emptyLayout1 = findViewById(R.id.ly_kosong1);
        emptyLayout2 = findViewById(R.id.ly_kosong2);
        loadingLayout = findViewById(R.id.ly00);
        pinjamLayout = findViewById(R.id.ly11);
        sewaLayout = findViewById(R.id.ly22);
        recyclerPinjam = findViewById(R.id.recycler1);
        recyclerSewa = findViewById(R.id.recycler2);

        pinjamanList = new ArrayList<>();

        // Span count 1 with orientation 1 (vertical) gives a single-column vertical list; the
        // rental list is set up the same way.
        GridLayoutManager lLayout1 = new GridLayoutManager(RiwayatBuku.this, 1, 1, false);

        recyclerPinjam.setHasFixedSize(true);
        recyclerPinjam.setLayoutManager(lLayout1);
        recyclerPinjam.setNestedScrollingEnabled(true);

        sewaList = new ArrayList<>();

        GridLayoutManager lLayout2 = new GridLayoutManager(RiwayatBuku.this, 1, 1, false);

        recyclerSewa.setHasFixedSize(true);
        recyclerSewa.setLayoutManager(lLayout2);
        recyclerSewa.setNestedScrollingEnabled(true);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Fires only when the selection changes, not for the tab already selected at start, which
        // is why onCreate ends with its own loadRiwayatPinjam call; reselecting the current tab
        // does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the loan tab; any other position is treated as the rental tab.
                if (tab.getPosition() == 0) {
                    pinjamLayout.setVisibility(View.VISIBLE);
                    sewaLayout.setVisibility(View.GONE);
                    shimmerLayout.startShimmerAnimation();
                    loadRiwayatPinjam();
                    // Replacing the refresh listener keeps pull-to-refresh tied to the tab now
                    // shown.
                    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            shimmerLayout.startShimmerAnimation();
                            loadRiwayatPinjam();
                        }
                    });
                } else {
                    pinjamLayout.setVisibility(View.GONE);
                    sewaLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmerAnimation();
                    loadRiwayatSewa(RiwayatBuku.this);
                    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            shimmerLayout.startShimmerAnimation();
                            loadRiwayatSewa(RiwayatBuku.this);
                        }
                    });
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Start state: placeholder visible, loan content and list hidden until loadRiwayatPinjam's
        // reply switches them.
        shimmerLayout.startShimmerAnimation();
        pinjamLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerPinjam.setVisibility(View.GONE);
        loadRiwayatPinjam();
    }

    /**
     * Static wrapper that reloads the loan tab of the given activity.
     */
    public static void refreshRiwayatPinjam(RiwayatBuku riwayatBuku) {
        riwayatBuku.loadRiwayatPinjam();
    }

    /**
     * Inner, non-static class, so each instance carries the enclosing activity, exposed as
     * riwayatBuku; it displays BookDetailInfo rows from the rental list.
     */
    public class RiwayatSewaAdapter extends RecyclerView.Adapter<RiwayatSewaAdapter.SewaViewHolder> {

        public final Context context;
        public final List<BookDetailInfo> items;
        public final RiwayatBuku riwayatBuku = RiwayatBuku.this;

        public class SewaViewHolder extends RecyclerView.ViewHolder {

            public TextView tanggalView, idPeminjamanView, kategoriView, tglSelesaiView, statusView;
            public CardView detailCard;
            public ImageView gambarView;

            public SewaViewHolder(View view) {
                super(view);
                tanggalView = view.findViewById(R.id.text_tanggal2);
                idPeminjamanView = view.findViewById(R.id.text_id_peminjaman);
                kategoriView = view.findViewById(R.id.text_kategori2);
                tglSelesaiView = view.findViewById(R.id.text_tgl_selesai);
                statusView = view.findViewById(R.id.text_statuspengiriman2);
                gambarView = view.findViewById(R.id.gambar);
                detailCard = view.findViewById(R.id.detail2);
            }
        }

        // constructor class adapter
        public RiwayatSewaAdapter(Context context, List<BookDetailInfo> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public SewaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each new row view is inflated from model_sewa, and its child views are looked up
            // once in SewaViewHolder and reused on every bind.
            View mView = LayoutInflater.from(context).inflate(R.layout.model_sewa, null);
            return new SewaViewHolder(mView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull SewaViewHolder holder, int position) {
            final BookDetailInfo sewaInfo = items.get(position);
            // The row image is a QR code for the record's id, fetched from the Google chart
            // service; if Glide throws while starting the load, drawable m3 is shown instead.
            try {
                Glide.with(context)
                        .load("https://chart.googleapis.com/chart?cht=qr&chs=300x300&chl=" + sewaInfo.id + "&choe=UTF-8")
                        .into(holder.gambarView);
            } catch (Exception e) {
                e.printStackTrace();
                Glide.with(context)
                        .load(R.drawable.m3)
                        .into(holder.gambarView);
            }
            // idPeminjamanView shows the title and kategoriView shows the rental code, whatever
            // the view ids suggest.
            holder.tanggalView.setText(sewaInfo.rentDate);
            holder.idPeminjamanView.setText(sewaInfo.title);
            holder.kategoriView.setText(sewaInfo.rentalCode);
            holder.tglSelesaiView.setText(sewaInfo.expiryDate);
            // Status codes: "Y" means active, "K" returned, and anything else inactive; status
            // must be non-null or equals throws.
            if(sewaInfo.status.equals("Y")){
                holder.statusView.setText("Masih Aktif");
            }else if(sewaInfo.status.equals("K")) {
                holder.statusView.setText("Sudah Kembali");
            }else {
                holder.statusView.setText("Tidak Aktif");
            }
            // Click handling is delegated, with this adapter and the bound record.
            holder.detailCard.setOnClickListener(new HistoryDetailClickListener(this, sewaInfo));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Same structure as RiwayatSewaAdapter, but for ReadingInfo loan records inflated from
     * model_peminjaman.
     */
    public class RiwayatPinjamAdapter extends RecyclerView.Adapter<RiwayatPinjamAdapter.PinjamViewHolder> {

        public final Context context;
        public final List<ReadingInfo> items;
        public final RiwayatBuku riwayatBuku = RiwayatBuku.this;

        public class PinjamViewHolder extends RecyclerView.ViewHolder {

            public TextView tanggalView, idPeminjamanView, kategoriView, tglSelesaiView, statusView;
            public CardView detailCard;
            public ImageView gambarView;

            public PinjamViewHolder(View view) {
                super(view);
                // lokasi TextView ada pada:
                // res -> layout -> model_peminjaman
                tanggalView = view.findViewById(R.id.text_tanggal2);
                idPeminjamanView = view.findViewById(R.id.text_id_peminjaman);
                kategoriView = view.findViewById(R.id.text_kategori2);
                tglSelesaiView = view.findViewById(R.id.text_tgl_selesai);
                statusView = view.findViewById(R.id.text_statuspengiriman2);
                gambarView = view.findViewById(R.id.gambar);
                detailCard = view.findViewById(R.id.detail2);
            }
        }

        public RiwayatPinjamAdapter(Context context, List<ReadingInfo> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public PinjamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(context).inflate(R.layout.model_peminjaman, null);
            return new PinjamViewHolder(mView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(PinjamViewHolder holder, int position) {

            // Mengambil nilai parameter melalui adapter
            final ReadingInfo pinjamanInfo = items.get(position);
            // Same QR-then-fallback image logic as the rental adapter, keyed by the loan record's
            // id.
            try {
                Glide.with(context)
                        .load("https://chart.googleapis.com/chart?cht=qr&chs=300x300&chl=" + pinjamanInfo.id + "&choe=UTF-8")
                        .into(holder.gambarView);
            } catch (Exception e) {
                e.printStackTrace();
                Glide.with(context)
                        .load(R.drawable.m3)
                        .into(holder.gambarView);
            }
            holder.tanggalView.setText(pinjamanInfo.postDate);
            holder.idPeminjamanView.setText(pinjamanInfo.title);
            holder.kategoriView.setText(pinjamanInfo.loanCode);
            holder.tglSelesaiView.setText(pinjamanInfo.expiryDate);
            // Gives the same labels as the rental adapter: "K" means returned, and the second test
            // is true for every value except "Y", so "N" or "X" give inactive and only "Y" reaches
            // "Masih Aktif".
            if(pinjamanInfo.loanStatus.equals("K")){
                holder.statusView.setText("Sudah Kembali");
            }else if(pinjamanInfo.loanStatus.equals("N") || !pinjamanInfo.loanStatus.equals("Y")) {
                holder.statusView.setText("Tidak Aktif");
            }else{
                holder.statusView.setText("Masih Aktif");
            }
            // Each bind attaches a fresh listener, so a recycled view never keeps the previous
            // row's record.
            holder.detailCard.setOnClickListener(new HistoryBorrowClickListener(this, pinjamanInfo));
        }

        @Override
        public int getItemCount() {
            // Reads the shared list live, so clearing it before a reload changes the count even
            // before a new adapter is set.
            return items.size();
        }
    }

}
