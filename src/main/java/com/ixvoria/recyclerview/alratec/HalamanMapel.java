/*
 * Shows a one-column list of subjects for the logged-in user's class. Each row shows an image, a
 * deadline and a done or not-done status. onCreate checks the session, reads the category from the
 * launching Intent and hands the buttons and swipe refresh to listener objects that receive this
 * activity. It then shows a loading dialog and posts the first request, whose JSON array goes to
 * HalamanMapelListResponseListener. loadAllSubjects and showCategoryDialog are static and take the
 * activity as an argument, working only through its public fields. MapelAdapter renders the same
 * list object that the activity holds in items.
 */
package com.ixvoria.recyclerview.alratec;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.alratec.listeners.HalamanMapelActionClickListener;
import app.alratec.listeners.HalamanMapelBackClickListener;
import app.alratec.listeners.HalamanMapelCategoryShowListener;
import app.alratec.listeners.HalamanMapelListResponseListener;
import app.alratec.listeners.HalamanMapelPageClickListener;
import app.alratec.listeners.HalamanMapelRefreshListener;
import app.alratec.listeners.HalamanMapelSettingClickListener;
import app.alratec.listeners.HalamanMapelToggleClickListener;
import app.alratec.listeners.MapelItemClickListener;
import app.alratec.listeners.MapelReminderToggleListener;
import app.alratec.listeners.MapelResponseListener;
import c.c.a.model.MapelItem;
import app.session.AppConfig;
import app.session.DatabaseHelper;
import app.session.SessionManager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.ixvoria.recyclerview.BerandaActivity;
import com.bumptech.glide.Glide;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HalamanMapel extends AppCompatActivity {
    /**
     * categoryId and categoryName come from the Intent extras "id" and "nama_kategori", and
     * username from the session entry "name".
     */
    public String username,categoryId, categoryName;
    public RecyclerView recyclerView;
    /**
     * Static, so each new HalamanMapel replaces it in onCreate, and all instances share the latest
     * one.
     */
    public static DatabaseHelper localDatabase;
    public ListView listView;
    public EditText searchEditText;
    public CardView searchCard;
    public List<MapelItem> items;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public ShimmerLayout shimmerLayout;
    public TextView categoryTitle;
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    public Cursor cursor;
    public String[] reminderIds;
    public MapelAdapter adapter;
    public SessionManager session;

    /**
     * These start as empty strings, not null. count is sent as "jumlah" by loadAllSubjects,
     * starting from 0.
     */
    public String queryText = "", sortOrder = "";
    public int count = 0;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halaman_mapel);
        localDatabase = new DatabaseHelper(this);

        // The light-status-bar flag exists only from API 23. It gives dark icons against the white
        // bar colour set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        // Keeps the keyboard closed when the screen opens, even though it has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        username = user.get("name");
        String password = user.get("data");

        categoryTitle = findViewById(R.id.kategori);
        Intent myIntent = getIntent();
        // getStringExtra returns null when the launching Intent lacks the extra.
        categoryId = myIntent.getStringExtra("id");
        categoryName = myIntent.getStringExtra("nama_kategori");
        categoryTitle.setText(categoryName);

        swipeRefresh = findViewById(R.id.swipe_refresh);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);

        shimmerLayout = findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmerAnimation();
        searchEditText = findViewById(R.id.pencarian);
        searchCard = findViewById(R.id.card_pencarian);

        items = new ArrayList<>();
        // The adapter keeps a reference to this same list, so whatever is added to items is what
        // it shows after a notify call.
        adapter = new MapelAdapter(HalamanMapel.this, items);
        recyclerView = findViewById(R.id.recycler);
        // A span count of 1 makes a single column. The materials screen uses 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(HalamanMapel.this, 1, GridLayoutManager.VERTICAL, false);
        // Tells RecyclerView that its own size does not depend on adapter contents, so item
        // changes do not force it to re-measure itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);

        // Each listener is given this activity, and the public fields let it read and change the
        // screen's state.
        findViewById(R.id.tanggal).setOnClickListener(new HalamanMapelActionClickListener(this));
        findViewById(R.id.carikuy).setOnClickListener(new HalamanMapelSettingClickListener(this));
        findViewById(R.id.fab).setOnClickListener(new HalamanMapelPageClickListener(this));
        findViewById(R.id.img_setting).setOnClickListener(new HalamanMapelToggleClickListener(this));

        swipeRefresh.setOnRefreshListener(new HalamanMapelRefreshListener(this));

        findViewById(R.id.back).setOnClickListener(new HalamanMapelBackClickListener(this));

        progressDialog.setMessage("Loading..");
        // The guard avoids calling show on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Emptied before the request is sent, so no rows from an earlier load remain.
        dataList.clear();
        final String url = AppConfig.soalJsonUrl + "HalamanMapel.php";
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(url);
        requestBuilder.addBodyParameter("tag", "lihat_mapel");
        // The class id is read from a static field of BerandaActivity at this moment, so it must
        // be set there before this screen opens.
        requestBuilder.addBodyParameter("id_kelas", BerandaActivity.idKelas);
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = new ANRequest<>(requestBuilder);
        HalamanMapelListResponseListener responseListener = new HalamanMapelListResponseListener(this);
        // The request runs asynchronously, and onCreate returns before any response arrives. The
        // loading dialog stays up until it is dismissed elsewhere or in onStop.
        request.getAsJSONArray(responseListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissed on stop so the dialog is not left attached to an activity that is no longer
        // visible.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads count, categoryId, the search text and username when called, so callers must set them
     * first. For example, count 10 and search "ipa" send jumlah=10 and key=ipa. Results go to
     * MapelResponseListener.
     */
    public static void loadAllSubjects(HalamanMapel mapel) {
            final String url = AppConfig.soalJsonUrl + "HalamanMapel2.php";
            ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(url);
            requestBuilder.addBodyParameter("tag", "lihat_semua");
            requestBuilder.addBodyParameter("jumlah", String.valueOf(mapel.count));
            requestBuilder.addBodyParameter("jenis", mapel.categoryId);
            requestBuilder.addBodyParameter("key", mapel.searchEditText.getText().toString());
            requestBuilder.addBodyParameter("username", mapel.username);
            requestBuilder.setPriority(Priority.LOW);

            ANRequest request = new ANRequest<>(requestBuilder);
            MapelResponseListener responseListener = new MapelResponseListener(mapel);
            request.getAsJSONArray(responseListener);
        }

        /**
         * An inner class, so it can reach HalamanMapel.this for Glide and resources.
         */
        public class MapelAdapter extends RecyclerView.Adapter<MapelAdapter.MapelViewHolder> {

            public List<MapelItem> items;
            /**
             * Exposes the enclosing activity to the listeners that are built with this adapter.
             */
            public HalamanMapel mapel = HalamanMapel.this;

            /**
             * mCtx is not used. Only the list reference is kept.
             */
            public MapelAdapter(Context mCtx, List<MapelItem> items) {
                this.items = items;
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @NonNull
            @Override
            public HalamanMapel.MapelAdapter.MapelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_peminjaman, parent, false);
                return new HalamanMapel.MapelAdapter.MapelViewHolder(view);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onBindViewHolder(@NonNull final HalamanMapel.MapelAdapter.MapelViewHolder holder, int position) {
                final MapelItem item = items.get(position);
                // Hidden on every bind, because the row layout model_peminjaman is shared and this
                // section has no use here.
                holder.returnLayout.setVisibility(View.GONE);
                // If the image fails to load, the logo is shown instead.
                Glide.with(HalamanMapel.this).load(item.imageUrl).error(R.drawable.logo).into(holder.imageView);
                holder.timeText.setText("Batas waktu : ");
                holder.endDateText.setText(item.deadline);
                // Only "1" counts as done. Any other value shows "Belum dikerjakan" with the
                // second background.
                if (item.status.equals("1")) {
                    holder.statusText.setBackground(getResources().getDrawable(R.drawable.button_effect));
                    holder.statusText.setText("Sudah dikerjakan");
                } else {
                    holder.statusText.setBackground(getResources().getDrawable(R.drawable.button_effect3));
                    holder.statusText.setText("Belum dikerjakan");
                }
                holder.idText.setText(item.title);
                holder.categoryText.setText(item.category);
                holder.dateText.setText(item.date);

                // Both listeners are rebuilt on each bind, so a recycled holder acts on its
                // current item and not the one it showed before.
                holder.detailCard.setOnClickListener(new MapelItemClickListener(this, item));

                holder.likeButton.setOnClickListener(new MapelReminderToggleListener(this, item));
            }

            public class MapelViewHolder extends RecyclerView.ViewHolder {

                public TextView idText, categoryText, dateText, timeText, endDateText, statusText;

                public ImageView likeButton;

                public ImageView imageView;

                public RelativeLayout returnLayout;

                public CardView detailCard;

                public MapelViewHolder(View itemView) {
                    super(itemView);
                    idText = itemView.findViewById(R.id.text_id_peminjaman);
                    categoryText = itemView.findViewById(R.id.text_kategori2);
                    dateText = itemView.findViewById(R.id.text_tanggal2);
                    imageView = itemView.findViewById(R.id.gambar);
                    returnLayout = itemView.findViewById(R.id.textKembalikan);
                    likeButton = itemView.findViewById(R.id.sukai);
                    detailCard = itemView.findViewById(R.id.detail2);
                    timeText = itemView.findViewById(R.id.text_waktu2);
                    endDateText = itemView.findViewById(R.id.text_tgl_selesai);
                    statusText = itemView.findViewById(R.id.text_statuspengiriman2);
                }
            }

        }

    /**
     * The root is null because a dialog has no parent view at inflate time, and the annotation
     * silences that lint warning.
     */
    @SuppressLint("InflateParams")
    public static void showCategoryDialog(HalamanMapel mapel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mapel);
            View view = mapel.getLayoutInflater().inflate(
                    R.layout.popup_kategori, null);
            builder.setView(view);
            builder.setCancelable(true);

            TextView judul = view.findViewById(R.id.judul);
            // Stored on the activity so code holding the activity can fill it. Its old adapter is
            // cleared first.
            mapel.listView = view.findViewById(R.id.list_cust);
            mapel.listView.setAdapter(null);
            judul.setText("KATEGORI MAPEL");

            final AlertDialog dialog = builder.create();
            // The show listener gets both the activity and the dialog, so it can work on the list
            // and close the dialog.
            dialog.setOnShowListener(new HalamanMapelCategoryShowListener(mapel, dialog));

            dialog.show();
        }
}
