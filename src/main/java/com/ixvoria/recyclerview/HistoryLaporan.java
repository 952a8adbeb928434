/*
 * Shows a user's report history. It fetches report records as a JSON array from the
 * HalamanLaporan.php endpoint and lists them in a single-column RecyclerView. onCreate sets up the
 * views, reads the session user name and attaches the paging, date filter, refresh and close
 * listeners from app.listeners. onResume clears the list and calls loadReports, which posts
 * jumlah, username and tanggal and appends the parsed rows. The activity and HistoryAdapter share
 * one list, so each response only has to add rows and notify the adapter. A progress dialog and a
 * shimmer placeholder cover the wait.
 */
package com.ixvoria.recyclerview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import app.listeners.DateSetListener;
import app.listeners.ItemData;
import app.listeners.LaporanCloseListener;
import app.listeners.LaporanPagingListener;
import app.listeners.LaporanRefreshListener;
import app.listeners.LaporanReloadListener;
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

public class HistoryLaporan extends AppCompatActivity
{

    public ShimmerLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public TextView tanggalText;
    public HistoryAdapter adapter;
    /**
     * The same list instance is handed to HistoryAdapter, so rows added here appear once the
     * adapter is notified.
     */
    public List<ItemData> reports;
    /**
     * Sent as "jumlah" with every request. It starts at 0, and onResume sets it back to 0.
     */
    public int count = 0;
    /**
     * username comes from the session's "name" entry. tanggal is the date that onResume sends and
     * starts as an empty string.
     */
    public String username, tanggal = "";
    public ProgressDialog progressDialog;
    public SessionManager sessionManager;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_laporan);

        progressDialog = new ProgressDialog(this);
        // The dialog is cancelable, so the user can close it with Back. Nothing cancels the
        // request, so its callbacks still run and update the views.
        progressDialog.setCancelable(true);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmerAnimation();

        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();
        HashMap<String, String> user = sessionManager.getUserDetails();
        username = user.get("name");
        swipeRefresh = findViewById(R.id.swipe_refresh);
        tanggalText = findViewById(R.id.text_tanggal);

        reports =  new ArrayList<>();
        adapter = new HistoryAdapter(HistoryLaporan.this, reports);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // One span in a vertical orientation makes the grid a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(HistoryLaporan.this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.fab).setOnClickListener(new LaporanPagingListener(this));
        findViewById(R.id.filter_tanggal).setOnClickListener(new LaporanReloadListener(this));
        swipeRefresh.setOnRefreshListener(new LaporanRefreshListener(this));
        findViewById(R.id.close).setOnClickListener(new LaporanCloseListener(this));

    }

    /**
     * Binds each ItemData to a model_absen row. It keeps a reference to the list it receives
     * rather than a copy, so the activity's additions and onResume's clear act on it directly.
     */
    public class HistoryAdapter extends RecyclerView.Adapter {

        public List<ItemData> reports;

        public HistoryAdapter(Context context, List<ItemData> reports) {
            this.reports = reports;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_absen, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Each row shows the report id with an "ID : " prefix, the kd_kepegawaian value and the
         * posting date. The description and photo values held in ItemData are not shown in the
         * row.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ItemData item = reports.get(position);
            holder.title.setText("ID : " +item.idLaporan);
            holder.subtitle.setText(item.kdKepegawaian);
            holder.detail.setText(item.tglPosting);
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public TextView subtitle;
            public TextView detail;

            public ViewHolder(View itemView) {
                super(itemView);

                TextView cek = itemView.findViewById(R.id.cek);
                title = itemView.findViewById(R.id.text_nama);
                subtitle = itemView.findViewById(R.id.persentase);
                detail = itemView.findViewById(R.id.alamat);

            }
        }
    }

    /**
     * Closes the loading dialog when the screen stops. A response that arrives later dismisses it
     * only if it is still showing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page into an empty list every time the screen returns to the
        // front, using the last selected date.
        reports.clear();
        count = 0;
        loadReports(tanggal);
    }

    /**
     * Opens a date picker set to today's year, month and day. The chosen date is handled by
     * DateSetListener.
     */
    public static void showDatePicker(HistoryLaporan activity) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(activity, new DateSetListener(activity),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Shows the loading dialog, then posts jumlah (the count field), username and the given date
     * at low priority. The request is asynchronous and both callbacks update this activity's
     * views. Each call appends to reports and never clears it, so a caller that wants a fresh list
     * clears it first, as onResume does.
     */
    public final void loadReports(String date) {
        progressDialog.setMessage("Loading..");
        // The dialog is shown only if it is not already up, so overlapping loads share one dialog.
        if (!progressDialog.isShowing())
            progressDialog.show();

        String url = AppConfig.apiUrl + "HalamanLaporan.php";

        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(url);
        requestBuilder.addBodyParameter("jumlah", String.valueOf(count));
        requestBuilder.addBodyParameter("username", username);
        requestBuilder.addBodyParameter("tanggal", date);
        requestBuilder.setPriority(Priority.LOW);
        ANRequest request = new ANRequest<>(requestBuilder);
        JSONArrayRequestListener listener = new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                try {
                    // Each array element becomes one ItemData. optString does not throw on a
                    // missing key.
                    for (int i = 0; i < response.length(); i++) {

                        JSONObject jObj = response.getJSONObject(i);
                        ItemData item = new ItemData(
                                jObj.optString("id_laporan"),
                                jObj.optString("kd_kepegawaian"),
                                jObj.optString("tgl_posting_laporan"),
                                jObj.optString("keterangan_laporan"),
                                jObj.optString("foto_bukti")
                        );
                        reports.add(item);
                    }
                } catch (JSONException e) {
                    // If an element is not an object, parsing stops there. Rows added before it
                    // stay, and the views below still update.
                    e.printStackTrace();
                }
                // This local shadows the count field. It holds the number of rows now in the list,
                // not the jumlah value that was sent.
                int count = adapter.getItemCount();

                shimmerLayout.stopShimmerAnimation();
                // ly00 is hidden once a response arrives. ly22 shows when there are rows, and ly33
                // shows when the list is empty.
                findViewById(R.id.ly00).setVisibility(View.GONE);

                View view = findViewById(R.id.ly22);
                if(count == 0){
                    view.setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                }
                else {
                    view.setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                }
                // tell the adapter's observers that the data changed
                adapter.notifyDataSetChanged();
                // The fab stays hidden up to six rows and appears from seven: 6 rows leave it
                // invisible, while 7 make it visible.
                if(count <= 6) {
                    findViewById(R.id.fab).setVisibility(View.INVISIBLE);
                }
                else {
                    findViewById(R.id.fab).setVisibility(View.VISIBLE);
                }

            }

            // On failure it logs the error code, body and detail, stops the refresh spinner and
            // shows a one-button alert. The list, the shimmer and the panels are left as they
            // were.
            @Override
            public void onError(ANError anError) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.d("data1", "onError errorCode : " + anError.getErrorCode());
                Log.d("data1", "onError errorBody : " + anError.getErrorBody());
                Log.d("data1", "onError errorDetail : " + anError.getErrorDetail());

                swipeRefresh.setRefreshing(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(HistoryLaporan.this);
                builder.setMessage("Sinyal anda lemah..");
                builder.setCancelable(true);
                builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        };
        // expect a JSON array, attach the listener and queue the request
        request.getAsJSONArray(listener);
    }

}
