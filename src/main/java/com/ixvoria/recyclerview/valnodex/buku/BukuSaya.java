/*
 * Shows a user's loans and rentals on one screen with two tabs, each list loaded by a POST that
 * carries the user id taken from the launching intent. onCreate wires the views, sets up three
 * single-column grids and the tab listener, then starts the loan load itself; selecting tab 0 or 1
 * reruns loadPeminjaman or loadSewa. Each load puts a new dialog in progressDialog and clears its
 * list and count; a response callback then fills the list, attaches a fresh adapter and swaps the
 * shimmer loading layout for the content or empty layout. The inner adapters bind rows with a QR
 * image built from the row's code and hand clicks to listener classes. dismissProgress and reload
 * take the activity as an argument, so code outside it can close the current dialog or rerun the
 * loan load.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.session.AppConfig;
import app.detail.LoadRentalsResponseListener;
import app.detail.RentalBorrowClickListener;
import app.detail.RentalDetailClickListener;
import app.detail.ReturnConfirmClickListener;
import app.model.BookDetailInfo;
import app.model.ReadingInfo;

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
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

public class BukuSaya extends AppCompatActivity {

    public TextView backButton;
    /**
     * layoutLoading holds the shimmer placeholder; the content and empty layouts are shown or
     * hidden around it as each load starts and ends.
     */
    public LinearLayout layoutLoading,layoutContent1,layoutContent2,layoutContent3,layoutEmpty1,layoutEmpty2;
    public RecyclerView recyclerPeminjaman,recyclerSewa,recyclerView3;
    public TabLayout tabLayout;
    public ProgressDialog progressDialog;
    /**
     * idUser comes from the "id_user" intent extra and is null when that extra is absent; it is
     * sent as-is in every request and passed on to the history screen.
     */
    public String idUser,pendingText;
    public ShimmerLayout shimmerLayout;
    public ScrollView scrollView;
    /**
     * Both lists are created once and reused: each load clears them in place, and each adapter
     * holds the same list object, not a copy.
     */
    public List<ReadingInfo> peminjamanList;
    public List<BookDetailInfo> sewaList;
    /**
     * Counts are reset to zero when a load starts and raised once per result row; zero selects the
     * empty layout.
     */
    public int peminjamanCount,sewaCount;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buku_saya);
        // The light-status-bar flag exists only from API 23, so dark status icons are requested
        // only there, to stay visible on the white bar set below.
        if (Build .VERSION.SDK_INT >=23){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        Intent i = getIntent();
        idUser = i.getStringExtra("id_user");
        scrollView = findViewById(R.id.lini);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        // The shimmer is started before any data is requested, so the placeholder animates from
        // the first frame.
        shimmerLayout.startShimmerAnimation();
        layoutLoading= findViewById(R.id.ly00);
        layoutContent1 = findViewById(R.id.ly11);
        layoutContent2 = findViewById(R.id.ly22);
        layoutContent3 = findViewById(R.id.ly33);
        layoutEmpty1 = findViewById(R.id.ly_kosong1);
        layoutEmpty2 = findViewById(R.id.ly_kosong2);
        LinearLayout layoutEmpty3 = findViewById(R.id.ly_kosong3);
        recyclerPeminjaman = findViewById(R.id.recycler1);
        recyclerSewa = findViewById(R.id.recycler2);
        recyclerView3 = findViewById(R.id.recycler3);

        backButton=findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.text_riwayat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen receives the same user id, which is null if this screen got
                // none.
                startActivity(new Intent(BukuSaya.this, RiwayatBuku.class).putExtra("id_user", idUser));
            }
        });

        peminjamanList = new ArrayList<>();
        // Arguments are one span, orientation 1 (vertical) and no reverse layout, so each grid
        // behaves as a plain vertical list.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(BukuSaya.this,1,1,false);
        // Tells the RecyclerView its own size does not change with adapter contents, letting it
        // skip relayout when items change.
        recyclerPeminjaman.setHasFixedSize(true);
        recyclerPeminjaman.setLayoutManager(gridLayoutManager);
        recyclerPeminjaman.setNestedScrollingEnabled(true);

        sewaList = new ArrayList<>();
        GridLayoutManager gridLayoutManager2=new GridLayoutManager(BukuSaya.this,1,1,false);
        recyclerSewa.setHasFixedSize(true);
        recyclerSewa.setLayoutManager(gridLayoutManager2);
        recyclerSewa.setNestedScrollingEnabled(true);

        new ArrayList<>();
        GridLayoutManager gridLayoutManager3=new GridLayoutManager(BukuSaya.this,1,1,false);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setLayoutManager(gridLayoutManager3);
        recyclerView3.setNestedScrollingEnabled(true);

        tabLayout = findViewById(R.id.tabs);
        // Only positions 0 and 1 start a load; any other tab position changes nothing. Reselecting
        // the current tab does not reload, since onTabReselected is empty.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int pos = tab.getPosition();
                if (pos == 0) {
                    shimmerLayout.startShimmerAnimation();
                    layoutLoading.setVisibility(View.VISIBLE);
                    layoutContent1.setVisibility(View.GONE);
                    layoutContent2.setVisibility(View.GONE);
                    layoutContent3.setVisibility(View.GONE);
                    // Only the list of the chosen tab is hidden; the response callback makes it
                    // visible again if rows arrived.
                    recyclerPeminjaman.setVisibility(View.GONE);
                    loadPeminjaman();
                }else if(pos == 1){
                    shimmerLayout.startShimmerAnimation();
                    layoutLoading.setVisibility(View.VISIBLE);
                    layoutContent1.setVisibility(View.GONE);
                    layoutContent2.setVisibility(View.GONE);
                    layoutContent3.setVisibility(View.GONE);
                    recyclerSewa.setVisibility(View.GONE);
                    loadSewa();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        // register the tab listener only once
        tabLayout.addOnTabSelectedListener(tabListener);

        // Same starting state as selecting tab 0, followed by the loan load, so the screen fills
        // without waiting for a tab selection.
        shimmerLayout.startShimmerAnimation();
        layoutLoading.setVisibility(View.VISIBLE);
        layoutContent1.setVisibility(View.GONE);
        recyclerPeminjaman.setVisibility(View.GONE);
        loadPeminjaman();
    }

    /**
     * Binds loan rows; the context it is given is used both to inflate rows and as Glide's
     * context.
     */
    public class PeminjamanAdapter extends RecyclerView.Adapter<PeminjamanAdapter.PeminjamanViewHolder>{
        public final Context context;
        public final List<ReadingInfo> items;
        /**
         * Holds the enclosing activity; at binding it is the adapter itself, not this field, that
         * is passed to each click listener.
         */
        public final BukuSaya bukuSaya = BukuSaya.this;
        public PeminjamanAdapter(Context context, List<ReadingInfo> transactionList) {
            this.context = context;
            this.items = transactionList;
        }

        public class PeminjamanViewHolder extends RecyclerView.ViewHolder{
            public RelativeLayout textKembalikan;
            public TextView status, tanggal, kategori, idPeminjaman, tglSelesai;
            public ImageView imageView;
            public CardView cardDetail;
            public PeminjamanViewHolder(View v) {
                super(v);
                tanggal =  v.findViewById(R.id.text_tanggal2);
                idPeminjaman =  v.findViewById(R.id.text_id_peminjaman);
                kategori =  v.findViewById(R.id.text_kategori2);
                tglSelesai = v.findViewById(R.id.text_tgl_selesai);
                status =  v.findViewById(R.id.text_statuspengiriman2);
                imageView =  v.findViewById(R.id.gambar);
                cardDetail =  v.findViewById(R.id.detail2);
                textKembalikan = v.findViewById(R.id.textKembalikan);
            }
        }

        @Override
        public void onBindViewHolder(final PeminjamanViewHolder holder, int i) {
            // Position i is always within 0 to getItemCount() minus 1, so it indexes items
            // directly.
            final ReadingInfo item = items.get(i);
            // The QR image URL embeds item.loanCode exactly as it is. If this call chain throws, the
            // m3 drawable is loaded into the same view instead.
            try { Glide.with(context).load(
                    "https://chart.googleapis.com/chart?cht=qr&chs=300x300&chl="+item.loanCode+"&choe=UTF-8").into(holder.imageView); } catch (Exception e) { e.printStackTrace(); Glide.with(context).load(R.drawable.m3).into(holder.imageView); }
            holder.tanggal.setText(item.postDate);
            holder.idPeminjaman.setText(item.title);
            holder.kategori.setText(item.loanCode);
            holder.tglSelesai.setText(item.expiryDate);
            // Only the exact value "Y" shows the active text; any other value, including an empty
            // string, shows the inactive text. Since equals is called on loanStatus, a null status
            // would throw here.
            if (item.loanStatus.equals("Y")){
                holder.status.setText("Masih Aktif");
            }else {
                holder.status.setText("Tidak Aktif");
            }
            // New listeners are built at every bind, so a recycled view always acts on the row it
            // currently shows.
            holder.textKembalikan.setOnClickListener(new ReturnConfirmClickListener(this, item));
            holder.cardDetail.setOnClickListener(new RentalBorrowClickListener(this, item));
        }

        @Override
        public PeminjamanViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.model_peminjaman, null);
            return new PeminjamanViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list's size live, so once a load clears the list this returns 0
            // until rows are added again.
            return items.size();
        }
    }

    /**
     * Binds rental rows in the same way as the loan adapter, from BookDetailInfo, with a detail
     * click and no return control.
     */
    public class SewaAdapter extends RecyclerView.Adapter<SewaAdapter.SewaViewHolder>{
        public final Context context;
        public final List<BookDetailInfo> items;
        public final BukuSaya bukuSaya = BukuSaya.this;
        public SewaAdapter(Context context, List<BookDetailInfo> transactionList) {
            this.context = context;
            this.items = transactionList;
        }

        public class SewaViewHolder extends RecyclerView.ViewHolder{
            public TextView status, tanggal, kategori, idPeminjaman, tglSelesai;
            public ImageView imageView;
            public CardView cardDetail;
            public SewaViewHolder(View v) {
                super(v);
                tanggal =  v.findViewById(R.id.text_tanggal2);
                idPeminjaman =  v.findViewById(R.id.text_id_peminjaman);
                kategori =  v.findViewById(R.id.text_kategori2);
                tglSelesai = v.findViewById(R.id.text_tgl_selesai);
                status =  v.findViewById(R.id.text_statuspengiriman2);
                imageView =  v.findViewById(R.id.gambar);
                cardDetail =  v.findViewById(R.id.detail2);
            }
        }

        @Override
        public void onBindViewHolder(final SewaViewHolder holder, int i) {
            final BookDetailInfo item = items.get(i);
            // Same QR image rule as for loans, using rentalCode; if the call chain throws, the m3
            // drawable is loaded instead.
            try { Glide.with(context).load(
                    "https://chart.googleapis.com/chart?cht=qr&chs=300x300&chl="+item.rentalCode+"&choe=UTF-8").into(holder.imageView); } catch (Exception e) { e.printStackTrace(); Glide.with(context).load(R.drawable.m3).into(holder.imageView); }
            holder.tanggal.setText(item.rentDate);
            holder.idPeminjaman.setText(item.title);
            holder.kategori.setText(item.rentalCode);
            holder.tglSelesai.setText(item.expiryDate);
            // A switch on a String calls hashCode on it, so a null status throws. Example: "Y"
            // gives "Dapat Dibaca", while "K", "N" or any other value all give "Buku Tidak Aktif".
            switch (item.status){
                case "Y":
                    holder.status.setText("Dapat Dibaca");
                    break;
                case "K":
                    holder.status.setText("Buku Tidak Aktif");
                    break;
                case "N":
                default:
                    holder.status.setText("Buku Tidak Aktif");
                    break;
            }
            holder.cardDetail.setOnClickListener(new RentalDetailClickListener(this, item));
        }

        @Override
        public SewaViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.model_sewa, null);
            return new SewaViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Needs a non-null progressDialog, so it must run only after a load has started. The isShowing
     * check makes it harmless when the dialog is already gone, for example after the user
     * cancelled the cancelable loan dialog.
     */
    public static void dismissProgress(BukuSaya activity) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    /**
     * Always reruns the loan load, whichever tab is selected.
     */
    public static void reload(BukuSaya activity) {
        activity.loadPeminjaman();
    }

    public final void loadPeminjaman(){
        // A new dialog replaces the field on every call, so dismissProgress afterwards reaches
        // only this newest one.
        progressDialog = new ProgressDialog(BukuSaya.this);
        // The loan dialog can be cancelled by the user; the rental dialog in loadSewa cannot.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Memuat Data...");
        if (!progressDialog.isShowing())
            progressDialog.show();
        // Reset before sending so the count and list hold only this response's rows; the current
        // adapter sees the cleared list at once.
        peminjamanCount = 0;
        peminjamanList.clear();

        // The endpoint name is appended directly to AppConfig.apiUrl with no separator added.
        final ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(AppConfig.apiUrl+"list_buku_saya.php");
        builder.addBodyParameter("id_user", idUser);
        builder.setPriority(Priority.MEDIUM);
        // The request is only built here; it is sent asynchronously at the end of this method, and
        // the callbacks below run later.
        final ANRequest request = new ANRequest<>(builder);

        JSONObjectRequestListener requestListener = new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "id_peminjaman" or other key makes getString throw JSONException.
                    // The catch then shows the content and closes the dialog. The list keeps
                    // whatever rows came before the bad one.
                    final JSONArray result = response.getJSONArray("result");
                    // The count is raised before the row is parsed. Example: with three rows where
                    // the second lacks "judul", the count ends at 2 while the list holds 1 row.
                    for(int i = 0; i < result.length(); i++) {
                        peminjamanCount = peminjamanCount + 1;
                        JSONObject jo = result.getJSONObject(i);
                        // The eight values are passed in the order the keys are read here, which
                        // must match ReadingInfo's constructor.
                        ReadingInfo pi = new ReadingInfo(
                                jo.getString("id_peminjaman"),
                                jo.getString("id_buku"),
                                jo.getString("kode_pinjam"),
                                jo.getString("judul"),
                                jo.getString("penulis"),
                                jo.getString("status_peminjaman"),
                                jo.getString("tanggal_posting"),
                                jo.getString("tanggal_exp_peminjaman")
                        );

                        peminjamanList.add(pi);
                    }

                    // A fresh adapter over the same list is attached on each successful parse,
                    // using the application context rather than the activity.
                    PeminjamanAdapter adapter = new PeminjamanAdapter(getApplicationContext(), peminjamanList);
                    recyclerPeminjaman.setAdapter(adapter);

                    // A response of {"result": []} leaves the count at 0, which shows layoutEmpty1
                    // and keeps the list hidden.
                    if(peminjamanCount==0){
                        shimmerLayout.stopShimmerAnimation();
                        layoutLoading.setVisibility(View.GONE);
                        layoutContent1.setVisibility(View.VISIBLE);
                        layoutEmpty1.setVisibility(View.VISIBLE);
                        recyclerPeminjaman.setVisibility(View.GONE);
                    }else{
                        shimmerLayout.stopShimmerAnimation();
                        layoutLoading.setVisibility(View.GONE);
                        layoutContent1.setVisibility(View.VISIBLE);
                        layoutEmpty1.setVisibility(View.GONE);
                        recyclerPeminjaman.setVisibility(View.VISIBLE);
                    }
                    dismissProgress(BukuSaya.this);
                } catch (JSONException e) {
                    // This path leaves layoutEmpty1 and the list's visibility untouched, and the
                    // list was hidden before the load, so after a parse failure no rows are
                    // visible.
                    e.printStackTrace();
                    shimmerLayout.stopShimmerAnimation();
                    layoutLoading.setVisibility(View.GONE);
                    layoutContent1.setVisibility(View.VISIBLE);
                    dismissProgress(BukuSaya.this);
                }
            }

            // On a network error the loading layout gives way to the content, the dialog is closed
            // and the failure shown, as for the rentals.
            @Override
            public void onError(ANError anError) {
                shimmerLayout.stopShimmerAnimation();
                layoutLoading.setVisibility(View.GONE);
                layoutContent1.setVisibility(View.VISIBLE);
                dismissProgress(BukuSaya.this);
                // The snackbar is anchored to the scroll view, which therefore must have been
                // found in onCreate.
                Snackbar.make(scrollView, "Koneksi internet terganggu", Snackbar.LENGTH_LONG).show();
            }
        };

        // The listener keeps references to this activity's views, and its callbacks update them
        // when the response arrives.
        request.getAsJSONObject(requestListener);
    }

    /**
     * Prepares the rental load the same way as the loan load, but with a non-cancelable dialog.
     * The count and list are reset here before sending, because parsing and view updates happen in
     * LoadRentalsResponseListener, not in this method.
     */
    void loadSewa() {
        progressDialog = new ProgressDialog(BukuSaya.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memuat Data . .");
        if (!progressDialog.isShowing())
            progressDialog.show();
        sewaCount = 0;
        sewaList.clear();

        final ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(AppConfig.apiUrl+"list_sewa_saya.php");
        builder.addBodyParameter("id_user", idUser);
        builder.setPriority(Priority.MEDIUM);
        final ANRequest request = new ANRequest<>(builder);

        // The listener is given the activity, which it can pass to dismissProgress when the
        // response or error arrives.
        request.getAsJSONObject(new LoadRentalsResponseListener(BukuSaya.this));
    }
}
