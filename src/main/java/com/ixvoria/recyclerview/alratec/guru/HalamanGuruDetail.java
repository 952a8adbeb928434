/*
 * Shows one teacher's profile page, chosen by the "id_guru" intent extra, and fills it from three
 * POST requests to the server's HalamanGuru.php and HalamanMapel.php scripts. onCreate binds the
 * views and builds three RecyclerView grids whose adapters hold the same list objects as the
 * activity. It then fires the detail request, the quiz request and the subject request, in that
 * order. Responses come back asynchronously to listener objects, which write into the activity's
 * public fields and lists and then switch layouts on or off. A single ProgressDialog serves both
 * the detail and quiz loads, so showing and dismissing it are guarded by isShowing checks, and
 * local SQLite is read only while quiz rows are bound.
 */
package com.ixvoria.recyclerview.alratec.guru;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.c.a.model.Mapel;
import c.c.a.model.TugasItem;
import c.c.a.model.KuisItem;

import app.guru.listener.CallTeacherListener;
import app.guru.listener.DetailBackListener;
import app.guru.listener.DetailRefreshListener;
import app.guru.listener.FavoriteToggleListener;
import app.guru.listener.OpenMapelListener;
import app.guru.listener.OpenQuizListener;
import app.guru.listener.OpenTugasListener;
import app.guru.listener.TabSelectedListener;
import app.guru.listener.TabSwitchListener;
import app.guru.listener.GuruMapelResponseListener;

import app.session.AppConfig;
import app.session.DatabaseHelper;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smkn1sewon.indopustakaplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most state lives in public fields, and the listener classes from app.guru.listener are built
 * with this activity or one of its adapters as their argument.
 */
public class HalamanGuruDetail extends AppCompatActivity {
    /**
     * Shared by loadDetail and loadMapel. Whichever response arrives first dismisses it, even
     * while the other request is still pending. onCreate makes it non-cancelable, so the back key
     * does not close it.
     */
    public ProgressDialog progressDialog;
    /**
     * Static, and replaced with a new helper on every onCreate. KuisAdapter reads it during each
     * bind, so it must be set before any quiz rows exist.
     */
    public static DatabaseHelper dbHelper;
    /**
     * The name and the phone number each appear in two views (textNama and namaText, textTelepon
     * and telponText), and loadDetail writes the same value into both.
     */
    public TextView textNama, namaText, textGender, telponText,
            textTelepon, textTtl, textAlamat, textPendidikan, textPengumuman;
    public CircleImageView fotoView;
    /**
     * Copies of the last successful detail response. They stay null until that response arrives.
     */
    public String guruId, namaKaryawan, jenkel, telepon, tglLahir, alamat,
            pendidikanAkhir, pengumuman, email, foto, fotoSampul;
    public TabLayout tabs, tabsTugas;
    /**
     * Checks isShowing first, so a call from both load callbacks, or after onStop has already
     * closed the dialog, does no second dismiss.
     */
    public static void dismissProgress(HalamanGuruDetail activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * This class attaches a refresh listener only inside a successful detail response, so before
     * that a pull shows the spinner with no handler from this class.
     */
    public SwipeRefreshLayout swipeRefresh;

    public ImageView fotoSampulView;
    /**
     * Filled only by loadMapel's response, which clears and refills it in place.
     */
    public List<KuisItem> kuisList;
    public KuisAdapter kuisAdapter;
    /**
     * Two-column quiz grid, made visible by loadMapel when the list is non-empty.
     */
    public RecyclerView recyclerView;

    public List<TugasItem> tugasList;
    public TugasAdapter tugasAdapter;
    /**
     * Two-column task grid. loadMapel hides it in both of its branches.
     */
    public RecyclerView recyclerView2;
    /**
     * Sized from the row count of the SQLite query in each quiz bind. In this class only its
     * length is read, so it carries nothing from one bind to the next.
     */
    public String[] tugasArray;
    public int tugasCount, itemCount;

    //--------- MENAMPILKAN KATEGORI --------------
    public List<Mapel> mapelList;
    /**
     * Backed by mapelList. Nothing in this class adds to that list; the lihat_mapel response array
     * goes to GuruMapelResponseListener instead.
     */
    public MapelAdapter mapelAdapter;
    public RecyclerView recyclerKategori;
    /**
     * Holds the cursor from the most recent KuisAdapter bind only. Each bind overwrites it.
     */
    public Cursor cursor;

    /**
     * Started in onCreate and stopped only in loadMapel's onResponse, in both its empty and
     * non-empty branches.
     */
    public ShimmerLayout shimmerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halaman_guru_detail);

        // Runs only when CALL_PHONE is not yet granted. The request is asynchronous, so onCreate
        // goes on without waiting for the user's answer; 123 is the request code the result comes
        // back with.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 123);
        }

        // Keeps the soft keyboard hidden when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The same id is sent as id_kepegawaian by the detail and lihat_mapel requests, and as
        // username by the kuis_guru request.
        guruId = getIntent().getStringExtra("id_guru");
        dbHelper = new DatabaseHelper(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        shimmerLayout = findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmerAnimation();
        swipeRefresh = findViewById(R.id.swipe_refresh);

        tabs = findViewById(R.id.tabs);
        tabsTugas = findViewById(R.id.tabsTugas);
        fotoSampulView = findViewById(R.id.fotosampul);
        textNama = findViewById(R.id.text_nama);
        namaText = findViewById(R.id.nama);
        textGender = findViewById(R.id.text_gender);
        textTelepon = findViewById(R.id.text_telepon);
        telponText = findViewById(R.id.telpon);
        textTtl = findViewById(R.id.text_ttl);
        textAlamat = findViewById(R.id.text_alamat);
        textPendidikan = findViewById(R.id.text_pendidikan);
        textPengumuman = findViewById(R.id.text_pengumuman);
        fotoView = findViewById(R.id.foto);

        kuisList = new ArrayList<>();
        kuisAdapter = new KuisAdapter(HalamanGuruDetail.this, kuisList);
        recyclerView = findViewById(R.id.recycler);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // Tells RecyclerView that its own size does not depend on adapter content, so data changes
        // do not trigger a relayout of the parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(kuisAdapter);

        tugasList = new ArrayList<>();
        tugasAdapter = new TugasAdapter(HalamanGuruDetail.this, tugasList);
        recyclerView2 = findViewById(R.id.recycler2);
        final GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(gridLayoutManager2);
        recyclerView2.setNestedScrollingEnabled(true);
        recyclerView2.setAdapter(tugasAdapter);

        //----------------- KATEGORI -------------------
        mapelList = new ArrayList<>();
        mapelAdapter = new MapelAdapter(HalamanGuruDetail.this, mapelList);
        recyclerKategori = findViewById(R.id.recycler_kategori);
        // One column for subjects, where the quiz and task grids above use two.
        final GridLayoutManager kategoriGridLayout = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerKategori.setHasFixedSize(true);
        recyclerKategori.setLayoutManager(kategoriGridLayout);
        recyclerKategori.setNestedScrollingEnabled(true);
        recyclerKategori.setAdapter(mapelAdapter);

        // Both calls send a request and return at once. Their responses can arrive in either
        // order, so each callback must work whether or not the other has finished.
        loadDetail();
        loadMapel();

        // The third request, tag lihat_mapel, hands its array to GuruMapelResponseListener. The list
        // requests use LOW priority, while the detail request uses MEDIUM.
        String url = AppConfig.soalJsonUrl + "HalamanGuru.php";
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(url);
        requestBuilder.addBodyParameter("tag", "lihat_mapel");
        requestBuilder.addBodyParameter("id_kepegawaian", guruId);
        requestBuilder.setPriority(Priority.LOW);
        ANRequest apiRequest = new ANRequest(requestBuilder);
        GuruMapelResponseListener mapelResponseListener = new GuruMapelResponseListener(this);
        apiRequest.getAsJSONArray(mapelResponseListener);

        // register each tab listener only once
        TabSelectedListener tabSelectedListener = new TabSelectedListener(this);
        tabs.addOnTabSelectedListener(tabSelectedListener);
        TabSwitchListener tabSwitchListener = new TabSwitchListener(this);
        tabsTugas.addOnTabSelectedListener(tabSwitchListener);
    }

    /**
     * Shows the quizzes loaded by loadMapel. Its list is the activity's kuisList, shared by
     * reference.
     */
    public class KuisAdapter extends RecyclerView.Adapter<KuisAdapter.KuisViewHolder> {
        public List<KuisItem> rows;
        /**
         * Exposes the enclosing activity as a public field. The click listeners created in
         * onBindViewHolder receive this adapter, not the activity.
         */
        public HalamanGuruDetail activity = HalamanGuruDetail.this;

        public KuisAdapter(Context context, List<KuisItem> rows) {
            this.rows = rows;
        }

        @Override
        public int getItemCount() {
            // Counts kuisList directly, so loadMapel can test for emptiness right after refilling
            // the list, before it calls notifyDataSetChanged.
            return rows.size();
        }

        @Override
        public KuisAdapter.KuisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.model_data2, parent, false);
            return new KuisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(KuisAdapter.KuisViewHolder holder, int position) {
            final KuisItem v = rows.get(position);

            // On every bind this counts rows in the local tugas table whose id_soal equals the
            // item's text1, then closes the cursor straight away. For example, two matching rows
            // give tugasArray a length of 2 and the bell icon; zero rows give the notif icon.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM tugas WHERE id_soal=?",
                    new String[]{String.valueOf(v.text1)});

            tugasArray = new String[cursor.getCount()];
            cursor.close();
            if (tugasArray.length != 0) {
                holder.likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.bell));
            } else {
                holder.likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.notif));
            }

            // Loads text4 as the image source and falls back to the eror drawable when the load
            // fails.
            Glide
                    .with(HalamanGuruDetail.this)
                    .load(v.text4)
                    .error(R.drawable.eror)
                    .into(holder.photoImage);

            holder.titleText.setText(v.text2);
            holder.countText.setText(v.text3);
            holder.stokText.setText(v.text6);

            // Each bind sets new listeners that replace those from the holder's previous item, so
            // a recycled row acts on its current KuisItem.
            holder.masukLayout.setOnClickListener(new OpenQuizListener(this, v));
            holder.likeIcon.setOnClickListener(new FavoriteToggleListener(this, v));
        }

        public class KuisViewHolder extends RecyclerView.ViewHolder {
            public ImageView likeIcon;
            public ImageView photoImage;
            public TextView countText;
            public TextView titleText;
            public RelativeLayout masukLayout;
            public TextView stokText;

            public KuisViewHolder(View itemView) {
                super(itemView);

                countText = itemView.findViewById(R.id.jumlah);
                titleText = itemView.findViewById(R.id.judul);
                photoImage = itemView.findViewById(R.id.foto);
                likeIcon = itemView.findViewById(R.id.sukai);
                masukLayout = itemView.findViewById(R.id.masuk);
                stokText = itemView.findViewById(R.id.text_stok);
            }
        }
    }

    /**
     * Uses the same model_data2 layout as KuisAdapter. It hides the like icon and puts text5
     * in the stock field instead of text6.
     */
    public class TugasAdapter extends RecyclerView.Adapter<TugasAdapter.TugasViewHolder> {
        /**
         * Backed by tugasList. Nothing in this class adds to it.
         */
        public List<TugasItem> rows;
        public HalamanGuruDetail activity = HalamanGuruDetail.this;

        public TugasAdapter(Context context, List<TugasItem> rows) {
            this.rows = rows;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public TugasAdapter.TugasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.model_data2, parent, false);
            return new TugasViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TugasAdapter.TugasViewHolder holder, int position) {
            final TugasItem v = rows.get(position);

            // Applied again on every bind. TugasViewHolder instances come only from this adapter,
            // so the icon never shows in the task grid.
            holder.likeIcon.setVisibility(View.GONE);

            Glide
                    .with(HalamanGuruDetail.this)
                    .load(v.text4)
                    .error(R.drawable.eror)
                    .into(holder.photoImage);

            holder.titleText.setText(v.text2);
            holder.countText.setText(v.text3);
            holder.stokText.setText(v.text5);

            // Only the row layout gets a listener here; there is no favorite toggle for tasks.
            holder.masukLayout.setOnClickListener(new OpenTugasListener(this, v));
        }

        public class TugasViewHolder extends RecyclerView.ViewHolder {
            public ImageView likeIcon;
            public ImageView photoImage;
            public TextView countText;
            public TextView titleText;
            public RelativeLayout masukLayout;
            public TextView stokText;

            public TugasViewHolder(View itemView) {
                super(itemView);

                countText = itemView.findViewById(R.id.jumlah);
                titleText = itemView.findViewById(R.id.judul);
                photoImage = itemView.findViewById(R.id.foto);
                likeIcon = itemView.findViewById(R.id.sukai);
                masukLayout = itemView.findViewById(R.id.masuk);
                stokText = itemView.findViewById(R.id.text_stok);
            }
        }
    }

    /**
     * Shows each subject's picture and name. A tap opens that subject's tasks.
     */
    public class MapelAdapter extends RecyclerView.Adapter<MapelAdapter.MapelViewHolder> {
        /**
         * Backed by mapelList, which this class does not fill itself.
         */
        public List<Mapel> rows;
        public HalamanGuruDetail activity = HalamanGuruDetail.this;

        public MapelAdapter(Context context, List<Mapel> rows) {
            this.rows = rows;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public MapelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.model_data5, parent, false);
            return new MapelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MapelViewHolder holder, int position) {
            final Mapel mapel = rows.get(position);

            Glide.with(HalamanGuruDetail.this)
                    .load(mapel.foto)
                    .error(R.drawable.eror)
                    .into(holder.photoImage);

            holder.titleText.setText(mapel.nama_mapel);

            holder.masukLayout.setOnClickListener(new OpenMapelListener(this, mapel));
        }

        public class MapelViewHolder extends RecyclerView.ViewHolder {
            public ImageView photoImage;
            public TextView titleText;
            public RelativeLayout masukLayout;

            public MapelViewHolder(View itemView) {
                super(itemView);

                TextView countText = itemView.findViewById(R.id.deskripsi);
                titleText = itemView.findViewById(R.id.judul);
                photoImage = itemView.findViewById(R.id.foto);
                masukLayout = itemView.findViewById(R.id.masuk);
            }
        }
    }

    /**
     * Sends the detail request for guruId and fills the profile views on success. It sets the
     * progress message and shows both the shared dialog and the swipe spinner; each callback turns
     * both off before doing anything else. It is also the retry path, because the error dialog's
     * Reload button reaches it through reloadDetail.
     */
    public final void loadDetail() {
        progressDialog.setMessage("Memuat Tampilan . .");
        showProgress();
        swipeRefresh.setRefreshing(true);
        String url = AppConfig.soalJsonUrl + "HalamanGuru.php";
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(url);
        requestBuilder.addBodyParameter("tag", "detail");
        requestBuilder.addBodyParameter("id_kepegawaian", guruId);
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest apiRequest = new ANRequest(requestBuilder);
        JSONObjectRequestListener detailListener = new JSONObjectRequestListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress(HalamanGuruDetail.this);
                swipeRefresh.setRefreshing(false);
                // optInt returns 0 when "response" is missing or not a number. So any value other
                // than 1, a missing key included, shows the deactivated toast and leaves the
                // profile views as they were.
                if (response.optInt("response") == 1) {
                    namaKaryawan = response.optString("nama_karyawan");
                    jenkel = response.optString("jenkel");
                    telepon = response.optString("telepon");
                    tglLahir = response.optString("tgl_lahir");
                    alamat = response.optString("alamat");
                    pendidikanAkhir = response.optString("pendidikan_akhir");
                    // On Android, optString returns the text "null" for a JSON null value. This
                    // comparison catches that case, and a literal "null" string, and stores the
                    // fallback text instead.
                    if (response.optString("pengumuman_guru").equals("null")) {
                        pengumuman = "Tidak ada pengumuman";
                    } else {
                        pengumuman = response.optString("pengumuman_guru");
                    }
                    email = response.optString("email");
                    foto = response.optString("foto");
                    fotoSampul = response.optString("foto_sampul");

                    // The close and call buttons get listeners only after a successful response,
                    // and each repeat of loadDetail replaces them.
                    findViewById(R.id.close).setOnClickListener(new DetailBackListener(HalamanGuruDetail.this));
                    findViewById(R.id.chat).setOnClickListener(new CallTeacherListener(HalamanGuruDetail.this));

                    textNama.setText(namaKaryawan);
                    namaText.setText(namaKaryawan);
                    textGender.setText(jenkel);
                    textTelepon.setText(telepon);
                    telponText.setText(telepon);
                    textTtl.setText(tglLahir);
                    textAlamat.setText(alamat);
                    textPendidikan.setText(pendidikanAkhir);
                    textPengumuman.setText(pengumuman);

                    // Glide is bound to the application context here rather than the activity.
                    // Both images fall back to the banner drawable when loading fails.
                    Glide
                            .with(getApplicationContext())
                            .load(fotoSampul)
                            .error(R.drawable.banner)
                            .into(fotoSampulView);
                    Glide
                            .with(getApplicationContext())
                            .load(foto)
                            .error(R.drawable.banner)
                            .into(fotoView);
                    // Each success installs a new DetailRefreshListener, replacing the previous
                    // one.
                    swipeRefresh.setOnRefreshListener(new DetailRefreshListener(HalamanGuruDetail.this));
                } else {
                    Toast.makeText(HalamanGuruDetail.this, "Guru sudah di nonaktifkan", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ANError errorBody) {
                dismissProgress(HalamanGuruDetail.this);
                swipeRefresh.setRefreshing(false);
                // The dialog cannot be cancelled by back or by touching outside it. The user must
                // choose Reload, which runs loadDetail again, or exit, which ends the whole
                // process through System.exit(0).
                AlertDialog.Builder builder = new AlertDialog.Builder(HalamanGuruDetail.this);
                builder.setMessage("Sinyal anda lemah..");
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Reload",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                                reloadDetail(HalamanGuruDetail.this);
                            }
                        });
                builder.setNegativeButton(
                        "exit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                                System.exit(0);
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        };
        apiRequest.getAsJSONObject(detailListener);
    }

    /**
     * Static entry point that runs loadDetail on the given activity. The Reload button in the
     * detail error dialog uses it.
     */
    public static void reloadDetail(HalamanGuruDetail activity) {
        activity.loadDetail();
    }

    /**
     * Loads this teacher's quiz list into kuisList and switches between the empty and filled
     * layouts.
     */
    public final void loadMapel() {
        // Shares progressDialog and its message with loadDetail. It does not start the swipe
        // spinner itself, but both of its callbacks turn the spinner off.
        progressDialog.setMessage("Memuat Tampilan . .");
        showProgress();
        String url = AppConfig.soalJsonUrl + "HalamanMapel.php";
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(url);
        requestBuilder.addBodyParameter("tag", "kuis_guru");
        // The teacher id goes out under the key username here, not id_kepegawaian.
        requestBuilder.addBodyParameter("username", guruId);
        requestBuilder.setPriority(Priority.LOW);
        ANRequest apiRequest = new ANRequest(requestBuilder);
        JSONArrayRequestListener mapelListener = new JSONArrayRequestListener() {
            @Override
            public void onError(ANError errorBody) {
                // handle error
                dismissProgress(HalamanGuruDetail.this);
                swipeRefresh.setRefreshing(false);
                Log.d("data1", "onError errorCode : " + errorBody.getErrorCode());
                Log.d("data1", "onError errorBody : " + errorBody.getErrorBody());
                Log.d("data1", "onError errorDetail : " + errorBody.getErrorDetail());
                // Unlike the detail error dialog, this one is cancelable and offers no retry, so
                // kuisList keeps whatever it held before.
                AlertDialog.Builder builder = new AlertDialog.Builder(HalamanGuruDetail.this);
                builder.setMessage("Sinyal anda lemah..");
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();
            }

            @Override
            public void onResponse(JSONArray response) {
                dismissProgress(HalamanGuruDetail.this);
                swipeRefresh.setRefreshing(false);
                // On null it shows a toast and returns early, so the shimmer and the layout
                // visibility stay as they were.
                if (response == null) {
                    Toast.makeText(getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Gson maps each JSON object to a KuisItem by field name. An empty array gives an
                // empty list, which leads to the empty-state branch below.
                List<KuisItem> items = new Gson().fromJson(response.toString(), new TypeToken<List<KuisItem>>() {
                }.getType());

                // The list is cleared and refilled in place because kuisAdapter holds this
                // same list instance. Assigning a new list here would leave the adapter showing
                // the old rows.
                kuisList.clear();
                kuisList.addAll(items);

                // Empty shows only ly33; non-empty shows recyclerView and ly22. ly00 and
                // recyclerView2 are hidden in both branches.
                if (kuisAdapter.getItemCount() == 0) {
                    shimmerLayout.stopShimmerAnimation();
                    findViewById(R.id.ly00).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly22).setVisibility(View.GONE);
                } else {
                    shimmerLayout.stopShimmerAnimation();
                    findViewById(R.id.ly00).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                    findViewById(R.id.ly22).setVisibility(View.VISIBLE);
                }

                // notifying list adapter about data changes
                // so that it renders the list view with updated data
                kuisAdapter.notifyDataSetChanged();
                // Scrolls the page back to the top after the new rows are in place.
                findViewById(R.id.mainScrollView).scrollTo(0, 0);
            }
        };
        apiRequest.getAsJSONArray(mapelListener);
    }

    @Override
    public void onStop() {
        // Closes the dialog when the activity leaves the screen, so a request still in flight does
        // not leave it showing. A later response then finds it closed, and dismissProgress does
        // nothing.
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the dialog only when it is not already showing, so loadDetail and loadMapel calling
     * this back to back leave one dialog on screen.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
