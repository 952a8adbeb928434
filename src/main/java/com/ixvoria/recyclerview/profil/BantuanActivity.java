/*
 * Lists help topics fetched from the server with a POST request that sends the search box text as
 * "key", and shows them in a ListView through a SimpleAdapter. loadBantuan empties the current
 * rows, shows the refresh spinner and a blocking progress dialog, and sends the request. Its
 * response fills dataList and itemCount, and updateList then swaps the shimmer placeholder for
 * either the list or the empty panel. Pull-to-refresh, scrolling, typing, touches on the search
 * box and the close button are each handled by a separate listener class that receives this
 * activity and can reach its public fields.
 */
package com.ixvoria.recyclerview.profil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.session.AppConfig;
import c.c.a.ui.BantuanBackListener;
import c.c.a.ui.BantuanItemClickListener;
import c.c.a.ui.BantuanRefreshListener;
import c.c.a.ui.BantuanScrollListener;
import c.c.a.ui.BantuanTextWatcher;
import c.c.a.ui.BantuanTouchListener;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BantuanActivity extends AppCompatActivity {
/**
 * updateList makes exactly one of these three panels visible: loading shimmer, filled list or
 * empty message.
 */
public LinearLayout layoutLoading, layoutList, layoutEmpty;
    /**
     * Every row map holds the same three keys that updateList binds. The adapter reads this list
     * directly, so clearing it also empties what an attached adapter shows.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    public ProgressDialog progressDialog;
    /**
     * Row count from the last response. Zero or less selects the empty panel.
     */
    public int itemCount = 0;
    public EditText searchInput;
    public ShimmerLayout shimmerLayout;
    public ListView listView;
    public SwipeRefreshLayout swipeRefresh;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bantuan);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        // The shimmer runs until the first updateList stops it. A later reload does not restart it
        // or show the loading panel again.
        shimmerLayout.startShimmerAnimation();
        progressDialog = new ProgressDialog(this);
        // Because the dialog cannot be cancelled, Back cannot hide it during a load. Only a
        // response, an error or onStop dismisses it.
        progressDialog.setCancelable(false);
        searchInput = findViewById(R.id.pencarian);
        layoutLoading = findViewById(R.id.ly);
        layoutList = findViewById(R.id.ly1);
        layoutEmpty = findViewById(R.id.ly2);
        listView = findViewById(R.id.list_item);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        // The first load runs before the listeners are attached and uses the search box's initial
        // text as the key.
        loadBantuan();
        findViewById(R.id.close).setOnClickListener(new BantuanBackListener(BantuanActivity.this));
        swipeRefresh.setOnRefreshListener(new BantuanRefreshListener(BantuanActivity.this));
        listView.setOnScrollListener(new BantuanScrollListener(BantuanActivity.this));
        searchInput.addTextChangedListener(new BantuanTextWatcher(BantuanActivity.this));
        searchInput.setOnTouchListener(new BantuanTouchListener(BantuanActivity.this));
    }

    /**
     * Starts one fetch and returns at once. The rows and panels change later, in the response or
     * error callback below.
     */
    public final void loadBantuan() {
        // The spinner, cleared rows and detached adapter show the old results as gone while the
        // request is in flight.
        swipeRefresh.setRefreshing(true);
        dataList.clear();
        itemCount = 0;
        listView.setAdapter(null);
        progressDialog.setMessage("Memuat Tampilan . .");
        // The guard avoids calling show on a dialog that an earlier, still pending load already
        // opened.
        if (!progressDialog.isShowing())
            progressDialog.show();

        String url = AppConfig.utamaJsonUrl + "HalamanBantuan.php";
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(url);
        requestBuilder.addBodyParameter("tag", "listbantuan");
        // The key is read at call time, so each reload filters by whatever the search box holds at
        // that moment.
        requestBuilder.addBodyParameter("key", searchInput.getText().toString());
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = requestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONArray array = response.optJSONArray("result");
                    // Replaces the rows, so overlapping reloads (a touch that clears the search) don't add up.
                    dataList.clear();
                    itemCount = 0;
                    // itemCount rises once per row added to dataList, so it equals dataList.size()
                    // after the loop; updateList branches on it. No "result" array counts as no rows.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        // getJSONObject throws if an element is not an object. The catch below
                        // then skips updateList, leaving the rows added so far without an adapter
                        // and only stopping the spinner.
                        JSONObject data = array.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        itemCount++;
                        // optString gives an empty string for a missing field, so every map still
                        // has all three keys the adapter expects.
                        map.put("id_bantuan", data.optString("id_bantuan"));
                        map.put("judul_bantuan", data.optString("judul_bantuan"));
                        map.put("deskrispi_bantuan_detail", data.optString("deskrispi_bantuan_detail"));
                        dataList.add(map);
                    }
                    updateList(BantuanActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    swipeRefresh.setRefreshing(false);
                }
            }
            @Override
            public void onError(ANError anError) {
                swipeRefresh.setRefreshing(false);
                Log.d("data1", "onError errorCode : " + anError.getErrorCode());
                Log.d("data1", "onError errorBody : " + anError.getErrorBody());
                Log.d("data1", "onError errorDetail : " + anError.getErrorDetail());
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // For status 400 the server's JSON body supplies the "message" shown in the alert.
                // A body that is not JSON shows no dialog at all.
                if (anError.getErrorCode() == 400) {
                    try {
                        JSONObject result = new JSONObject(anError.getErrorBody());
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BantuanActivity.this);
                        alertDialogBuilder.setMessage(result.optString("message"));
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("Oke",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } catch (JSONException ex) {
                    }
                } else {
                    // Any other error code gets the same fixed message, whatever the cause.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BantuanActivity.this);
                    alertDialogBuilder.setMessage("Sinyal anda lemah..");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("Oke",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Closing the dialog here keeps it from outliving the visible activity. A callback that
     * arrives later finds it hidden, and its isShowing checks skip the dismiss.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Static and given the activity, so code outside this class can call it with that activity.
     * Example: a response with 3 rows leaves itemCount at 3 and shows the list, while 0 rows shows
     * the empty panel but still attaches an adapter over the empty list.
     */
    public static void updateList(BantuanActivity activity) {
        if (activity.itemCount <= 0) {
            activity.shimmerLayout.stopShimmerAnimation();
            activity.layoutLoading.setVisibility(View.GONE);
            activity.layoutList.setVisibility(View.GONE);
            activity.layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            activity.shimmerLayout.stopShimmerAnimation();
            activity.layoutLoading.setVisibility(View.GONE);
            activity.layoutList.setVisibility(View.VISIBLE);
            activity.layoutEmpty.setVisibility(View.GONE);
        }
        // The key array and id array pair up by index: id_bantuan to id_judul, judul_bantuan to
        // judul, and the detail text to deskripsi. Both arrays must keep the same length and
        // order.
        ListAdapter adapter = new SimpleAdapter(activity, activity.dataList, R.layout.list_satuan,
                new String[]{"id_bantuan", "judul_bantuan", "deskrispi_bantuan_detail"},
                new int[]{R.id.id_judul, R.id.judul, R.id.deskripsi});
        activity.listView.setAdapter(adapter);
        // The click listener is set again with each new adapter, and receives the activity so it
        // can reach dataList.
        activity.listView.setOnItemClickListener(new BantuanItemClickListener(activity));
        // This stops the spinner that loadBantuan turned on.
        activity.swipeRefresh.setRefreshing(false);
    }
    /**
     * A static entry point that only runs loadBantuan on the given activity.
     */
    public static void reload(BantuanActivity activity) {
        activity.loadBantuan();
    }

}
