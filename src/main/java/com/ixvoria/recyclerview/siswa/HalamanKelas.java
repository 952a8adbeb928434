/*
 * Activity that lets a logged-in teacher browse the students of a class. onCreate reads the
 * session username, wires the views and listeners, and posts tag kelas to HalamanKelas.php, whose
 * reply goes to KelasLoadHandler. Once a class is picked in the dialog from showKategoriDialog,
 * loadData posts tag siswa with the class id, search text and offset, and KelasResponseHandler
 * receives the page. KelasAdapter reads the same list object as the items field, so a change to
 * that list shows after the adapter is notified. All listeners share progressDialog through
 * showLoading and dismissLoading, and onStop closes it.
 */
package com.ixvoria.recyclerview.siswa;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.kelas.KategoriDialogShowListener;
import app.kelas.KelasCloseListener;
import app.kelas.KelasFilterCloseListener;
import app.kelas.KelasLoadHandler;
import app.kelas.KelasModel;
import app.kelas.KelasNextPageListener;
import app.kelas.KelasPrevPageListener;
import app.kelas.KelasRefreshListener;
import app.kelas.KelasResponseHandler;
import app.kelas.KelasRetryClickListener;
import app.kelas.KelasSettingToggleListener;
import app.kelas.KelasWhatsappListener;
import app.session.AppConfig;
import app.session.SessionManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The teacher's class page. It first loads the teacher's classes and opens the class picker; the
 * chosen class's students are then listed in pages of 8, filtered by the search field, each with a
 * WhatsApp contact.
 */
public class HalamanKelas extends AppCompatActivity {
    /**
     * One map per class row, held on the activity so the picker dialog built later can read what
     * the kelas reply put there.
     */
    public ArrayList<HashMap<String, String>> kategoriList = new ArrayList<>();
    /**
     * Replaced each time showKategoriDialog inflates a new popup, so it points at the latest
     * dialog's list.
     */
    public ListView kategoriListView;
    /**
     * Only kategoriId has a starting value; kategoriName and kategoriTitle stay null until
     * something sets them.
     */
    public String kategoriId = "", kategoriName, kategoriTitle;
    /**
     * The id_kelas sent for the "SEMUA" pick, set by KategoriDialogShowListener.
     */
    public String filterMode;
    /**
     * Cancelable, so a back press closes it even while a request is still running.
     */
    public ProgressDialog progressDialog;
    public TextView kategoriLabel;
    public EditText keywordInput;
    public CardView settingPanel;
    public ShimmerLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The same list object as adapter.items; assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    public List<KelasModel> items;
    public KelasAdapter adapter;
    public RecyclerView contentLayout;
    /**
     * Sent as "jumlah"; the paging buttons move it by 8.
     */
    public int offset = 0;
    /**
     * Login name from the session, read once in onCreate and sent with every request.
     */
    public String username;
    public SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halaman_kelas);

        // The light status bar flag needs API 23, so older devices skip it and keep their default
        // icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        // The keyboard stays hidden when the screen opens, even with the search field on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(getApplicationContext());
        // The session is checked before its details are read into username.
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        username = user.get("name");

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        kategoriLabel = findViewById(R.id.kategori);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        // The shimmer runs from creation, before the first request is sent.
        shimmerLayout.startShimmerAnimation();
        keywordInput = findViewById(R.id.pencarian);
        settingPanel = findViewById(R.id.card_pencarian);

        items = new ArrayList<>();
        // The adapter wraps the items list just made, so the list must exist before this line.
        adapter = new KelasAdapter(items);
        contentLayout = findViewById(R.id.recycler);
        // setHasFixedSize tells RecyclerView that changes to the items don't change its own size.
        contentLayout.setHasFixedSize(true);
        // A vertical grid of one column, so rows lay out like a plain list.
        contentLayout.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        contentLayout.setNestedScrollingEnabled(true);
        contentLayout.setAdapter(adapter);

        // Every listener receives this activity, so they share its public fields and can pass it
        // to loadData and showKategoriDialog.
        findViewById(R.id.tanggal).setOnClickListener(new KelasRetryClickListener(this));
        findViewById(R.id.carikuy).setOnClickListener(new KelasFilterCloseListener(this));
        findViewById(R.id.fab).setOnClickListener(new KelasNextPageListener(this));
        findViewById(R.id.fab2).setOnClickListener(new KelasPrevPageListener(this));
        findViewById(R.id.img_setting).setOnClickListener(new KelasSettingToggleListener(this));
        swipeRefresh.setOnRefreshListener(new KelasRefreshListener(this));
        findViewById(R.id.back).setOnClickListener(new KelasCloseListener(this));

        // The teacher's classes; KelasLoadHandler fills kategoriList and opens the picker.
        AndroidNetworking.post(AppConfig.soalJsonUrl + "HalamanKelas.php")
                .addBodyParameter("tag", "kelas")
                .addBodyParameter("username", username)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new KelasLoadHandler(this));
    }

    @Override
    public void onStop() {
        // Closing the dialog when the screen stops keeps it from still showing when the user comes
        // back.
        super.onStop();
        dismissLoading(this);
    }

    /**
     * showLoading is an instance method while dismissLoading is static and takes the activity;
     * both check isShowing, so repeated calls do nothing.
     */
    public void showLoading() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void dismissLoading(HalamanKelas kelas) {
        if (kelas.progressDialog.isShowing()) {
            kelas.progressDialog.dismiss();
        }
    }

    /**
     * Loads one page of the students of class id, read with the search text and offset at call
     * time. The reply goes to KelasResponseHandler.
     */
    public static void loadData(HalamanKelas kelas, String id) {
        // id must not be null, since equals is called on it. "SEMUA" is swapped for filterMode and
        // any other id is sent as is; an empty search field sends an empty key. The request uses
        // LOW priority, where the class list in onCreate uses MEDIUM.
        AndroidNetworking.post(AppConfig.soalJsonUrl + "HalamanKelas.php")
                .addBodyParameter("tag", "siswa")
                .addBodyParameter("username", kelas.username)
                .addBodyParameter("id_kelas", id.equals("SEMUA") ? kelas.filterMode : id)
                .addBodyParameter("key", kelas.keywordInput.getText().toString())
                .addBodyParameter("jumlah", String.valueOf(kelas.offset))
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new KelasResponseHandler(kelas));
    }

    /**
     * Opens the class picker over kategoriList; KategoriDialogShowListener fills it when it shows.
     */
    @SuppressLint("InflateParams")
    public static void showKategoriDialog(HalamanKelas kelas) {
        // The builder uses the activity as its context, so the dialog belongs to this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(kelas);
        // Inflated with a null parent, hence the suppressed lint warning; the dialog supplies the
        // root's layout.
        View view = kelas.getLayoutInflater().inflate(R.layout.popup_kategori, null);
        builder.setView(view);
        builder.setCancelable(true);
        TextView judul = view.findViewById(R.id.judul);
        // Stored on the activity before the dialog shows, so KategoriDialogShowListener reaches
        // this popup's list through kelas.
        kelas.kategoriListView = view.findViewById(R.id.list_cust);
        // The fresh list view has no adapter until something sets one.
        kelas.kategoriListView.setAdapter(null);
        judul.setText("PILIH KELAS");
        AlertDialog dialog = builder.create();
        // The show listener receives both the activity and the dialog itself.
        dialog.setOnShowListener(new KategoriDialogShowListener(kelas, dialog));
        dialog.show();
    }

    public class KelasAdapter extends RecyclerView.Adapter<KelasAdapter.KelasViewHolder> {
        /**
         * Points back to the enclosing activity; KelasWhatsappListener receives the adapter and
         * can reach the activity through this field.
         */
        public HalamanKelas kelas = HalamanKelas.this;
        /**
         * The same list object as HalamanKelas.items; the adapter keeps no copy.
         */
        public List<KelasModel> items;

        public KelasAdapter(List<KelasModel> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the list, so it is 0 until rows are added.
            return items.size();
        }

        @NonNull
        @Override
        public KelasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_kelas, parent, false);
            return new KelasViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull KelasViewHolder holder, int position) {
            KelasModel item = items.get(position);
            holder.nameText.setText(item.nama_siswa);
            holder.classText.setText(item.nama_kelas);
            // A new listener is set on every bind, so a recycled row's button always acts on the
            // item now shown, not on one bound earlier.
            holder.whatsappButton.setOnClickListener(new KelasWhatsappListener(this, item));
        }

        /**
         * Looks up the three child views once per created row, so binding only sets text and the
         * listener.
         */
        public class KelasViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, classText;
            public View whatsappButton;

            public KelasViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.text_nama);
                classText = view.findViewById(R.id.text_kelas);
                whatsappButton = view.findViewById(R.id.whatsapp);
            }
        }
    }
}
