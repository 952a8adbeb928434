/*
 * Shows a two-column grid of books fetched by POST from list_buku_het_siswa.php, with a shimmer
 * placeholder while the first load runs. onCreate binds the views and calls loadBooks with limit
 * 0. Pull-to-refresh resets limit and empties books before reloading, while the more button raises
 * limit by ten and reloads. Each successful response appends its rows to the shared books list,
 * wraps that list in a fresh HetBookAdapter and switches between the grid and the empty view. The
 * loader and the listeners share the progress dialog, the refresh spinner, limit and books as
 * fields.
 */
package com.ixvoria.recyclerview.valnodex.het_siswa;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.session.AppConfig;

import app.norlafen.listener.ReadBookClickListener;
import app.model.BorrowInfo;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.bumptech.glide.Glide;

public class NorlaFenActivity extends AppCompatActivity {
    public ShimmerLayout shimmerLayout;
    public TextView backText, moreText;
    public LinearLayout emptyLayout, loadingLayout, contentLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * Sent as jumlahlimit. It starts at 0, goes up by ten per more tap and returns to 0 on
     * refresh. After a response, the row count must exceed it for the more button to show.
     */
    public int limit = 0;
    /**
     * Accumulated rows, created in onCreate before the first loadBooks call. Each adapter receives
     * this same list by reference, so every adapter reads the activity's rows directly.
     */
    public List<BorrowInfo> books;
    /**
     * Replaced on every loadBooks call. The callbacks read the field when they run, so they close
     * whichever dialog was made last.
     */
    public ProgressDialog progressDialog;

    /**
     * Shows a blocking dialog, posts the limit and handles the JSON reply asynchronously. The list
     * is emptied by the refresh listener, not here, so a call from the more button adds the new
     * rows after those already held.
     */
    public final void loadBooks(final int i) {
        progressDialog = new ProgressDialog(NorlaFenActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memuat Tampilan . .");
        // The dialog was created just above, so this check passes and a dialog is shown on every
        // call.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        String url = AppConfig.apiUrl + "list_buku_het_siswa.php";
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
        builder.addBodyParameter("jumlahlimit", String.valueOf(i));
        builder.setPriority(Priority.MEDIUM);
        // Nothing is sent until getAsJSONObject runs at the end of the method, once the listener
        // has been built.
        ANRequest apiRequest = new ANRequest<>(builder);

        JSONObjectRequestListener apiRequestListener = new JSONObjectRequestListener() {

            @Override
            public void onError(ANError requestError) {
                // On error the content replaces the loading view, keeping the books it held, the
                // dialog is closed and the refresh spinner stopped.
                shimmerLayout.stopShimmerAnimation();
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getJSONArray throws when result is missing or not an array. The catch then
                    // only closes the dialog and the spinner, so on a first load the shimmer stays
                    // in place.
                    JSONArray results = response.getJSONArray("result");
                    for (int i = 0; i < results.length(); i++) {
                        // Each row must carry all seven keys. getString throws JSONException on a
                        // missing key, and the catch then only closes the dialog and the spinner.
                        JSONObject resultsJSONObject = results.getJSONObject(i);
                        BorrowInfo borrowBook = new BorrowInfo(
                                resultsJSONObject.getString("id_buku"),
                                resultsJSONObject.getString("judul"),
                                resultsJSONObject.getString("penulis"),
                                resultsJSONObject.getString("nama_kategori"),
                                resultsJSONObject.getString("halaman"),
                                resultsJSONObject.getString("cover"),
                                resultsJSONObject.getString("pdf_url")
                        );
                        books.add(borrowBook);
                    }
                    // A new adapter over the whole books list replaces the previous one on every
                    // response, so the grid is rebuilt from the full list.
                    HetBookAdapter bookAdapter = new HetBookAdapter(NorlaFenActivity.this.getApplicationContext(), books);
                    recyclerView.setAdapter(bookAdapter);
                    if (bookAdapter.getItemCount() > 0) {
                        shimmerLayout.stopShimmerAnimation();
                        loadingLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Here i is the loadBooks argument again, because the loop's i is out of
                        // scope. Example: limit 10 with 15 rows held shows the more button, and
                        // limit 20 with 15 rows hides it. On the first load, with limit 0, any
                        // non-empty result shows it.
                        if (bookAdapter.getItemCount() > i) {
                            moreText.setVisibility(View.VISIBLE);
                        } else {
                            moreText.setVisibility(View.GONE);
                        }
                    } else {
                        // No rows at all: the content area shows the empty view, and the grid and
                        // more button are hidden.
                        shimmerLayout.stopShimmerAnimation();
                        loadingLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        moreText.setVisibility(View.GONE);
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    swipeRefresh.setRefreshing(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    swipeRefresh.setRefreshing(false);
                }
            }
        };
        apiRequest.getAsJSONObject(apiRequestListener);
    }

    /**
     * Binds BorrowInfo rows to cards. It is an inner class, so each instance also holds a
     * reference to the activity.
     */
    public class HetBookAdapter extends RecyclerView.Adapter<NorlaFenActivity.HetBookAdapter.HetBookViewHolder> {

        public final Context context;
        public final List<BorrowInfo> bookList;

        public HetBookAdapter(Context context, List<BorrowInfo> list) {
            this.context = context;
            bookList = list;

        }

        @Override
        public int getItemCount() {
            return bookList.size();
        }

        @Override
        public void onBindViewHolder(NorlaFenActivity.HetBookAdapter.HetBookViewHolder holder, int i) {
            BorrowInfo bookinfo = bookList.get(i);

            // Glide loads the cover URL asynchronously and puts the no_image drawable in place if
            // the load fails.
            Glide.with(context).load(bookinfo.cover).error(R.drawable.no_image).into(holder.coverImage);

            holder.titleText.setText(bookinfo.title);
            holder.authorText.setText(bookinfo.author);
            holder.categoryText.setText(bookinfo.category);
            // A new listener is made on each bind and carries this adapter and the bound book, so
            // a recycled card's listener always refers to the book now shown in it.
            holder.cardView.setOnClickListener(new ReadBookClickListener(HetBookAdapter.this, bookinfo));
        }

        @Override
        public NorlaFenActivity.HetBookAdapter.HetBookViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // With a null parent, the root layout parameters from the XML are not applied to the
            // inflated card.
            View v = LayoutInflater.from(context).inflate(R.layout.model_buku_het, null);

            NorlaFenActivity.HetBookAdapter.HetBookViewHolder viewHolder = new NorlaFenActivity.HetBookAdapter.HetBookViewHolder(v);
            return viewHolder;
        }

        public class HetBookViewHolder extends RecyclerView.ViewHolder {
            public TextView authorText;
            public TextView titleText;
            public TextView categoryText;
            public ImageView coverImage;
            public CardView cardView;

            public HetBookViewHolder(View view) {
                super(view);
                authorText = (TextView) view.findViewById(R.id.text_penulis);
                titleText = (TextView) view.findViewById(R.id.text_judul);
                categoryText = (TextView) view.findViewById(R.id.text_kategori);
                coverImage = (ImageView) view.findViewById(R.id.imageView);
                cardView = (CardView) view.findViewById(R.id.cv_model);
                // The lock overlay is looked up but not used in this list
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_lock);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_het_siswa);
        // The light status bar flag, which gives dark status icons, exists only from API 23 (M)
        // onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(NorlaFenActivity.this, R.color.colorWhite));

        shimmerLayout = findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmerAnimation();
        loadingLayout = (LinearLayout) findViewById(R.id.ly00);
        contentLayout = (LinearLayout) findViewById(R.id.ly11);
        emptyLayout = (LinearLayout) findViewById(R.id.ly_kosong1);
        recyclerView = (RecyclerView) findViewById(R.id.recycler1);
        backText = (TextView) findViewById(R.id.back);

        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting limit and emptying books first makes the reload start from scratch
                // instead of appending to the old rows.
                swipeRefresh.setRefreshing(true);
                limit = 0;
                books.clear();
                loadBooks(limit);
            }
        });

        moreText = (TextView) findViewById(R.id.text_more);
        moreText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap asks for ten more books
                limit += 10;
                loadBooks(limit);
            }
        });
        backText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // This list must exist before the loadBooks call at the end of onCreate, which appends to
        // it. The listeners set above only fire after onCreate returns.
        books = new ArrayList<BorrowInfo>();
        // Two columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(NorlaFenActivity.this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        // Starts in the loading state, with the shimmer running and the content hidden until the
        // first response swaps them.
        shimmerLayout.startShimmerAnimation();
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loadBooks(limit);

    }
}
