/*
 * Lists every row of the local tugas table in a two-column grid and rebuilds that list each time
 * loadTasks runs; onCreate calls it once, and the swipe-refresh and back listeners it registers
 * receive this activity. loadTasks reads the rows into items, puts a fresh adapter on the grid,
 * then switches between loading, content and empty layouts. Each bound card queries tugas again by
 * its record's code to pick one of two icons, and the card and its icon hand the record to the
 * detail and delete listeners. The cursor and rowIds fields are shared by loadTasks and the
 * adapter, so each query overwrites the last one's values.
 */
package com.ixvoria.recyclerview.alratec;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.absen.model.ScheduleRecord;
import app.alratec.listeners.PengingatBackClickListener;
import app.alratec.listeners.PengingatDeleteClickListener;
import app.alratec.listeners.PengingatDetailClickListener;
import app.alratec.listeners.PengingatRefreshListener;
import app.session.DatabaseHelper;

import com.bumptech.glide.Glide;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

public class PengingatActivity extends AppCompatActivity{

    public ProgressDialog progressDialog;
    public ShimmerLayout shimmerLayout;
    /**
     * Shared by the activity and its adapter; each onCreate replaces it with a helper bound to the
     * new activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static DatabaseHelper dbHelper;
    /**
     * Reused by every query in this class, both the full load and the per-card lookups.
     */
    public Cursor cursor;
    /**
     * Only its length is read, as the row count of the most recent query.
     */
    public String[] rowIds;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * The list the adapter shows; loadTasks clears and refills this same object, never a new one.
     */
    public List<ScheduleRecord> items;

    /**
     * Replaced on each loadTasks call, so the grid always ends up with the newest instance.
     */
    public PengingatAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengingat);
        dbHelper = new DatabaseHelper(this);
        // The light status bar flag exists only from API 23; it gives dark icons that stay visible
        // on the white bar set below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        shimmerLayout = (ShimmerLayout)findViewById(R.id.shimmer_layout);
        // The shimmer placeholder runs until loadTasks reaches its layout switch.
        shimmerLayout.startShimmerAnimation();
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        items = new ArrayList<>();
        adapter = new PengingatAdapter(this, items);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(new PengingatRefreshListener(this));
        findViewById(R.id.back).setOnClickListener(new PengingatBackClickListener(this));
        loadTasks();
    }
    /**
     * Fills items synchronously from tugas and shows the result; it is safe to call again, because
     * the list is cleared first and the spinner and dialog are reset at the end.
     */
    public final void loadTasks(){
        progressDialog.setMessage("Loading..");
        if (!progressDialog.isShowing())
            progressDialog.show();
            // The grid is detached from the adapter before its list is emptied and refilled, and
            // reattached once the rows are read.
            items.clear();
            recyclerView.setAdapter(null);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Columns are read by position 0 to 4, so tugas needs at least five columns, passed in
            // that order to ScheduleRecord.
            cursor = db.rawQuery("SELECT * FROM tugas", null);
            rowIds = new String[cursor.getCount()];
            cursor.moveToFirst();
            // moveToPosition(i) picks each row; an empty cursor gives a count of 0, so the loop
            // never runs and items stays empty.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                ScheduleRecord item = new ScheduleRecord(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4)
                );
                items.add(item);
            }
            // The strings are already copied into records, so the cursor can be closed before the
            // list is shown.
            cursor.close();

        adapter = new PengingatAdapter(this, items);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // No rows shows ly33 and hides ly22, and one or more rows does the reverse; in both cases
        // the shimmer stops and ly00 is hidden.
        if (adapter.getItemCount() == 0) {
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
        // Returns to the top and ends the swipe-refresh spinner, whether the load came from
        // onCreate or a pull.
        findViewById(R.id.mainScrollView).scrollTo(0, 0);
        swipeRefresh.setRefreshing(false);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Binds ScheduleRecord items to model_data2 cards; it reads the activity's static dbHelper and
     * writes the activity's cursor and rowIds fields.
     */
    public class PengingatAdapter extends RecyclerView.Adapter<PengingatAdapter.PengingatViewHolder> {
        public PengingatActivity activity = PengingatActivity.this;
        public List<ScheduleRecord> items;

        /**
         * Keeps the list by reference, so changes loadTasks makes to items are what this adapter
         * counts and binds.
         */
        public PengingatAdapter(Context context, List<ScheduleRecord> items) {
            this.items = items;
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        @NonNull
        @Override
        public PengingatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_data2, parent, false);
            return new PengingatViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull PengingatViewHolder viewHolder, int position) {
            ScheduleRecord record = items.get(position);
            // For each bound card, counts tugas rows whose id_soal equals record.code: a count
            // above 0 shows the bell icon and 0 shows notif.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM tugas WHERE id_soal=?", new String[]{String.valueOf(record.code)});
            rowIds = new String[cursor.getCount()];
            cursor.close();
            if (rowIds.length != 0) {
                viewHolder.likeImage.setImageDrawable(getResources().getDrawable(R.drawable.bell));
            } else {
                viewHolder.likeImage.setImageDrawable(getResources().getDrawable(R.drawable.notif));
            }
            // The photo always loads the bell drawable, falling back to the logo if that load
            // fails.
            Glide.with(PengingatActivity.this).load(R.drawable.bell).error(R.drawable.logo).into(viewHolder.photoImage);
            viewHolder.titleText.setText(record.label);
            viewHolder.countText.setText(record.type);
            viewHolder.stockText.setText(record.extra);
            // A fixed label, set the same on every card.
            viewHolder.limitText.setText("Tipe tugas :");

            // Both listeners are set again on every bind, so a recycled holder acts on the record
            // it now shows.
            viewHolder.likeImage.setOnClickListener(new PengingatDeleteClickListener(this, record));
            viewHolder.enterLayout.setOnClickListener(new PengingatDetailClickListener(this, record));
        }
        public class PengingatViewHolder extends RecyclerView.ViewHolder {
            public ImageView photoImage;
            public TextView titleText, countText, stockText, limitText;
            public ImageView likeImage;
            public RelativeLayout enterLayout;
            public PengingatViewHolder(View view) {
                super(view);
                countText = view.findViewById(R.id.jumlah);
                titleText = view.findViewById(R.id.judul);
                photoImage = view.findViewById(R.id.foto);
                likeImage = view.findViewById(R.id.sukai);
                enterLayout = view.findViewById(R.id.masuk);
                stockText = view.findViewById(R.id.text_stok);
                limitText = view.findViewById(R.id.text_batas);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
