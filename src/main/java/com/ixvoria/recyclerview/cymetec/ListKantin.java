/*
 * Fetches a category's entries from a remote JSON endpoint and shows them in a two-column grid,
 * marking each card by whether its id exists in the local barang table. onCreate reads the
 * category from the launching intent, sets up the views and listeners, and starts loadProducts.
 * Each response is appended to the shared items list. The count after appending decides whether
 * the list or the empty view is visible and whether the fab is shown. updateAgendaCount counts the
 * local rows and shows the count on a badge. The static dbHelper and the cursor field are shared
 * by updateAgendaCount and the adapter's binding.
 */
package com.ixvoria.recyclerview.cymetec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import app.absen.model.StudentRecord;

import app.cymetec.CloseActivityListener;
import app.cymetec.FavoriteToggleListener;
import app.cymetec.KantinRefreshListener;
import app.cymetec.LoadMoreListener;
import app.cymetec.OpenDetailListener;
import app.cymetec.OpenSearchListener;

import app.session.AppConfig;
import app.session.DatabaseHelper;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListKantin extends AppCompatActivity {
    public ShimmerLayout shimmerLayout;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefresh;
    public TextView agendaView;
    public Cursor cursor;
    public KantinAdapter adapter;
    public List<StudentRecord> items;
    /**
     * Set from the intent extra id_kategori and sent with the first request; it is null when the
     * extra is absent.
     */
    public String categoryId      = "";
    /**
     * Sent as the jumlah body parameter on every request; the code here leaves it at 0.
     */
    public int quantity         = 0;
    /**
     * Holds an array sized to the match count of the most recent bind query; only its length is
     * read.
     */
    public String[] resultRows;
    public static DatabaseHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_kantin);

        dbHelper   = new DatabaseHelper(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        // Keeps the soft keyboard closed when the screen opens, even though it has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        categoryId  = getIntent().getStringExtra("id_kategori");
        progressDialog                 = new ProgressDialog(this);
        progressDialog.setCancelable(true);

        shimmerLayout = findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmerAnimation();

        swipeRefresh  = findViewById(R.id.swipe_refresh);
        agendaView    = findViewById(R.id.agenda);
        TextView pencarian    = findViewById(R.id.pencarian);

        items                          = new ArrayList<>();
        adapter                        = new KantinAdapter(this, items);
        RecyclerView recyclerView      = findViewById(R.id.recycler);
        // A span count of 2 lays the cards out in two columns.
        GridLayoutManager gridLayout   = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.pencarian).setOnClickListener(new OpenSearchListener(this));
        findViewById(R.id.fab).setOnClickListener(new LoadMoreListener(this));
        swipeRefresh.setOnRefreshListener(new KantinRefreshListener(this));
        findViewById(R.id.back).setOnClickListener(new CloseActivityListener(this));

        loadProducts(categoryId);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts the category and jumlah to DaftarBarang.php under AppConfig.utamaJsonUrl at low
     * priority and expects a JSON array back; exactly one of the two callbacks below runs.
     */
    public final void loadProducts(String category) {

        progressDialog.setMessage("Loading..");
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }

        String apiUrl = AppConfig.utamaJsonUrl+"DaftarBarang.php";
        ANRequest.PostRequestBuilder mRequest = new ANRequest.PostRequestBuilder<>(apiUrl);
        mRequest.addBodyParameter("key", "");
        mRequest.addBodyParameter("jumlah", String.valueOf(quantity));
        mRequest.addBodyParameter("id_kategori", category);
        mRequest.setPriority(Priority.LOW);
        ANRequest ar = new ANRequest<>(mRequest);

        ar.getAsJSONArray(new JSONArrayRequestListener() {

            @Override
            public void onError(ANError error) {

                if(progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                swipeRefresh.setRefreshing(false);

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(ListKantin.this);
                builder.setMessage("Sinyal anda lemah..");
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog0 = builder.create();
                alertDialog0.show();
            }

            @Override
            public void onResponse(JSONArray response) {

                if(progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                swipeRefresh.setRefreshing(false);

                try {
                    // Each element becomes a StudentRecord built from six string fields, and
                    // optString does not throw on a missing key. Rows are appended without
                    // clearing, so 8 earlier rows plus 8 new ones give 16.
                    for (int i = 0; i < response.length(); i++) {

                        JSONObject data = response.getJSONObject(i);

                        StudentRecord item = new StudentRecord(
                                data.optString("id_toko"),
                                data.optString("nama_toko"),
                                data.optString("jumlah"),
                                data.optString("data1"),
                                data.optString("tgl"),
                                data.optString("foto")

                        );
                        items.add(item);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The count is taken after appending, so it includes rows from earlier calls.
                int blogpost_size = adapter.getItemCount();
                shimmerLayout.stopShimmerAnimation();
                findViewById(R.id.ly00).setVisibility(View.GONE);

                View videoView = findViewById(R.id.ly22);
                if(blogpost_size == 0)
                {
                    videoView.setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);

                } else {
                    videoView.setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
                findViewById(R.id.mainScrollView).scrollTo(0, 0);
                // The fab is shown only when the list holds at least 8 rows; 7 rows hide it.
                if(blogpost_size >= 8) {
                    findViewById(R.id.fab).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.fab).setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Steps through every row of the local table, so counter ends equal to the row count. Zero
     * hides the badge, and 3 shows "3". Any exception is caught and leaves the badge unchanged.
     */
    public final void updateAgendaCount() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
                cursor = db.rawQuery(
                    "SELECT * FROM barang",
                    null
                );
            cursor.moveToFirst();

            int counter = 0;

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                counter +=1;
            }
            cursor.close();
            if (counter == 0){
                agendaView.setVisibility(View.GONE);
            } else {
                agendaView.setVisibility(View.VISIBLE);
                agendaView.setText(String.valueOf(counter));
            }

        } catch (Exception e) {

        }

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    public class KantinAdapter extends RecyclerView.Adapter<KantinAdapter.KantinViewHolder> {
        public List<StudentRecord> items;
        /**
         * Gives the listeners built in onBindViewHolder, which receive the adapter, a route back
         * to the enclosing activity.
         */
        public final ListKantin activity = ListKantin.this;

        @Override
        public KantinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_data, parent, false);
            return new KantinViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(KantinViewHolder holder, final int position) {

            StudentRecord item       = items.get(position);
            // Runs one local query per bind with item.code as the id; only the number of matches
            // is used, and the cursor is closed right away.
            SQLiteDatabase db        = dbHelper.getWritableDatabase();
            cursor              = db.rawQuery("SELECT * FROM barang WHERE id_barang=?", new String[]{String.valueOf(item.code)});
            resultRows          = new String[cursor.getCount()];
            cursor.close();

            // Any match shows the shop2 icon and no match shows shop, so the icon reflects the
            // local table at the moment of binding.
            if(resultRows.length != 0){
                holder.likeButton.setImageDrawable(getResources().getDrawable(R.drawable.shop2));
            }
            else {
                holder.likeButton.setImageDrawable(getResources().getDrawable(R.drawable.shop));
            }
            // item.extra is used as the image source; if loading fails, R.drawable.eror is shown.
            Glide.with(ListKantin.this)
                    .load(item.extra)
                    .error(R.drawable.eror)
                    .into(holder.photoView);

            // The label is shown with " KM" appended, for example "2 KM".
            holder.titleView.setText(item.label+" KM");
            holder.countView.setText(item.type);
            holder.stockView.setText(item.detail);
            // New listeners are built on every bind with this row's record, so recycled holders
            // act on the row they now show.
            holder.rentButton.setOnClickListener(new OpenDetailListener(this, item));
            holder.likeButton.setOnClickListener(new FavoriteToggleListener(this, item));

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the caller's list object itself, so rows appended in loadProducts appear after
         * notifyDataSetChanged.
         */
        public KantinAdapter(Context context, List<StudentRecord> items) {
            this.items = items;
        }

        public class KantinViewHolder extends RecyclerView.ViewHolder {
            public TextView countView, titleView, stockView, rentButton;
            public ImageView likeButton, photoView;

            /**
             * Child views are looked up once per holder and then reused across every bind.
             */
            public KantinViewHolder(View itemView) {
                super(itemView);
                countView      = itemView.findViewById(R.id.jumlah);
                titleView      = itemView.findViewById(R.id.judul);
                photoView      = itemView.findViewById(R.id.foto);
                likeButton     = itemView.findViewById(R.id.sukai);
                LinearLayout utama = itemView.findViewById(R.id.masuk);
                stockView      = itemView.findViewById(R.id.text_stok);
                rentButton     = itemView.findViewById(R.id.sewa);
            }
        }
    }

}
