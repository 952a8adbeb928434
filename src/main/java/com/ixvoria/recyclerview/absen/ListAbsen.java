/*
 * Shows the students of one class for one schedule entry, chosen by the "id_kelas" and
 * "id_absen_utama" intent extras, and lets each student's attendance status be changed. loadMurid
 * posts a "daftar_murid_absen" request filtered by keteranganFilter and hands the reply to
 * ListAbsenLoadCallback, while StudentAdapter displays studentList. Tapping a card gives that
 * student to ListAbsenSheetToggleListener. A bottom sheet, hidden at start, holds a note field and
 * four status buttons. updateAbsen posts the chosen status and that note to HalamanAbsen.php. The
 * static helpers take the activity as an argument so listener classes can drive its dialog and
 * requests.
 */
package com.ixvoria.recyclerview.absen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import app.absen.listener.AbsenItem;
import app.absen.listener.ListAbsenCloseClickListener;
import app.absen.listener.ListAbsenHideClickListener;
import app.absen.listener.ListAbsenHideSheetClickListener;
import app.absen.listener.ListAbsenAlphaListener;
import app.absen.listener.ListAbsenMasukListener;
import app.absen.listener.ListAbsenIzinListener;
import app.absen.listener.ListAbsenSakitListener;
import app.absen.listener.ListAbsenLoadCallback;
import app.absen.listener.ListAbsenResetListener;
import app.absen.listener.ListAbsenSheetCallback;
import app.absen.listener.ListAbsenSheetToggleListener;
import app.absen.listener.ListAbsenSubmitCallback;
import app.absen.listener.ListAbsenSwipeListener;
import app.absen.listener.ListAbsenTabListener;
import app.session.AppConfig;
import app.session.SessionManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListAbsen extends AppCompatActivity {
    public TabLayout tabs; // pengunaan tablayout
    /**
     * Read from the "id_absen_utama" extra and sent as "id_jadwal" in loadMurid.
     */
    public String idAbsenUtama;
    public String idKelas;
    public SessionManager session; // declare var session
    public SwipeRefreshLayout swipeRefresh; // declare var swipeRefresh
    public int jumlah = 0; // di set 0
    public String tanggalFilter = ""; // di set kosong
    /**
     * Sent as "status" in loadMurid; it starts empty.
     */
    public String keteranganFilter = "";
    /**
     * Assigned in onCreate only after loadMurid has been called; onBackPressed and onStop both use
     * it.
     */
    public BottomSheetBehavior bottomSheet;
    public List<AbsenItem> studentList;
    public StudentAdapter adapter; // pengunaan adapter
    public ShimmerLayout shimmerLayout; // model loading
    public ProgressDialog progressDialog; // pengunaan dialog
    public TextView textKelas, textNama;
    public String selectedUsername;
    public View bottomSheetView;
    /**
     * updateAbsen reads its text when the request is built, not when a button is set up.
     */
    public EditText keterangan;

    /**
     * Shows the dialog with whatever message it last had, and only if it is not already showing.
     */
    public static void showProgress(ListAbsen absen) {
        if (!absen.progressDialog.isShowing()) {
            absen.progressDialog.show();
        }
    }

    /**
     * Posts an "update" for one attendance record. The free-text note is read from the keterangan
     * field at call time.
     */
    public static void updateAbsen(ListAbsen absen, String absenId, String username, String status) {
        // The message is set even when the dialog is already up, so a dialog left from another
        // action switches to this text.
        absen.progressDialog.setMessage("Merubah data ...");
        if (!absen.progressDialog.isShowing()) {
            absen.progressDialog.show();
        }
        String url = AppConfig.utamaJsonUrl + "HalamanAbsen.php"; // set url
        final ANRequest.PostRequestBuilder apiRequestBuilder = new ANRequest.PostRequestBuilder(url);
        apiRequestBuilder.addBodyParameter("tag", "update");
        apiRequestBuilder.addBodyParameter("username", username); // username
        apiRequestBuilder.addBodyParameter("id_absensi", absenId);
        apiRequestBuilder.addBodyParameter("keterangan", absen.keterangan.getText().toString());
        apiRequestBuilder.addBodyParameter("status", status);

        final ANRequest request = apiRequestBuilder
                .setPriority(Priority.MEDIUM) // set priority
                .build();
        // The reply is handled by ListAbsenSubmitCallback, which is given the activity.
        // set get object
        request.getAsJSONObject(new ListAbsenSubmitCallback(absen));
    }

    /**
     * Counterpart of showProgress; it dismisses only if the dialog is showing, so a second call
     * does nothing.
     */
    public static void hideProgress(ListAbsen absen) {
        if (absen.progressDialog.isShowing()) {
            absen.progressDialog.dismiss();
        }
    }

    /**
     * Uses the pull-to-refresh spinner rather than the progress dialog as its indicator. It posts
     * the class and schedule IDs with the status filter, and nothing here clears studentList.
     */
    public final void loadMurid() {
        swipeRefresh.setRefreshing(true);
        String url = AppConfig.utamaJsonUrl + "HalamanAbsen.php"; // set url
        final ANRequest.PostRequestBuilder apiRequestBuilder = new ANRequest.PostRequestBuilder(url);
        apiRequestBuilder.addBodyParameter("tag", "daftar_murid_absen"); // tag = daftar_murid_absen
        apiRequestBuilder.addBodyParameter("id_kelas", idKelas); // idKelas
        apiRequestBuilder.addBodyParameter("id_jadwal", idAbsenUtama); // idAbsenUtama
        apiRequestBuilder.addBodyParameter("status", keteranganFilter); // keterangan
        // The "key" parameter is always sent empty from here.
        apiRequestBuilder.addBodyParameter("key", "");

        final ANRequest request = apiRequestBuilder
                .setPriority(Priority.LOW) // set priority
                .build();

        // ListAbsenLoadCallback is given the activity so it can fill studentList.
        // set get array
        request.getAsJSONArray(new ListAbsenLoadCallback(ListAbsen.this));
    }

    @Override
    public void onBackPressed() {
        // Back with the sheet in any state other than expanded, including collapsed or hidden,
        // closes the screen; an expanded sheet is hidden instead.
        if (this.bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            this.finish();
        } else {
            this.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_absen);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));

        this.tabs = this.findViewById(R.id.tabs);
        progressDialog = new ProgressDialog(this); // progresdialog
        progressDialog.setCancelable(true); // di set true
        // getStringExtra returns null when an extra is missing, and such a null is what loadMurid
        // then sends.
        Intent intent = getIntent();
        idAbsenUtama = intent.getStringExtra("id_absen_utama"); // get intent
        idKelas = intent.getStringExtra("id_kelas");
        shimmerLayout = this.findViewById(R.id.shimmer_layout); // dapatkan loading shimmer
        shimmerLayout.startShimmerAnimation(); // mulai animasi

        session = new SessionManager(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails(); // memanggil data user
        String username = user.get("name");

        swipeRefresh = findViewById(R.id.swipe_refresh); // ambil swipe refresh
        // The list is created before the adapter, which keeps this same instance.
        studentList = new ArrayList<>(); // dapatkan list
        adapter = new StudentAdapter(this, studentList); // list dapatkan ke adapter absen
        RecyclerView recyclerView = findViewById(R.id.recycler); // dapatkan recycler view
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false); // set tampilan vertikal
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);

        bottomSheetView = this.findViewById(R.id.bottom_sheet); // fitur bawah
        this.findViewById(R.id.fab).setOnClickListener(new ListAbsenResetListener(this));
        this.swipeRefresh.setOnRefreshListener(new ListAbsenSwipeListener(this));
        this.findViewById(R.id.close).setOnClickListener(new ListAbsenCloseClickListener(this));
        this.findViewById(R.id.hitam).setOnClickListener(new ListAbsenHideSheetClickListener(this));

        // The request is asynchronous, so loading starts while the rest of the screen is still
        // being wired below.
        loadMurid();
        this.tabs.addOnTabSelectedListener(new ListAbsenTabListener(this));

        // The sheet view is made visible but its behavior is set to STATE_HIDDEN right after, so
        // it starts off screen; the hitam view starts GONE.
        bottomSheetView.setVisibility(View.VISIBLE);
        this.bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        this.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        this.findViewById(R.id.hitam).setVisibility(View.GONE);
        this.keterangan = this.findViewById(R.id.keterangan); // set elemen untuk input data

        // eksekusi
        bottomSheet.setBottomSheetCallback(new ListAbsenSheetCallback(this));
        textKelas = this.findViewById(R.id.bkelas);
        textNama = this.findViewById(R.id.bnama);

        this.findViewById(R.id.tutup_button).setOnClickListener(new ListAbsenHideClickListener(this));
        // Each button sends its status code, as used in Kehadiran: 00 alpha, 01 masuk, 02 izin,
        // 03 sakit.
        this.findViewById(R.id.btnmasuk).setOnClickListener(new ListAbsenMasukListener(this));
        this.findViewById(R.id.btnizin).setOnClickListener(new ListAbsenIzinListener(this));
        this.findViewById(R.id.btnalpha).setOnClickListener(new ListAbsenAlphaListener(this));
        this.findViewById(R.id.btnsakit).setOnClickListener(new ListAbsenSakitListener(this));

    }


    @Override
    public void onStop() {
        super.onStop();
        // Hiding the sheet on stop means the screen comes back with no sheet open.
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN); // tutup secara otomatis
        if (progressDialog.isShowing()) //jika dialog terbuka
            progressDialog.dismiss(); // tutup dialog
    }

    /**
     * The listAbsen field exposes the outer activity to any holder of the adapter, such as the
     * sheet toggle listener, which receives the adapter itself.
     */
    public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.StudentViewHolder> {
        public List<AbsenItem> items;
        public final ListAbsen listAbsen = ListAbsen.this;

        public StudentAdapter(Context context, List<AbsenItem> modelList) {
            this.items = modelList;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
            final AbsenItem model = items.get(position);

            holder.judul.setText(model.namaSiswa);
            holder.idJudul.setText(model.idJadwal);
            holder.deskripsi.setText(model.statusAbsen);
            // A new listener is made on every bind, so a recycled card always refers to the
            // student now at this position.
            holder.card.setOnClickListener(new ListAbsenSheetToggleListener(this, model));
        }

        @NonNull
        @Override
        public StudentAdapter.StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row uses the model_absen_tetap layout, and attachToRoot is false because
            // RecyclerView attaches it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_absen_tetap, parent, false);
            return new StudentViewHolder(view);
        }

        public class StudentViewHolder extends RecyclerView.ViewHolder {
            public TextView judul, idJudul, deskripsi;
            public CardView card;

            public StudentViewHolder(View itemView) {
                super(itemView);
                judul = itemView.findViewById(R.id.judul);
                idJudul = itemView.findViewById(R.id.id_judul);
                deskripsi = itemView.findViewById(R.id.deskripsi);
                card = itemView.findViewById(R.id.card);
            }
        }

    }
}
