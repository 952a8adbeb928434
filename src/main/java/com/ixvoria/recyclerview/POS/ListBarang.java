/*
 * Lists the records of one category as a two-column grid. The category id comes from the launching
 * intent and is passed to loadBarang. loadBarang posts it with the count field to the catalog
 * server and appends each object in the returned JSON array to the list that the inner adapter
 * also holds. It then swaps the placeholder, list and empty-state layouts and shows or hides the
 * paging button. Search, paging, refresh, back and per-card taps are handled by listener objects
 * given this activity or adapter.
 */
package com.ixvoria.recyclerview.POS;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import com.bumptech.glide.Glide;

import app.session.AppConfig;
import app.listeners.item.ListBarangCloseListener;
import app.listeners.item.ListBarangDetailListener;
import app.listeners.item.ListBarangPagingListener;
import app.listeners.item.ListBarangRefreshListener;
import app.listeners.item.ListBarangSearchListener;
import app.absen.model.StudentRecord;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListBarang extends AppCompatActivity{

    public ProgressDialog progressDialog;
    public ShimmerLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Starts empty and is replaced in onCreate by the "id_kategori" intent extra.
     */
    public String categoryId="";
    /**
     * The adapter keeps this same list instance, so rows added here show up after
     * notifyDataSetChanged without passing a new list.
     */
    public List<StudentRecord> items;
    public ListBarangAdapter adapter;
    /**
     * Sent as "jumlah" on every load; no code in this class changes it from 0.
     */
    public int count=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_barang);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        categoryId = getIntent().getStringExtra("id_kategori");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        shimmerLayout = (ShimmerLayout) findViewById(R.id.shimmer_layout);
        // The shimmer keeps running until the first response, success or empty, stops it.
        shimmerLayout.startShimmerAnimation();
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        final TextView agenda = (TextView)findViewById(R.id.agenda);
        final TextView pencarian = (TextView)findViewById(R.id.pencarian);
        items = new ArrayList<>();
        adapter = new ListBarangAdapter(this,items);
        RecyclerView recyclerItems = (RecyclerView)findViewById(R.id.recycler);

        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ListBarang.this, 2, LinearLayoutManager.VERTICAL, false);
        recyclerItems.setHasFixedSize(true);
        recyclerItems.setLayoutManager(gridLayoutManager);
        recyclerItems.setNestedScrollingEnabled(true);
        recyclerItems.setAdapter(adapter);

        findViewById(R.id.pencarian).setOnClickListener(new ListBarangSearchListener(this));
        findViewById(R.id.fab).setOnClickListener(new ListBarangPagingListener(this));
        swipeRefresh.setOnRefreshListener(new ListBarangRefreshListener(this));
        findViewById(R.id.back).setOnClickListener(new ListBarangCloseListener(this));

        loadBarang(categoryId);

    }

    /**
     * The categoryId parameter shadows the field, so callers may load a category other than the
     * one stored from the intent.
     */
    public final void loadBarang(String categoryId)
    {
        progressDialog.setMessage("Loading..");
        if(!progressDialog.isShowing()) {progressDialog.show();}

        String url = AppConfig.catalogUrl + "DaftarBarang.php";
        ANRequest.PostRequestBuilder apiRequestBuilder = new ANRequest.PostRequestBuilder(url);
        //PARAMETER**********
        apiRequestBuilder.addBodyParameter("key","");
        apiRequestBuilder.addBodyParameter("jumlah",String.valueOf(count));
        apiRequestBuilder.addBodyParameter("id_kategori",categoryId);
        apiRequestBuilder.setPriority(Priority.LOW);
        ANRequest request = new ANRequest(apiRequestBuilder);
        
        JSONArrayRequestListener listener = new JSONArrayRequestListener() {

            @Override
            public void onResponse(JSONArray response) {
                // Both loading indicators are cleared before parsing, so a parse failure below
                // still leaves the screen usable.
                if(progressDialog.isShowing()) {progressDialog.dismiss();}
                swipeRefresh.setRefreshing(false);
                //GET JSON DATA or ERROR
                try {
                    // getJSONObject throws if an element is not an object; the loop then stops,
                    // and rows added before it stay in the list.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject data = response.getJSONObject(i);
                        StudentRecord item = new StudentRecord(
                                data.optString("id_toko"),
                                data.optString("nama_toko"),
                                data.optString("jumlah"),
                                data.optString("data1"),
                                data.optString("tgl"),
                                data.optString("foto"));
                        // Rows are appended, not replacing earlier ones, so a second load adds to
                        // what the list already holds.
                        items.add(item);
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
                // This local count, which shadows the field, is the adapter's total row count
                // across all loads so far, not just this reply.
                int count= adapter.getItemCount();
                // The placeholder layout ly00 is hidden after any successful response, even an
                // empty one.
                shimmerLayout.stopShimmerAnimation(); findViewById(R.id.ly00).setVisibility(View.GONE);
                // With zero rows the empty-state layout ly33 replaces the list layout ly22.
                if(count==0){
                    findViewById(R.id.ly22).setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.ly22).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                }
                // One full refresh after the loop redraws all the rows appended above.
                adapter.notifyDataSetChanged();
                // The outer scroll view is reset to the top after each load.
                findViewById(R.id.mainScrollView).scrollTo(0, 0);
                // The paging button appears only once 8 or more rows are held: 8 rows show it, 5
                // rows hide it.
                if(count>=8){
                    findViewById(R.id.fab).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.fab).setVisibility(View.GONE);
                }
            }

            //ON ERROR
            @Override
            public void onError(ANError error) {
                if(progressDialog.isShowing()) {progressDialog.dismiss();}
                swipeRefresh.setRefreshing(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(ListBarang.this);
                    builder.setMessage("Sinyal anda lemah..");
                    // Unlike the detail screen, this alert can also be dismissed with back or an
                    // outside tap.
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "oke",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
            }
        };

        request.getAsJSONArray(listener);
    }
    
    /**
     * An inner, non-static class, so it can use ListBarang.this for Glide and for its activity
     * field.
     */
    public class ListBarangAdapter extends RecyclerView.Adapter<ListBarangAdapter.ItemViewHolder> {

        public List<StudentRecord> items;
        public final ListBarang activity = ListBarang.this;
        public ListBarangAdapter(Context context,List<StudentRecord> items) {
            this.items=items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_data, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {

            // The position indexes the same list that getItemCount sizes, so it is always within
            // range during binding.
            final StudentRecord model = items.get(position);
            Glide.with(ListBarang.this)
                    .load(model.extra)
                    .error(R.drawable.eror).into(holder.imagePhoto);
            holder.textTitle.setText(model.label);
            holder.textCount.setText(model.type);
            holder.textStock.setText(model.detail);
            // Only the textRent view opens the detail; the listener gets this adapter and the
            // row's record.
            holder.textRent.setOnClickListener(new ListBarangDetailListener(this,model));

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView textCount;
            public TextView textTitle;
            public TextView textRent;
            public TextView textStock;
            public ImageView imagePhoto;
            ImageView imageLike;
            LinearLayout layoutMasuk;
            public ItemViewHolder(View itemView) {
                super(itemView);
                textCount = (TextView) itemView.findViewById(R.id.jumlah);
                textTitle = (TextView) itemView.findViewById(R.id.judul);
                imagePhoto = (ImageView) itemView.findViewById(R.id.foto);
                imageLike = (ImageView) itemView.findViewById(R.id.sukai);
                layoutMasuk = (LinearLayout) itemView.findViewById(R.id.masuk);
                textRent = (TextView) itemView.findViewById(R.id.sewa);
                textStock = (TextView) itemView.findViewById(R.id.text_stok);

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the loading dialog from staying up once the screen is no longer visible.
        if(progressDialog.isShowing()) {progressDialog.dismiss();}
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
}
