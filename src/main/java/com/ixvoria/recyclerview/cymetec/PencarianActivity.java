/*
 * Lists items in a two-column grid, fetched from the server by category and search text, and marks
 * each item that also exists in the local "barang" table. onCreate sets up the views, the items
 * list shared with the adapter, and listener classes that receive this activity, then fetches the
 * first batch. loadItems posts the search text, itemLimit and a category id, then appends every
 * returned object to items. It then switches between the loading, list and empty layouts. The
 * static dbHelper is used by updateCount, which shows the local row count as a badge on each
 * resume, and by the adapter, which queries the table for every bound row.
 */
package com.ixvoria.recyclerview.cymetec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import app.absen.model.StudentRecord;
import app.cymetec.SearchClearListener;
import app.cymetec.SearchEditorActionListener;
import app.cymetec.SearchFavoritClickListener;
import app.cymetec.SearchItemClickListener;
import app.cymetec.SearchFavoritToggleListener;
import app.cymetec.SearchNextPageListener;
import app.cymetec.SearchRefreshListener;
import app.cymetec.SearchTextWatcher;
import app.session.AppConfig;
import app.session.DatabaseHelper;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PencarianActivity extends AppCompatActivity {
    public ShimmerLayout shimmerLayout;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefresh;
    public List<StudentRecord> items;
    public StoreAdapter adapter;
    public EditText searchInput;
    public Cursor cursor;
    public String[] resultRows;
    public TextView agendaText;
    /**
     * Static, so each new instance's onCreate replaces it, and the adapter reads it through the
     * class.
     */
    public static DatabaseHelper dbHelper;

    /**
     * Overwritten in onCreate by the intent extra, which is null when the extra is absent.
     */
    public String categoryId = "";
    /**
     * Sent as the "jumlah" parameter; it starts at 0 and nothing in this class changes it.
     */
    public int itemLimit = 0;

    /**
     * code is sent as "id_kategori". The search text is read when the call is made, so typing
     * afterwards does not change a request already built.
     */
    public final void loadItems(String code) {
        progressDialog.setMessage("Loading..");
        if (!progressDialog.isShowing())
            progressDialog.show();
        String ke = AppConfig.utamaJsonUrl + "DaftarBarang.php";
        ANRequest.PostRequestBuilder mBuild = new ANRequest.PostRequestBuilder<>(ke);
        String bCek = searchInput.getText().toString();
        mBuild.addBodyParameter("key", bCek);
        String lCek = String.valueOf(itemLimit);
        mBuild.addBodyParameter("jumlah", lCek);
        mBuild.addBodyParameter("id_kategori", code);
        mBuild.setPriority(Priority.LOW);

        ANRequest apiRequest = new ANRequest<>(mBuild);
        JSONArrayRequestListener jsonArrayRequestListener = new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefresh.setRefreshing(false);
                try {
                    // Appends without clearing, so repeated calls accumulate rows; a malformed
                    // element stops the loop but keeps the items added before it.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        StudentRecord item = new StudentRecord(
                                jsonObject.optString("id_toko"),
                                jsonObject.optString("nama_toko"),
                                jsonObject.optString("jumlah"),
                                jsonObject.optString("data1"),
                                jsonObject.optString("tgl"),
                                jsonObject.optString("foto"));
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // count covers the whole list, earlier batches included: 8 rows from a first call
                // plus 0 from a second still shows the list, not the empty layout.
                int count = adapter.getItemCount();
                shimmerLayout.stopShimmerAnimation();
                // The placeholder layout is hidden after any successful reply, then either the
                // list layout or the empty-result layout is shown.
                findViewById(R.id.ly00).setVisibility(View.GONE);
                View v = findViewById(R.id.ly22);
                if (count == 0) {
                    v.setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                }
                // Needed because items was changed directly; the adapter holds the same list
                // object.
                adapter.notifyDataSetChanged();
                findViewById(R.id.mainScrollView).scrollTo(0,0);
                findViewById(R.id.mainScrollView).scrollTo(0,0);
                // The next-page button appears only from 8 rows up: 7 rows hide it, 8 rows show
                // it.
                if (count >= 8) {
                    findViewById(R.id.fab).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.fab).setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefresh.setRefreshing(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(PencarianActivity.this);
                builder.setMessage("Sinyal anda lemah..");
                builder.setCancelable(true);
                builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        };
        apiRequest.getAsJSONArray(jsonArrayRequestListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pencarian);
        dbHelper = new DatabaseHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        Intent inten5 = getIntent();
        categoryId = inten5.getStringExtra("id_kategori");
        progressDialog = new ProgressDialog(this);
        // Cancellable, so the user can close it while waiting; the reply still arrives and updates
        // the list.
        progressDialog.setCancelable(true);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        // Keeps running until the first successful reply stops it.
        shimmerLayout.startShimmerAnimation();
        swipeRefresh = findViewById(R.id.swipe_refresh);
        agendaText = findViewById(R.id.agenda);
        searchInput = findViewById(R.id.pencarian);
        // Done before the text watcher below is attached, so clearing the box does not trigger
        // that listener, and the first request sends an empty key.
        searchInput.setText("");
        items = new ArrayList<>();
        adapter = new StoreAdapter(this, items);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.img_setting).setOnClickListener(new SearchFavoritClickListener(this));
        findViewById(R.id.fab).setOnClickListener(new SearchNextPageListener(this));
        swipeRefresh.setOnRefreshListener(new SearchRefreshListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnTouchListener(new SearchClearListener(this));
        // First fetch, sent with itemLimit 0 and an empty key.
        loadItems(categoryId);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Shows the number of rows in the local "barang" table as a badge.
    public final void updateCount() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Any database error is swallowed and leaves the badge as it was.
        try {
            String backgroundColumnQuery = "SELECT * FROM barang";
            cursor = db.rawQuery(backgroundColumnQuery, null);
            cursor.moveToFirst();
            int ttt;
            // The loop only steps through the rows, so ttt ends equal to the row count: 3 rows
            // give 3 and the badge shows "3", while no rows give 0 and the badge is hidden.
            for (ttt = 0; ttt < cursor.getCount(); ttt++) {
                cursor.moveToPosition(ttt);
            }
            cursor.close();
            if (ttt == 0) {
                agendaText.setVisibility(View.GONE);
            } else
            {
                agendaText.setVisibility(View.VISIBLE);
                agendaText.setText(String.valueOf(ttt));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the badge reflects the table's current size each
        // time.
        updateCount();
    }

    /**
     * Binds the items list shared with the activity; the per-row listeners receive this adapter,
     * and activity gives them the enclosing screen.
     */
    public class StoreAdapter extends RecyclerView.Adapter {
        public List<StudentRecord> items;
        public final PencarianActivity activity = PencarianActivity.this;

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView jumlahText, judulText, stokText;
            public ImageView fotoImage, sukaiImage;
            public LinearLayout masukLayout;

            public ItemViewHolder(View view) {
                super(view);
                jumlahText = view.findViewById(R.id.jumlah);
                judulText = view.findViewById(R.id.judul);
                fotoImage = view.findViewById(R.id.foto);
                sukaiImage = view.findViewById(R.id.sukai);
                masukLayout = view.findViewById(R.id.masuk);
                stokText = view.findViewById(R.id.text_stok);
            }
        }

        /**
         * Stores the list by reference, so rows appended by loadItems appear after
         * notifyDataSetChanged.
         */
        public StoreAdapter(Context context, List<StudentRecord> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_data, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final StudentRecord item = items.get(position);
            // Runs one query by item.code for each bind. Only the match count matters, so
            // resultRows is sized to it and never filled: one or more matches show the shop2 icon,
            // none show shop.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String nativeColumnQuery = "SELECT * FROM barang WHERE id_barang=?";
            cursor = db.rawQuery(nativeColumnQuery, new String[]{item.code});
            resultRows = new String[cursor.getCount()];
            cursor.close();

            if (resultRows.length != 0) {
                viewHolder.sukaiImage.setImageDrawable(getResources().getDrawable(R.drawable.shop2));
            } else
            {
                viewHolder.sukaiImage.setImageDrawable(getResources().getDrawable(R.drawable.shop));
            }
            // When the image cannot be loaded, the eror drawable is shown instead.
            Glide.with(PencarianActivity.this)
                    .load(item.extra)
                    .error(R.drawable.eror)
                    .into(viewHolder.fotoImage);
            // The label is shown with " KM" appended.
            viewHolder.judulText.setText(item.label + " KM");
            viewHolder.jumlahText.setText(item.type);
            viewHolder.stokText.setText(item.detail);
            // New listeners are created on every bind, so each carries the item for its current
            // position.
            viewHolder.masukLayout.setOnClickListener(new SearchItemClickListener(this,item));
            viewHolder.sukaiImage.setOnClickListener(new SearchFavoritToggleListener(this,item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
