/*
 * Home screen that checks the login, shows menu shortcuts that depend on the user's role, and
 * hosts two horizontal lists: shop items and books. On each resume it posts the username and role
 * to a home endpoint. The reply fills static fields, starts a task-count request, checks the
 * account state, session code and reported version, and finally requests the book list. Listener
 * classes receive this activity to handle clicks and replies. clearCache wipes the app's data
 * directory except lib and logs out; the home reply calls it when the account is disabled or in
 * use elsewhere.
 */
package com.ixvoria.recyclerview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;

import app.model.BookItem;
import app.absen.model.StudentRecord;

import app.listeners.AbsenClickListener;
import app.listeners.BerandaRefreshListener;
import app.listeners.BadgeCountResponseListener;
import app.listeners.BookListResponseListener;
import app.listeners.BukuLengkapClickListener;
import app.listeners.DetailBarangClickListener;
import app.listeners.DetailClickListener;
import app.listeners.CymetecClickListener;
import app.listeners.ElearningClickListener;
import app.listeners.FavoriteClickListener;
import app.listeners.FavoritClickListener;
import app.listeners.GuruClickListener;
import app.listeners.KehadiranClickListener;
import app.listeners.KelasClickListener;
import app.listeners.LaporanClickListener;
import app.listeners.MapelClickListener;
import app.listeners.ValnodexClickListener;
import app.listeners.ProfilClickListener;
import app.listeners.ShopListResponseListener;
import app.listeners.UpdateClickListener;
import app.listeners.WebViewClickListener;

import app.session.AppConfig;
import app.session.DatabaseHelper;
import app.session.SessionManager;

import com.smkn1sewon.indopustakaplus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BerandaActivity extends AppCompatActivity {
    /**
     * Set from "id_kelas" in the home reply; being static, other classes can read it without a
     * reference to the activity.
     */
    public static String idKelas;

    public TextView textNama, textKelas, textBarang, textAgenda;
    public SessionManager sessionManager;
    public ProgressDialog loadingDialog;
    /**
     * Static and reassigned on every onCreate; BarangAdapter binds and updateBarangCount read it.
     */
    public static DatabaseHelper dbHelper;
    /**
     * kodeOtp comes from session key "0" and jabatan from key "data"; jabatan "1" selects the
     * teacher layout, and any other value selects the student layout.
     */
    public String userName, kodeOtp, jabatan;
    /**
     * barangAdapter keeps this same list instance, so items must be changed in this list, not in a
     * replacement, for the adapter to see them.
     */
    public List<StudentRecord> listBarang;
    public BarangAdapter barangAdapter;
    /**
     * Shared cursor slot, reassigned by onResume, updateBarangCount and every BarangAdapter bind;
     * each user closes it right after reading.
     */
    public Cursor cursor;
    /**
     * Only its length is used, as the row count of the last per-item query.
     */
    public String[] cursorRows;
    /**
     * These statics hold the latest values from the home reply, and stay empty strings when a key
     * is missing.
     */
    public static String fotoSekolah;
    public static String jumlahTugas;
    public static String teleponSekolah;
    public static String namaSiswa;
    public static String kelas;
    /**
     * Cleared just before each book-list request; no adapter is attached to recyclerBuku in this
     * class.
     */
    public List<BookItem> bukuList;
    public RecyclerView recyclerBuku;
    /**
     * Reset to 0 on each successful home reply, before the book list is requested.
     */
    public int page;

    public SwipeRefreshLayout swipeRefresh;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beranda);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dbHelper = new DatabaseHelper(this);

        sessionManager = new SessionManager(getApplicationContext());
        // Runs before getUserDetails, so the name, code and role read below come from a checked
        // session.
        sessionManager.checkLogin();
        HashMap<String, String> user = sessionManager.getUserDetails();
        userName = user.get("name");
        kodeOtp = user.get("0");
        jabatan = user.get("data");

        textNama = (TextView) findViewById(R.id.text_nama);
        textKelas = (TextView) findViewById(R.id.text_kelas);

        // Teachers get m5, m6, laporan and m10, and lose m7. Students get the reverse: m5, m6 and
        // laporan become INVISIBLE and keep their space, while m10 becomes GONE and collapses.
        if (jabatan.equals("1")) {
            textKelas.setText("Anda login sebagai Guru");
            findViewById(R.id.m5).setVisibility(View.VISIBLE);
            findViewById(R.id.m6).setVisibility(View.VISIBLE);
            findViewById(R.id.laporan).setVisibility(View.VISIBLE);
            findViewById(R.id.m10).setVisibility(View.VISIBLE);
            findViewById(R.id.m7).setVisibility(View.GONE);
        } else {
            textKelas.setText("Anda login sebagai Siswa");
            findViewById(R.id.m6).setVisibility(View.INVISIBLE);
            findViewById(R.id.m5).setVisibility(View.INVISIBLE);
            findViewById(R.id.m10).setVisibility(View.GONE);
            findViewById(R.id.laporan).setVisibility(View.INVISIBLE);
            findViewById(R.id.m7).setVisibility(View.VISIBLE);
        }
        loadingDialog = new ProgressDialog(this);
        // Not cancelable, so it stays until hideLoading runs or onStop dismisses it.
        loadingDialog.setCancelable(false);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        textBarang = (TextView) findViewById(R.id.barang);
        textAgenda = (TextView) findViewById(R.id.agenda2);
        listBarang = new ArrayList<>();
        barangAdapter = new BarangAdapter(this, listBarang);
        // A grid with span 1 in horizontal orientation is a single row that scrolls sideways.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerBarang = (RecyclerView) findViewById(R.id.recycler);
        recyclerBarang.setHasFixedSize(true);
        recyclerBarang.setLayoutManager(layoutManager);
        recyclerBarang.setNestedScrollingEnabled(true);
        recyclerBarang.setAdapter(barangAdapter);

        recyclerBuku = (RecyclerView) findViewById(R.id.recycler_buku);
        bukuList = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerBuku.setHasFixedSize(true);
        recyclerBuku.setLayoutManager(layoutManager2);
        recyclerBuku.setNestedScrollingEnabled(true);

        loadingDialog.setMessage("Memuat Tampilan . .");
        // Shown before any request; loadHome's response or error handler dismisses it through
        // hideLoading.
        showLoading(this);

        findViewById(R.id.img_setting2).setOnClickListener(new MapelClickListener(this));
        findViewById(R.id.laporan).setOnClickListener(new LaporanClickListener(this));
        findViewById(R.id.m7).setOnClickListener(new KehadiranClickListener(this));
        findViewById(R.id.m6).setOnClickListener(new KelasClickListener(this));
        findViewById(R.id.m5).setOnClickListener(new GuruClickListener(this));
        findViewById(R.id.katalogbuku).setOnClickListener(new BukuLengkapClickListener(this));
        findViewById(R.id.m1).setOnClickListener(new ValnodexClickListener(this));
        findViewById(R.id.m2).setOnClickListener(new ElearningClickListener(this));
        findViewById(R.id.m3).setOnClickListener(new CymetecClickListener(this));
        findViewById(R.id.m4).setOnClickListener(new WebViewClickListener(this));
        findViewById(R.id.m10).setOnClickListener(new AbsenClickListener(this));
        findViewById(R.id.img_setting).setOnClickListener(new FavoritClickListener(this));
        findViewById(R.id.img_setting22).setOnClickListener(new ProfilClickListener(this));
        // A pull-to-refresh gesture is handled by BerandaRefreshListener, which receives this
        // activity.
        swipeRefresh.setOnRefreshListener(new BerandaRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the session-code, account and version checks repeat whenever
        // the user returns to this screen.
        loadHome();
        // Refreshes the cart badge in case rows were added or removed on another screen.
        updateBarangCount();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            cursor = db.rawQuery("SELECT * FROM tugas", null);
            cursor.moveToFirst();
            for (int cc = 0; cc < cursor.getCount(); cc++) {
                cursor.moveToPosition(cc);
            }
            cursor.close();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from staying attached after the activity leaves the
        // screen.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Static and driven by the caller: it posts jumlah "0" and tag "databarang" at low priority,
     * and ShopListResponseListener handles the JSON array reply with the given activity.
     */
    public static void loadBarang(final BerandaActivity beranda) {

        String urlJsonObj = AppConfig.catalogUrl + "ListBarang.php";

        ANRequest jsonObjReq = new ANRequest<>(new ANRequest.PostRequestBuilder<>(urlJsonObj)
                .addBodyParameter("jumlah", "0")
                .addBodyParameter("tag", "databarang")
                .setPriority(Priority.LOW));

        jsonObjReq.getAsJSONArray(new ShopListResponseListener(beranda));
    }

    /**
     * The parent of the cache directory is the app's data directory. Every entry in it except the
     * one named "lib" is deleted recursively, and then the session is logged out.
     */
    public static void clearCache(final BerandaActivity beranda) {
        File cacheDirectory = beranda.getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteRecursive(new File(applicationDirectory, fileName));
                }
            }
        }

        beranda.sessionManager.logout();
    }

    /**
     * Depth-first delete. Children go first, and the first child that fails stops the walk with
     * false, leaving the rest in place. Otherwise the result is that of deleting the node itself.
     * Example: directory a holding files x and y deletes x, then y, then a, and returns true.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Posts tag "detail" with the session username and role; the anonymous listener below carries
     * all follow-up work.
     */
    public final void loadHome() {

        String urlJsonObj = AppConfig.utamaJsonUrl + "HalamanHome.php";

        ANRequest jsonObjReq = new ANRequest<>(new ANRequest.PostRequestBuilder<>(urlJsonObj)
                .addBodyParameter("tag", "detail")
                .addBodyParameter("username", userName)
                .addBodyParameter("jabatan", jabatan)
                .setPriority(Priority.MEDIUM));

        jsonObjReq.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {
                // Stops the pull-to-refresh spinner for any successful reply.
                swipeRefresh.setRefreshing(false);

                // optString yields "" for absent keys, so a missing field fails the equality
                // checks below and shows empty text.
                String kodeOtpServer = response.optString("kode_otp");
                String remove = response.optString("remove");
                String versi = response.optString("versi");
                String keanggotaan = response.optString("keanggotaan");

                namaSiswa = response.optString("nama_siswa");
                textNama.setText(namaSiswa);
                kelas = response.optString("kelas");
                fotoSekolah = response.optString("foto_sekolah");
                teleponSekolah = response.optString("teleponsekolah");
                idKelas = response.optString("id_kelas");

                // The task-count request is fired independently of the checks below;
                // BadgeCountResponseListener handles its reply with this activity.
                String urlTugas = AppConfig.soalJsonUrl + "HitungTugas.php";
                ANRequest tugasReq = new ANRequest<>(new ANRequest.PostRequestBuilder<>(urlTugas)
                        .addBodyParameter("username", userName)
                        .setPriority(Priority.MEDIUM));

                tugasReq.getAsJSONObject(new BadgeCountResponseListener(BerandaActivity.this));

                // Only remove "N" together with keanggotaan "Y" lets the user stay. Any other
                // combination, including missing keys, shows the toast and wipes data. Example:
                // remove "Y" leads straight to clearCache.
                if (remove.equals("N") && keanggotaan.equals("Y")) {
                    // When the server's session code differs from the stored one, a non-cancelable
                    // dialog appears whose only button wipes data and logs out.
                    if (!kodeOtpServer.equals(kodeOtp)) {

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(BerandaActivity.this);
                        builder1.setMessage("Akun anda sedang dipakai diperangkat lain");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton(
                                "oke",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        clearCache(BerandaActivity.this);
                                    }
                                });

                        AlertDialog alert11 = builder1.create();
                        alert11.show();

                    } else {
                        // Any reported version other than the literal "3.4" opens a non-cancelable
                        // update dialog; UpdateClickListener gets the dialog so it can act on it.
                        if (!versi.equals("3.4")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BerandaActivity.this);
                            View dialogView = getLayoutInflater().inflate(R.layout.updateaplikasi, null);
                            builder.setView(dialogView);
                            builder.setCancelable(false);
                            final AlertDialog alertDialog = builder.create();

                            TextView update = (TextView) dialogView.findViewById(R.id.update);
                            update.setOnClickListener(new UpdateClickListener(BerandaActivity.this, alertDialog));
                            alertDialog.show();

                        }
                    }
                } else {
                    Toast.makeText(BerandaActivity.this, "Anda sedang dinon-aktifkan admin", Toast.LENGTH_LONG).show();
                    clearCache(BerandaActivity.this);
                }

                // Reached on every branch above, including the logout paths, so the loading dialog
                // never outlives the reply.
                hideLoading(BerandaActivity.this);

                // Resetting here means BookListResponseListener receives the reply with an empty
                // list and page 0, even on a refresh.
                page = 0;
                bukuList.clear();

                String urlJsonObj = AppConfig.apiUrl + "list_buku5.php";
                ANRequest jsonObjReq = new ANRequest<>(new ANRequest.PostRequestBuilder<>(urlJsonObj)
                        .setPriority(Priority.MEDIUM));

                jsonObjReq.getAsJSONObject(new BookListResponseListener(BerandaActivity.this));
            }

            @Override
            public void onError(ANError error) {
                // On failure, only the dialog and spinner are cleared; the fields and lists keep
                // their previous values.
                hideLoading(BerandaActivity.this);
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Static entry point so listener classes can trigger a reload with just the activity.
     */
    public static void refreshHome(final BerandaActivity beranda) {
        beranda.loadHome();
    }

    /**
     * Checking isShowing first makes repeated calls harmless; showLoading below does the same in
     * reverse.
     */
    public static void hideLoading(BerandaActivity beranda) {
        if (beranda.loadingDialog.isShowing()) {
            beranda.loadingDialog.dismiss();
        }
    }

    public static void showLoading(BerandaActivity beranda) {
        if (!beranda.loadingDialog.isShowing()) {
            beranda.loadingDialog.show();
        }
    }

    /**
     * Counts rows of the local barang table by stepping the cursor, so hitung ends equal to
     * getCount. Example: 3 rows shows "3", and 0 rows hides the badge. Any exception leaves the
     * badge as it was.
     */
    public final void updateBarangCount() {
        int hitung = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            cursor = db.rawQuery("SELECT * FROM barang", null);
            cursor.moveToFirst();

            for (int cc = 0; cc < cursor.getCount(); cc++) {
                cursor.moveToPosition(cc);
                hitung = hitung + 1;
            }
            cursor.close();

            if (hitung == 0) {
                textBarang.setVisibility(View.GONE);
            } else {
                textBarang.setVisibility(View.VISIBLE);
                textBarang.setText(String.valueOf(hitung));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static adapter binding BookItem entries to model_buku_hor cards; it depends only on the
     * context and list it is given.
     */
    public static class BukuAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final List<BookItem> items;

        public BukuAdapter(Context context, List<BookItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // menggunakan layout model, R itu merujuk ke class R di package directory
            @SuppressLint("InflateParams") View convertView = inflater.inflate(R.layout.model_buku_hor, null);
            BukuAdapter.BukuViewHolder holder = new BukuAdapter.BukuViewHolder(convertView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
            BukuAdapter.BukuViewHolder holder = (BukuAdapter.BukuViewHolder) v;
            BookItem book = items.get(position);

            // The lock icon is hidden only when fileStatus is exactly "Y"; any other value,
            // including empty, shows it.
            if (book.fileStatus.equals("Y")) {
                holder.imageLock.setVisibility(View.GONE);
            } else {
                holder.imageLock.setVisibility(View.VISIBLE);
            }

            holder.imageCover.setVisibility(View.VISIBLE);
            // If Glide throws synchronously, the stack trace is printed and the bundled m3
            // drawable is loaded instead.
            try {
                Glide.with(context).load(book.coverUrl).into(holder.imageCover);
            } catch (Exception ex) {
                ex.printStackTrace();
                Glide.with(context).load(R.drawable.m3).into(holder.imageCover);
            }
            holder.textJudul.setText(book.title);
            holder.textPenulis.setText(book.author);
            // A value of "4.5" gives 4.5 stars; a book not rated yet ("null" or "") gives none.
            holder.ratingBar.setRating(book.avgRating.isEmpty() || book.avgRating.equals("null") ? 0 : Float.parseFloat(book.avgRating));
            holder.textKategori.setText(book.category);
            holder.textPenerbit.setText(book.publisher);
            holder.textLihat.setText(book.borrowCount);
            holder.textKomen.setText(book.ratingCount);

            // DetailClickListener receives this adapter and the bound book.
            holder.cardView.setOnClickListener(new DetailClickListener(this, book));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class BukuViewHolder extends RecyclerView.ViewHolder {

            public TextView textJudul;
            public TextView textPenulis;
            public ImageView imageCover;
            public ImageView imageLock;
            public RatingBar ratingBar;
            public TextView textKategori;
            public TextView textPenerbit;
            public TextView textLihat;
            public TextView textKomen;
            public CardView cardView;

            public BukuViewHolder(View itemView) {
                super(itemView);

                textPenulis = (TextView) itemView.findViewById(R.id.text_penulis);
                textJudul = (TextView) itemView.findViewById(R.id.text_judul);
                textKategori = (TextView) itemView.findViewById(R.id.text_kategori);
                textPenerbit = (TextView) itemView.findViewById(R.id.text_penerbit);
                textLihat = (TextView) itemView.findViewById(R.id.text_lihat);
                textKomen = (TextView) itemView.findViewById(R.id.text_komen);
                imageCover = (ImageView) itemView.findViewById(R.id.imageView);
                cardView = (CardView) itemView.findViewById(R.id.cv_model);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                imageLock = (ImageView) itemView.findViewById(R.id.rl_lock);
            }
        }
    }

    /**
     * Inner, non-static class, so it uses the activity's dbHelper, shared cursor fields and
     * resources directly.
     */
    public class BarangAdapter extends RecyclerView.Adapter {
        public List<StudentRecord> data;
        public final BerandaActivity activity = BerandaActivity.this;

        public BarangAdapter(Context context, List<StudentRecord> recyclerList) {
            data = recyclerList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_data, parent, false);
            return new BarangViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
            BarangViewHolder holder = (BarangViewHolder) v;
            StudentRecord item = data.get(position);

            // Each bind queries the local barang table for the item's code. Only the row count
            // matters: one or more rows shows the shop2 icon, and none shows the shop icon.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM barang WHERE id_barang=?", new String[]{String.valueOf(item.code)});

            cursorRows = new String[cursor.getCount()];
            cursor.close();

            if (cursorRows.length != 0) {
                holder.imageSukai.setImageDrawable(getResources().getDrawable(R.drawable.shop2));
            } else {
                holder.imageSukai.setImageDrawable(getResources().getDrawable(R.drawable.shop));
            }

            // If the image at item.extra fails to load, the eror drawable is shown instead.
            Glide.with(BerandaActivity.this)
                    .load(item.extra)
                    .error(R.drawable.eror).into(holder.imageFoto);

            // The label gets " KM" appended before display.
            holder.textJudul.setText(item.label + " KM");
            holder.textJumlah.setText(item.type);
            holder.textStok.setText(item.detail);
            // Tapping the title opens the item through DetailBarangClickListener; tapping the icon
            // goes to FavoriteClickListener, and both receive this adapter and the item.
            holder.textJudul.setOnClickListener(new DetailBarangClickListener(this, item));
            holder.imageSukai.setOnClickListener(new FavoriteClickListener(this, item));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class BarangViewHolder extends RecyclerView.ViewHolder {
            public TextView textJudul;
            public TextView textJumlah;
            public TextView textStok;
            public ImageView imageFoto;
            public ImageView imageSukai;

            public BarangViewHolder(View itemView) {
                super(itemView);
                textJumlah = (TextView) itemView.findViewById(R.id.jumlah);
                textJudul = (TextView) itemView.findViewById(R.id.judul);
                imageFoto = (ImageView) itemView.findViewById(R.id.foto);
                imageSukai = (ImageView) itemView.findViewById(R.id.sukai);
                LinearLayout linLay = (LinearLayout) itemView.findViewById(R.id.masuk);
                textStok = (TextView) itemView.findViewById(R.id.text_stok);
            }
        }
    }
}
