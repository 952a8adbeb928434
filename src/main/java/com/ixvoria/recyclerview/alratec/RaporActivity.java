/*
 * Shows one page of score records fetched from a server in a single-column list, filtered by the
 * search text and the logged-in user's name. loadRapor posts the tag, count, search key and
 * username, replaces items with the parsed JSON array, then sets the loading, content and empty
 * layouts and the two paging buttons. tag, count and the search text are read again on every call,
 * so their values at that moment decide which page and filter are requested. The listeners
 * registered in onCreate each receive this activity. A failed request leaves the list and layouts
 * as they were and shows an alert.
 */
package com.ixvoria.recyclerview.alratec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.bumptech.glide.Glide;

import app.alratec.listeners.RaporPagePrevClickListener;
import app.alratec.listeners.RaporPageNextClickListener;
import app.alratec.listeners.RaporCloseClickListener;
import app.alratec.listeners.RaporResetClickListener;
import app.alratec.listeners.RaporRefreshListener;
import app.alratec.listeners.RaporSettingToggleListener;
import app.alratec.listeners.RaporTabSelectedListener;
import app.session.AppConfig;
import app.session.SessionManager;
import c.c.a.model.KuisItem;

import com.google.android.material.tabs.TabLayout;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaporActivity extends AppCompatActivity{

    public ProgressDialog progressDialog;

    public ShimmerLayout shimmerLayout;

    public TabLayout tabLayout;

    public EditText searchField;

    public CardView searchCard;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * The same list object is held by the adapter for the activity's whole life, since adapter is
     * never replaced.
     */
    public List<KuisItem> items;

    public RaporAdapter adapter;

    /**
     * Sent as the tag parameter; onCreate starts it as lihat_nilai.
     */
    public String tag;
    /**
     * The session's name entry, sent as username with every load.
     */
    public String username;
    /**
     * Sent as jumlah and also decides the previous-page button: below 8 it is hidden, from 8 up it
     * is shown.
     */
    public int count = 0;

    public SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapor);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        // Keeps the keyboard closed on entry even though the layout holds a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(getApplicationContext());
        // Runs before getUserDetails, so the session is checked before its name is read.
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        username = user.get("name");
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        shimmerLayout = (ShimmerLayout)findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmerAnimation();
        searchField = (EditText)findViewById(R.id.pencarian);
        searchCard = (CardView)findViewById(R.id.card_pencarian); 
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        items = new ArrayList<>();
        adapter = new RaporAdapter(this, items);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // One column, so each record takes a full row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        // Must be set before loadRapor below, which sends it.
        tag = "lihat_nilai";
        // Every listener is given this activity, so it can reach its public fields and loading
        // methods.
        findViewById(R.id.carikuy).setOnClickListener(new RaporResetClickListener(this));
        findViewById(R.id.fab).setOnClickListener(new RaporPageNextClickListener(this));
        findViewById(R.id.back).setOnClickListener(new RaporCloseClickListener(this));
        findViewById(R.id.fab2).setOnClickListener(new RaporPagePrevClickListener(this));
        findViewById(R.id.img_setting).setOnClickListener(new RaporSettingToggleListener(this));
        swipeRefresh.setOnRefreshListener(new RaporRefreshListener(this));
        tabLayout.addOnTabSelectedListener(new RaporTabSelectedListener(this));
        // The first load runs with count 0 and whatever the search field holds, normally empty.
        loadRapor();
    }
    /**
     * Shows the loading dialog, posts the request and returns at once; the list and layouts change
     * only when the listener below is called.
     */
    public void loadRapor(){
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing())
            progressDialog.show();
        // The endpoint is the AppConfig.soalJsonUrl base followed by HalamanRapor.php.
        String url = AppConfig.soalJsonUrl+"HalamanRapor.php";
        ANRequest.PostRequestBuilder req = new ANRequest.PostRequestBuilder<>(url);
        req.addBodyParameter("tag", tag);
        req.addBodyParameter("jumlah", String.valueOf(count));
        // The current search text; an empty field sends an empty key.
        req.addBodyParameter("key", searchField.getText().toString());
        req.addBodyParameter("username", username);
        req.setPriority(Priority.LOW);
        ANRequest request = new ANRequest<>(req);
        JSONArrayRequestListener listener = new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                // Cleared before parsing, so a response replaces the list instead of adding to it.
                items.clear();
                // org.json optString gives an empty string for a missing key, so absent fields
                // become empty text rather than failures; if a JSONException occurs, the records
                // parsed before it stay in items.
                try{
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        KuisItem element = new KuisItem(jsonObject.optString("id_soal"),
                                jsonObject.optString("judul_soal"),
                                jsonObject.optString("deskripsi"),
                                jsonObject.optString("foto"),
                                jsonObject.optString("status"),
                                jsonObject.optString("tanggal"),
                                jsonObject.optString("nilai"));
                        items.add(element);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Read after the list is refilled, because the adapter holds this same list; it
                // drives both the layout choice and the paging buttons.
                final int itemCount = adapter.getItemCount();
                shimmerLayout.stopShimmerAnimation();
                findViewById(R.id.ly00).setVisibility(View.GONE);
                View enterLayout = findViewById(R.id.ly22);
                // An empty response shows ly33 and hides ly22; any records show ly22 and hide
                // ly33.
                if (itemCount == 0) {
                    enterLayout.setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                } else {
                    enterLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                }
                // The adapter is told of the change after the layouts are set, redrawing rows from
                // the refilled list.
                adapter.notifyDataSetChanged();
                findViewById(R.id.mainScrollView).scrollTo(0, 0);
                // fab shows only when more than 6 records came back, and fab2 only when count is 8
                // or more. For example, count 0 with 7 records shows fab and hides fab2, while
                // count 8 with 3 records hides fab and shows fab2.
                if (count < 8) {
                    if (itemCount <= 6) {
                        findViewById(R.id.fab).setVisibility(View.INVISIBLE);
                    } else {
                        findViewById(R.id.fab).setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.fab2).setVisibility(View.INVISIBLE);
                } else {
                    if (itemCount <= 6) {
                        findViewById(R.id.fab).setVisibility(View.INVISIBLE);
                    } else {
                        findViewById(R.id.fab).setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.fab2).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ANError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                Log.d("data1", "onError errorCode : " + error.getErrorCode());
                Log.d("data1", "onError errorBody : " + error.getErrorBody());
                Log.d("data1", "onError errorDetail : " + error.getErrorDetail());
                AlertDialog.Builder builder = new AlertDialog.Builder(RaporActivity.this);
                builder.setMessage("Sinyal anda lemah..");
                builder.setCancelable(true);
                builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        };
        // Sends the request; the outcome is delivered only through the listener above.
        request.getAsJSONArray(listener);
    }

    /**
     * A static entry point to loadRapor for code outside this class.
     */
    public static void reload(RaporActivity activity) {
        activity.loadRapor();
    }

    public class RaporAdapter extends RecyclerView.Adapter<RaporAdapter.RaporViewHolder> {
        public List<KuisItem> items;

        /**
         * Keeps the list by reference, so whatever loadRapor puts in items is what this adapter
         * counts.
         */
        public RaporAdapter(Context context, List<KuisItem> items) {
            this.items = items;
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        @NonNull
        @Override
        public RaporViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_peminjaman, parent, false);
            return new RaporViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull RaporViewHolder viewHolder, int position) {
            KuisItem element = items.get(position);
            // The return layout and like icon are hidden on every bind, so recycled rows never
            // show them.
            viewHolder.returnLayout.setVisibility(View.GONE);
            // text4 is the Glide load source, with the logo shown if loading fails.
            Glide.with(RaporActivity.this).load(element.text4).error(R.drawable.logo).into(viewHolder.imageView);
            // A fixed label, with text7 shown in the field next to it.
            viewHolder.timeText.setText("Nilai : ");
            viewHolder.endDateText.setText(element.text7);
            viewHolder.shippingStatusText.setText(element.text5);
            viewHolder.idText.setText(element.text2);
            viewHolder.categoryText.setText(element.text3);
            viewHolder.dateText.setText(element.text6);
            viewHolder.likeImage.setVisibility(View.GONE);
        }    
        public class RaporViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public ImageView likeImage;
            public TextView idText, categoryText, dateText, timeText, endDateText, shippingStatusText;
            public RelativeLayout returnLayout;

            public RaporViewHolder(View view) {
                super(view);
                idText = view.findViewById(R.id.text_id_peminjaman);
                categoryText = view.findViewById(R.id.text_kategori2);
                dateText = view.findViewById(R.id.text_tanggal2);
                returnLayout = view.findViewById(R.id.textKembalikan);
                imageView = view.findViewById(R.id.gambar);
                likeImage = view.findViewById(R.id.sukai);
                timeText = view.findViewById(R.id.text_waktu2);
                endDateText = view.findViewById(R.id.text_tgl_selesai);
                shippingStatusText = view.findViewById(R.id.text_statuspengiriman2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
