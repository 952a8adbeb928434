/*
 * Shows a single-column list of schedule rows for the logged-in user, fetched from a server page
 * as a JSON array. onCreate wires the views, the adapter and the listeners. onResume then empties
 * the shared list, resets count to 0 and calls loadAbsen, so every return to the screen reloads
 * from scratch. loadAbsen posts count, userName, day and hour, appends each returned object to
 * absenList, and swaps the shimmer placeholder for either the list or the empty-state layout. The
 * inner AbsenAdapter reads that same list object, so rows added by loadAbsen appear after
 * notifyDataSetChanged.
 */
package com.ixvoria.recyclerview.absen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import app.absen.listener.AbsenActivityBackListener;
import app.absen.listener.AbsenActivityHourDialogListener;
import app.absen.listener.AbsenActivityLoadListener;
import app.absen.listener.AbsenActivityPageNextListener;
import app.absen.listener.AbsenActivitySwipeListener;
import app.absen.listener.AbsenActivityTabListener;
import app.absen.listener.ScheduleItem;
import app.absen.listener.AbsenItemDetailListener;
import app.session.AppConfig;
import app.session.SessionManager;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import com.google.android.material.tabs.TabLayout;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbsenActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public SessionManager sessionManager;
    public String userName;
    /**
     * Shared with the adapter as its items list; loadAbsen appends to it and onResume clears it,
     * so both must keep using this one instance.
     */
    public List<ScheduleItem> absenList;
    public SwipeRefreshLayout swipeRefresh;
    public AbsenAdapter adapter;
    public TextView dateText;
    public ShimmerLayout shimmerLayout;
    /**
     * Sent as "jumlah" with every request; onResume resets it to 0 before each reload.
     */
    public int count = 0;
    /**
     * day and hour are posted as "hari" and "jam"; they stay empty strings unless something sets
     * them before loadAbsen runs.
     */
    public String day = "";
    public String hour = "";
    public TabLayout tabLayout;

    /**
     * Builds a list dialog of eight labels; the tap is handled by AbsenActivityHourDialogListener,
     * which receives both the activity and this same items array.
     */
    public static void showDownloadDialog(final AbsenActivity context) {
        final CharSequence[] items = {"Semua", "Jam Ke-1", "Jam Ke-2", "Jam Ke-3", "Jam Ke-4", "Jam Ke-5", "Jam Ke-6", "Jam Ke-7"};
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Download jadwal kunjungan");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setItems(items,new AbsenActivityHourDialogListener(context, items));
        builder.show();
    }

    public static void showProgress(AbsenActivity context) {
        // The guard skips calling show again when the dialog is already up, for example on a
        // second load before the first reply.
        if (!context.progressDialog.isShowing())
            context.progressDialog.show();
    }

    /**
     * Results are appended, not replaced: a caller that wants a fresh list must clear absenList
     * and reset count first, as onResume does.
     */
    public final void loadAbsen() {
        progressDialog.setMessage("Loading..");
        showProgress(this);
        String tag_string_req = "daftar_absen";
        String urlJsonArry = AppConfig.utamaJsonUrl + "HalamanAbsen.php";
        ANRequest.PostRequestBuilder apr = new ANRequest.PostRequestBuilder(urlJsonArry);
        apr.addBodyParameter("tag", tag_string_req);

        // count goes over as text, so 0 is sent as "0".
        apr.addBodyParameter("jumlah", String.valueOf(count));
        apr.addBodyParameter("id_kepegawaian", userName);
        apr.addBodyParameter("hari", day);
        apr.addBodyParameter("jam", hour);

        apr.setPriority(Priority.LOW);
        final ANRequest jsonReq = new ANRequest<>(apr);
        // Both callbacks dismiss the progress dialog and stop the swipe spinner, so neither stays
        // on screen after a reply of either kind.
        jsonReq.getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                ScheduleItem schedule;

                // If one element fails to parse, the loop stops there, but rows added before it
                // stay in the list and the view update below still runs.
                try {
                    for (int ai = 0; ai < response.length(); ai++) {
                        JSONObject alamatObj = response.getJSONObject(ai);
                        schedule = new ScheduleItem(alamatObj.optString("id_jadwal"),
                                alamatObj.optString("id_mapel"),
                                alamatObj.optString("id_kelas"),
                                alamatObj.optString("id_kepegawaian"),
                                alamatObj.optString("hari"),
                                alamatObj.optString("jam"),
                                alamatObj.optString("nama_karyawan"),
                                alamatObj.optString("nama_kelas"),
                                alamatObj.optString("nama_mapel"),
                                alamatObj.optString("statusabsen"));
                        absenList.add(schedule);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Counted after appending, because the adapter's list is absenList itself; with 7
                // rows the fab becomes visible, with 6 or fewer it is hidden.
                int size = adapter.getItemCount();
                shimmerLayout.stopShimmerAnimation();
                // The placeholder container ly00 is hidden after any successful reply; ly22 shows
                // when rows exist and ly33 when the list is empty.
                findViewById(R.id.ly00).setVisibility(View.GONE);
                if (size != 0) {
                    findViewById(R.id.ly22).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ly22).setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                if (size <= 6) {
                    findViewById(R.id.fab).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.fab).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ANError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.d("data1", "onError errorCode : " + error.getErrorCode());
                Log.d("data1", "onError errorBody : " + error.getErrorBody());
                Log.d("data1", "onError errorDetail : " + error.getErrorDetail());
                swipeRefresh.setRefreshing(false);
                // The alert is built on the activity rather than the application context, because
                // a dialog needs an activity window.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AbsenActivity.this);
                builder.setMessage("Sinyal anda lemah..");
                builder.setCancelable(true);
                builder.setPositiveButton("oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
                android.app.AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
    }
    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from staying attached to the window of a stopped
        // activity.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }
    @Override
    public void onResume() {
        super.onResume();
        // This also runs on first start, right after onCreate, so the initial load happens here;
        // clearing first avoids duplicate rows, since loadAbsen only appends.
        absenList.clear();
        adapter.notifyDataSetChanged();
        count = 0;
        loadAbsen();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absen);

        this.tabLayout = findViewById(R.id.tabs);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Light status bar icons need API 23; they pair with the white status bar color set below
        // so the icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        // The animation keeps running until the first successful reply in loadAbsen stops it.
        shimmerLayout.startShimmerAnimation();

        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();
        HashMap<String, String> user = sessionManager.getUserDetails();
        // The value stored under "name" is sent to the server as "id_kepegawaian".
        userName = user.get("name");

        swipeRefresh = findViewById(R.id.swipe_refresh);
        dateText = findViewById(R.id.tanggal);

        // This list and the adapter must exist before onResume, which clears the list and calls
        // loadAbsen.
        absenList = new ArrayList<>();
        adapter = new AbsenAdapter(this, absenList);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        // One span in a vertical grid gives a plain single-column list.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.fab).setOnClickListener(new AbsenActivityPageNextListener(this));
        dateText.setOnClickListener(new AbsenActivityLoadListener(this));
        swipeRefresh.setOnRefreshListener(new AbsenActivitySwipeListener(this));
        findViewById(R.id.close).setOnClickListener(new AbsenActivityBackListener(this));

        tabLayout.addOnTabSelectedListener(new AbsenActivityTabListener(this));
    }

    public class AbsenAdapter extends RecyclerView.Adapter<AbsenAdapter.AbsenViewHolder> {
        public List<ScheduleItem> items;
        /**
         * Refers to the enclosing activity; the constructor's mContext argument is not stored.
         */
        public final AbsenActivity activity = AbsenActivity.this;

        public class AbsenViewHolder extends RecyclerView.ViewHolder {
            public CardView cardDetail;
            public TextView statusHistori;
            public TextView kodeData,namaBank,tanggalText, salesText, weightText;
            public RelativeLayout masukLayout;
            public ImageView image;

            public AbsenViewHolder(View view) {
                super(view);
                cardDetail = view.findViewById(R.id.detail);
                masukLayout = view.findViewById(R.id.masuk);
                statusHistori = view.findViewById(R.id.statushistori);
                image = view.findViewById(R.id.gambar);
                kodeData = view.findViewById(R.id.kodedata);
                namaBank = view.findViewById(R.id.namabank);
                tanggalText = view.findViewById(R.id.tanggal);
                salesText = view.findViewById(R.id.penjualan);
                weightText = view.findViewById(R.id.berat);
            }
        }

        public AbsenAdapter(Context mContext, List<ScheduleItem> items) {
            this.items = items;
        }

        @Override
        public AbsenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches each row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_absen2, parent, false);

            return new AbsenViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(AbsenViewHolder holder, int position) {
            ScheduleItem r = items.get(position);
            String namaHari = "";
            // Codes "1" to "7" map to day names; any other value, including an empty string, gets
            // the fallback label.
            switch (r.hari){
                case "1":
                    namaHari = "Senin";
                    break;
                case "2":
                    namaHari = "Selasa";
                    break;
                case "3":
                    namaHari = "Rabu";
                    break;
                case "4":
                    namaHari = "Kamis";
                    break;
                case "5":
                    namaHari = "Jum'at";
                    break;
                case "6":
                    namaHari = "Sabtu";
                    break;
                case "7":
                    namaHari = "Minggu";
                    break;
                default:
                    namaHari = "Tidak terdaftar";
                    break;
            }
            // Only "0", "1" and "2" set a color and status text. Any other value clears both, so a
            // recycled row keeps nothing of the previous schedule.
            switch(r.statusAbsen) {
                case "0":
                    holder.masukLayout.setBackgroundColor(getResources().getColor(R.color.color1));
                    holder.statusHistori.setText("Belum Berlangsung");
                    break;
                case "1":
                    holder.masukLayout.setBackgroundColor(getResources().getColor(R.color.color2));
                    holder.statusHistori.setText("Sedang Berlangsung");
                    break;
                case "2":
                    holder.masukLayout.setBackgroundColor(getResources().getColor(R.color.color3));
                    holder.statusHistori.setText("Sudah berakhir");
                    break;
                default:
                    holder.masukLayout.setBackground(null);
                    holder.statusHistori.setText("");
                    break;
            }

            // The QR image is requested from a remote chart service with idJadwal as its data. The
            // logo drawable shows while it loads, and Glide.with on the activity ties the load to
            // the activity's lifecycle.
            Glide.with(AbsenActivity.this).load("https://chart.googleapis.com/chart?cht=qr&chs=300x300&chl=" + r.idJadwal + "&choe=UTF-8").placeholder(R.drawable.logo).into(holder.image);
            holder.kodeData.setText("ID : "+ r.idJadwal );
            holder.namaBank.setText(r.namaKaryawan);
            holder.tanggalText.setText(
                    r.namaMapel+" ("+r.namaKelas+")"
            );
            holder.salesText.setText(r.namaKaryawan);
            holder.salesText.setText( namaHari);
            holder.weightText.setText("Jam Ke" + r.jam);
            // A new listener is made on each bind with the current row's item, so a recycled
            // holder never keeps the previous row's item.
            holder.cardDetail.setOnClickListener(new AbsenItemDetailListener(this , r));
        }

        @Override
        public int getItemCount() {
            // Reads the live list, so changes to absenList are counted on the next notify.
            return items.size();
        }
    }
}
