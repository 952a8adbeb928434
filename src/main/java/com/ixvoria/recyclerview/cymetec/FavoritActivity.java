/*
 * Shows every row of the local barang table as a one-column list, with cards that load a picture
 * and carry quantity and remove buttons. onCreate sets up the views and hands listener objects a
 * reference to the activity, then calls loadFavorites. loadFavorites rebuilds the list from a
 * fresh query each time it runs. It also rebuilds the summary text and switches between the
 * placeholder, the list and the empty view. The adapter reads the same items list that the
 * activity fills, so both must be kept in step through notifyDataSetChanged.
 */
package com.ixvoria.recyclerview.cymetec;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import app.absen.model.ScheduleRecord;

import app.cymetec.FavoritBackClickListener;
import app.cymetec.FavoritDecrementListener;
import app.cymetec.FavoritOrderClickListener;
import app.cymetec.FavoritRefreshListener;
import app.cymetec.IncrementQuantityListener;
import app.cymetec.RemoveFavoriteListener;

import app.session.DatabaseHelper;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoritActivity extends AppCompatActivity {
    public ShimmerLayout shimmerLayout;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public FavoritAdapter adapter;
    public List<ScheduleRecord> items;
    /**
     * Static, so all instances of this class share it, and each onCreate replaces it with a helper
     * bound to the newest activity.
     */
    public static DatabaseHelper dbHelper;
    /**
     * Built by loadFavorites with one block per row holding code, name and quantity, for example
     * "\n \nKode barang : 7\nNama barang : X\nJumlah barang : 3 pcs".
     */
    public String summary = "\n";
    public Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorit);

        dbHelper   = new DatabaseHelper(this);

        // The light status bar flag only exists from API 23, so it is guarded; the colour call
        // below is not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));

        progressDialog               = new ProgressDialog(FavoritActivity.this);
        // Cancelable, so the user can dismiss the dialog while a load is running.
        progressDialog.setCancelable(true);

        shimmerLayout                = findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmerAnimation();

        swipeRefresh                 = findViewById(R.id.swipe_refresh);
        items                        = new ArrayList<>();
        // An adapter over the still-empty list is attached at once so the RecyclerView has one
        // before data arrives; loadFavorites later swaps in a new one.
        adapter                      = new FavoritAdapter(this, items);
        recyclerView                 = findViewById(R.id.recycler);
        // A vertical grid with a span count of 1 lays cards out as a single-column list.
        GridLayoutManager gridLayout = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new FavoritRefreshListener(this));

        findViewById(R.id.back).setOnClickListener(new FavoritBackClickListener(this));
        findViewById(R.id.kirim).setOnClickListener(new FavoritOrderClickListener(this));

        loadFavorites();
    }

    public final void loadFavorites() {

        // Reset first, otherwise each reload would append every row to the previous summary again.
        summary = "\n";
        progressDialog.setMessage("Loading..");
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The list is emptied and the adapter detached before the requery, so the view never binds
        // positions while the list is being refilled.
        items.clear();
        recyclerView.setAdapter(null);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        cursor = db.rawQuery(
                "SELECT * FROM barang",
                null
        );

        String[] resultRows = new String[cursor.getCount()];
        cursor.moveToFirst();

        // Rows are read by position from 0 to count minus 1, so an empty table leaves both items
        // and summary empty; column indices follow the table's column order because the query uses
        // SELECT *.
        for(int i=0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            summary += "\n \nKode barang : " + cursor.getString(0) + "\nNama barang : " + cursor.getString(1) + "\nJumlah barang : " + cursor.getString(4)+" pcs";
            ScheduleRecord item = new ScheduleRecord(
                    cursor.getString(0), // id produk
                    cursor.getString(1), // nama produk
                    cursor.getString(2), // foto produk
                    cursor.getString(3), // harga produk
                    cursor.getString(4)  // jumlah order
            );
            items.add(item);
        }
        // A new adapter over the same list is attached, and notifyDataSetChanged makes it draw the
        // refilled rows.
        adapter = new FavoritAdapter(FavoritActivity.this, items);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Exactly one panel ends up visible: ly22 when there are rows, ly33 when there are none;
        // ly00 is hidden in both cases.
        if(adapter.getItemCount() == 0){

            shimmerLayout.stopShimmerAnimation();

            findViewById(R.id.ly00).setVisibility(View.GONE);
            findViewById(R.id.ly22).setVisibility(View.GONE);
            findViewById(R.id.ly33).setVisibility(View.VISIBLE);

        } else {

            shimmerLayout.stopShimmerAnimation();

            findViewById(R.id.ly00).setVisibility(View.GONE);
            findViewById(R.id.ly22).setVisibility(View.VISIBLE);
            findViewById(R.id.ly33).setVisibility(View.GONE);

        }

        // Runs on both paths: it scrolls back to the top, stops the swipe spinner and closes the
        // dialog opened at the start.
        findViewById(R.id.mainScrollView).scrollTo(0, 0);
        swipeRefresh.setRefreshing(false);
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    public class FavoritAdapter extends RecyclerView.Adapter<FavoritAdapter.FavoritViewHolder> {
        public List<ScheduleRecord> items;
        /**
         * Gives the listeners built in onBindViewHolder, which receive the adapter, a route back
         * to the enclosing activity.
         */
        public final FavoritActivity activity = FavoritActivity.this;

        @Override
        public FavoritActivity.FavoritAdapter.FavoritViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_data4, parent, false);
            return new FavoritActivity.FavoritAdapter.FavoritViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FavoritActivity.FavoritAdapter.FavoritViewHolder holder, final int position) {

            ScheduleRecord item = items.get(position);
            // item.type is used as the image source; if loading fails, R.drawable.eror is shown.
            Glide.with(FavoritActivity.this)
                    .load(item.type)
                    .error(R.drawable.eror)
                    .into(holder.photoView);

            // Title, price and quantity come from label, detail and extra in that order.
            holder.titleView.setText(item.label);
            holder.priceView.setText(item.detail);
            holder.quantityView.setText(item.extra);
            // New listeners are built on every bind with this row's record, so a recycled holder
            // never keeps acting on the row it showed before.
            holder.minusButton.setOnClickListener(new FavoritDecrementListener(this, item));
            holder.addButton.setOnClickListener(new IncrementQuantityListener(this, item));
            holder.deleteButton.setOnClickListener(new RemoveFavoriteListener(this, item));

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the caller's list object itself, so the activity's clear and add calls become
         * visible here after a notify.
         */
        public FavoritAdapter(Context context, List<ScheduleRecord> items) {
            this.items = items;
        }

        public class FavoritViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, priceView, quantityView, addButton, minusButton;
            public ImageView deleteButton, photoView;

            /**
             * Child views are looked up once per holder and then reused across every bind.
             */
            public FavoritViewHolder(View itemView) {
                super(itemView);
                addButton      = itemView.findViewById(R.id.tambah);
                minusButton    = itemView.findViewById(R.id.kurang);
                titleView      = itemView.findViewById(R.id.judul);
                photoView      = itemView.findViewById(R.id.foto);
                deleteButton   = itemView.findViewById(R.id.hapus);
                quantityView   = itemView.findViewById(R.id.qty);
                RelativeLayout utama = itemView.findViewById(R.id.masuk);
                priceView      = itemView.findViewById(R.id.text_harga);
            }
        }
    }

}
