/*
 * Shows the logged-in user's attendance history in a one-column RecyclerView, filled page by page
 * from HalamanKehadiran.php. onCreate reads the username from SessionManager and wires the views
 * and listeners, but it sends no request. The first load comes from onResume, which clears
 * absenList, resets jumlah to 0 and calls loadAbsen with the current tanggal. loadAbsen's reply
 * handler appends each JSON record to absenList, which AbsenAdapter holds by reference. It then
 * switches between the placeholder, list and empty-state layouts and shows or hides the fab by the
 * total count. AbsenAdapter turns each DetailRecord's day and status codes into Indonesian labels
 * and a colour.
 */
package com.ixvoria.recyclerview.absen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import com.bumptech.glide.Glide;

import app.absen.listener.DetailRecord;
import app.absen.listener.KehadiranCloseClickListener;
import app.absen.listener.KehadiranDateSetListener;
import app.absen.listener.KehadiranLoadMoreClickListener;
import app.absen.listener.KehadiranRefreshListener;
import app.absen.listener.KehadiranReloadClickListener;

import app.session.AppConfig;
import app.session.SessionManager;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing attendance records for the logged-in user, optionally narrowed to one date. Every
 * load adds its page to the list; a new date, a refresh or a return to the screen starts it again.
 */
public class Kehadiran extends AppCompatActivity {
    /**
     * Its spinner is stopped in both the success and the error branch of loadAbsen, so a
     * pull-to-refresh always ends when a reply or failure arrives.
     */
    public SwipeRefreshLayout swipeRefresh; // declare var swipeRefresh
    public TextView textTanggal; // declare var textTanggal
    /**
     * Sent as "jumlah" on every load, the offset of the page asked for.
     */
    public int jumlah = 0; // di set 0
    /**
     * Date filter for loads; it starts empty, and onResume reloads with whatever value it holds at
     * that moment.
     */
    public String tanggal = ""; // di set kosong
    /**
     * Set in onCreate from the "name" entry of SessionManager's user details and sent with every
     * load.
     */
    public String username;
    public SessionManager session; // di set session
    /**
     * The same list instance is handed to AbsenAdapter, so records appended here are what the
     * adapter shows once notifyDataSetChanged runs.
     */
    public List<DetailRecord> absenList; // di set list
    public AbsenAdapter adapter; // pengunaan adapter
    public ShimmerLayout shimmerLayout; // model loading
    /**
     * Created once in onCreate; every show or dismiss below first checks isShowing, so repeated
     * calls never stack dialogs.
     */
    public ProgressDialog progressDialog; // dialog

    /**
     * Opens a date picker on today's date. MONTH is zero-based, as DatePickerDialog expects, so 5
     * March arrives as month 2.
     */
    public static void showDatePicker(Kehadiran kehadiran) {
        Calendar calendar = Calendar.getInstance(); // pilih tanggal
        // The activity is passed to KehadiranDateSetListener, which is the DatePickerDialog
        // callback that receives the picked year, month and day.
        new DatePickerDialog(kehadiran, new KehadiranDateSetListener(kehadiran), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Posts one page request with tag "daftar_absen", the current jumlah as offset, the username
     * and the given date, then handles the JSON array reply asynchronously. It never clears
     * absenList itself, so a caller that wants a fresh list must clear it and reset jumlah first,
     * as onResume does. The parameter shadows the field of the same name, so the date sent is the
     * argument.
     */
    public final void loadAbsen(String tanggal) {
        progressDialog.setMessage("Loading.."); // loading
        // Guarded so a second load while one is pending reuses the dialog already on screen.
        if (!progressDialog.isShowing())
            progressDialog.show();

        String url = AppConfig.utamaJsonUrl + "HalamanKehadiran.php"; // set url
        final ANRequest.PostRequestBuilder apiRequestBuilder = new ANRequest.PostRequestBuilder(url);
        apiRequestBuilder.addBodyParameter("tag", "daftar_absen"); // tag = daftar_absen
        apiRequestBuilder.addBodyParameter("jumlah", String.valueOf(jumlah)); // dapatkan jumlah
        apiRequestBuilder.addBodyParameter("username", username); // dapatkan username
        apiRequestBuilder.addBodyParameter("tanggal", tanggal); // dapatkan tanggal

        final ANRequest request = apiRequestBuilder
                .setPriority(Priority.LOW) // set priority
                .build();

        JSONArrayRequestListener JsonArrayListener = new JSONArrayRequestListener() {
            @Override
            public void onError(ANError requestError) {
                // Failure path: the progress and refresh indicators are cleared and a cancelable
                // "weak signal" dialog is shown, while absenList is left as it was, so pages
                // already loaded stay visible.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The error code, body and detail are written to the debug log under the tag
                // "data1".
                Log.d("data1", "onError errorCode : " + requestError.getErrorCode());
                Log.d("data1", "onError errorBody : " + requestError.getErrorBody());
                Log.d("data1", "onError errorDetail : " + requestError.getErrorDetail());

                swipeRefresh.setRefreshing(false);
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(Kehadiran.this);
                builder.setMessage("Sinyal anda lemah..");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }

            @Override
            public void onResponse(JSONArray response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);

                JSONObject objek;

                try {
                    // Each array element becomes one DetailRecord. optString gives an empty string
                    // for a missing key, so a record with absent fields is still added rather than
                    // skipped.
                    for (int i = 0; i < response.length(); i++) {
                        objek = response.getJSONObject(i);

                        DetailRecord item = new DetailRecord(
                                objek.optString("id_jadwal"),
                                objek.optString("jam_absen"),
                                objek.optString("hari_absen"),
                                objek.optString("tgl_pengajaran"),
                                objek.optString("nama_mapel"),
                                objek.optString("status_absen"),
                                objek.optString("nama_karyawan")
                        );
                        absenList.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Read after the loop, so it counts every record loaded so far, because the adapter
                // wraps absenList.
                int z = adapter.getItemCount();
                // Only the success path reaches here, so the shimmer placeholder ly00 stays up
                // after a failed first load.
                shimmerLayout.stopShimmerAnimation();
                findViewById(R.id.ly00).setVisibility(View.GONE);
                View ly2 = findViewById(R.id.ly22);
                // A total of zero records across all pages shows the ly33 empty-state view instead
                // of the list container ly22.
                if (z == 0) {
                    ly2.setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                } else {
                    ly2.setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // With 6 or fewer records the fab is INVISIBLE, which still keeps its space in the
                // layout; at 7 or more it is shown. For example, a first page of 7 records makes
                // it visible.
                if (z <= 6) {
                    findViewById(R.id.fab).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.fab).setVisibility(View.VISIBLE);
                }
            }


        };
        // set get array
        request.getAsJSONArray(JsonArrayListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehadiran);
        // The keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Dark status-bar icons need API 23; together with the white bar colour below, this keeps
        // the icons readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));

        progressDialog = new ProgressDialog(this); // progres dialog
        // Cancelable, so Back can dismiss the loading dialog; the request itself is not cancelled
        // and its callbacks still run.
        progressDialog.setCancelable(true); // di set true
        shimmerLayout = findViewById(R.id.shimmer_layout); // dapatkan loading shimmer
        shimmerLayout.startShimmerAnimation(); // mulai animasi

        session = new SessionManager(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails(); // memanggil data user
        username = user.get("name"); // dapatkan username

        swipeRefresh = findViewById(R.id.swipe_refresh); // ambil swipe refresh
        textTanggal = findViewById(R.id.text_tanggal); // text tanggal
        // The list must exist before the adapter is built, because the adapter keeps this exact
        // instance.
        absenList = new ArrayList<>(); // dapatkan list
        adapter = new AbsenAdapter(this, absenList); // list dapatkan ke adapter absen
        RecyclerView recyclerView = findViewById(R.id.recycler); // dapatkan recycler view
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false); // set tampilan vertikal
        // Tells RecyclerView that its own size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);

        // Each listener is given the activity, so the fab, date filter, pull-to-refresh and close
        // button act through its public fields and methods.
        this.findViewById(R.id.fab).setOnClickListener(new KehadiranLoadMoreClickListener(this));
        this.findViewById(R.id.filter_tanggal).setOnClickListener(new KehadiranReloadClickListener(this));
        this.swipeRefresh.setOnRefreshListener(new KehadiranRefreshListener(this));
        this.findViewById(R.id.close).setOnClickListener(new KehadiranCloseClickListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed when the screen stops; a reply still pending can arrive later
        // and update the views.
        if (progressDialog.isShowing()) //jika dialog terbuka
            progressDialog.dismiss(); // tutup dialog
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen. Clearing and resetting the offset
        // before loading keeps pages already shown from being added twice.
        absenList.clear();
        jumlah = 0;
        loadAbsen(tanggal);
    }

    /**
     * Non-static inner class, so it reaches the activity's resources and the Glide context through
     * Kehadiran.this.
     */
    public class AbsenAdapter extends RecyclerView.Adapter<AbsenAdapter.AbsenViewHolder> {
        public List<DetailRecord> items; // item dlm list

        public AbsenAdapter(Context context, List<DetailRecord> modelList) {
            this.items = modelList;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull AbsenViewHolder holder, int position) {
            final DetailRecord model = items.get(position);
            String hari;

            // Day code "1" through "7" maps to Senin through Minggu; any other value, such as "0"
            // or an empty string, shows "Tidak terdaftar".
            switch (model.type) {
                case "1":
                    hari = "Senin";
                    break;
                case "2":
                    hari = "Selasa";
                    break;
                case "3":
                    hari = "Rabu";
                    break;
                case "4":
                    hari = "Kamis";
                    break;

                case "5":
                    hari = "Jum'at";
                    break;
                case "6":
                    hari = "Sabtu";
                    break;
                case "7":
                    hari = "Minggu";
                    break;
                default:
                    hari = "Tidak terdaftar";
                    break;
            }

            // Two-digit status code: 00 ALPHA, 01 MASUK, 02 IZIN, 03 SAKIT, each with its own
            // colour resource. Any other value leaves the background and status text as they were.
            switch (model.note) {
                case "00":
                    holder.layoutMasuk.setBackgroundColor(Kehadiran.this.getResources().getColor(R.color.color1));
                    holder.statusHistori.setText("ALPHA");
                    break;
                case "01":
                    holder.layoutMasuk.setBackgroundColor(Kehadiran.this.getResources().getColor(R.color.color2));
                    holder.statusHistori.setText("MASUK");
                    break;
                case "02":
                    holder.layoutMasuk.setBackgroundColor(Kehadiran.this.getResources().getColor(R.color.color3));
                    holder.statusHistori.setText("IZIN");
                    break;
                case "03":
                    holder.layoutMasuk.setBackgroundColor(Kehadiran.this.getResources().getColor(R.color.color4));
                    holder.statusHistori.setText("SAKIT");
                    break;

            }

            // Fetches a QR image of the record's code from a remote chart service, showing the app
            // logo until the image arrives.
            Glide.with(Kehadiran.this)
                    .load("https://chart.googleapis.com/chart?cht=qr&chs=300x300&chl=" + model.code + "&choe=UTF-8")
                    .placeholder(R.drawable.logo)
                    .into(holder.gambar);
            holder.kodeData.setText("ID : " + model.code);
            holder.namaBank.setText(model.extra);
            holder.tanggalView.setText(model.detail);
            holder.penjualan.setText(model.remark);
            holder.penjualan.setText(hari);
            // The label follows "Jam Ke" with no space, so a label of 3 reads "Jam Ke3".
            holder.berat.setText("Jam Ke" + model.label);

        }

        @NonNull
        @Override
        public AbsenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_absen2, parent, false);
            return new AbsenViewHolder(view);
        }

        /**
         * Every row view is looked up once here, so onBindViewHolder only sets values.
         */
        public class AbsenViewHolder extends RecyclerView.ViewHolder {
            public TextView kodeData, namaBank, tanggalView, statusHistori,penjualan,berat;
            public ImageView gambar;
            public RelativeLayout layoutMasuk;

            public AbsenViewHolder(View itemView) {
                super(itemView);
                CardView cardView = itemView.findViewById(R.id.detail);
                layoutMasuk = itemView.findViewById(R.id.masuk);
                statusHistori = itemView.findViewById(R.id.statushistori);

                gambar = itemView.findViewById(R.id.gambar);
                kodeData = itemView.findViewById(R.id.kodedata);
                namaBank = itemView.findViewById(R.id.namabank);
                tanggalView = itemView.findViewById(R.id.tanggal);
                penjualan = itemView.findViewById(R.id.penjualan);
                berat = itemView.findViewById(R.id.berat);
            }
        }

    }
}
