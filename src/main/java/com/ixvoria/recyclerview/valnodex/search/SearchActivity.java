/*
 * Searches the book catalogue and shows the matches in a two-column grid. onCreate binds the views
 * and fires a category list request handled by CategoryResponseHandler. It then runs searchBooks
 * with limit 0, an empty category, the current search text and an empty order. searchBooks posts
 * those four values, appends each returned row to the shared books list and wraps the list in a
 * new SearchBookAdapter. The search field, filter button, back and more button are handled by
 * listener objects that each receive this activity. The query values sent come from the fields
 * selectedCategory, order and limit.
 */
package com.ixvoria.recyclerview.valnodex.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.AppConfig;

import app.model.BookItem;

import app.search.listener.CategoryResponseHandler;
import app.search.listener.CloseSearchListener;
import app.search.listener.FilterMenuClickListener;
import app.search.listener.LoadMoreClickListener;
import app.search.listener.LockedBookClickListener;
import app.search.listener.SearchEditorActionListener;

import com.google.android.material.tabs.TabLayout;
import com.smkn1sewon.indopustakaplus.R;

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

public class SearchActivity extends AppCompatActivity {

    /**
     * Sent as nama_kategori. It is still empty when the first search runs from onCreate.
     */
    public String selectedCategory = "";
    public TabLayout tabLayout;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public List<BookItem> books;
    public LinearLayout emptyLayout;
    public ImageView filterButton;
    public EditText searchInput;
    public TextView backText;
    public String selectedFilter = "";
    public String order = "";
    /**
     * Sent as jumlahlimit. After a response, the row count must exceed it for the more button to
     * stay visible.
     */
    public int limit = 0;
    public TextView moreText;

    /**
     * Binds BookItem rows to cards showing either the cover or a lock icon, along with the rating,
     * category, publisher and two counts.
     */
    public class SearchBookAdapter extends RecyclerView.Adapter<SearchBookAdapter.SearchBookViewHolder> {

        public final Context context;
        public final List<BookItem> bookList;
        public final SearchActivity activity = SearchActivity.this;

        public SearchBookAdapter(Context context, List<BookItem> list) {
            this.context = context;
            bookList = list;

        }

        @Override
        public int getItemCount() {
            return bookList.size();
        }

        @Override
        public void onBindViewHolder(SearchBookAdapter.SearchBookViewHolder bookViewHolder, int i) {
            BookItem bookItem = bookList.get(i);
            // "Y" means the book file is available, so the lock icon is hidden
            if (bookItem.fileStatus.equals("Y")) {
                bookViewHolder.lockImage.setVisibility(View.GONE);
                bookViewHolder.coverImage.setVisibility(View.VISIBLE);
            } else {
                bookViewHolder.lockImage.setVisibility(View.VISIBLE);
                bookViewHolder.coverImage.setVisibility(View.GONE);
            }
            // Glide loads the cover even when the lock icon hides it, and the no_image drawable
            // replaces the cover if the load fails.
            Glide.with(context).load(bookItem.coverUrl).error(R.drawable.no_image).into(bookViewHolder.coverImage);
            bookViewHolder.titleText.setText(bookItem.title);
            bookViewHolder.authorText.setText(bookItem.author);
            // A value of "4.5" gives 4.5 stars; a book not rated yet ("null" or "") gives none.
            bookViewHolder.ratingBar.setRating(bookItem.avgRating.isEmpty() || bookItem.avgRating.equals("null") ? 0 : Float.parseFloat(bookItem.avgRating));
            bookViewHolder.categoryText.setText(bookItem.category);
            bookViewHolder.publisherText.setText(bookItem.publisher);
            // The view-count slot shows the borrow-history count, and the comment slot shows the
            // rating count.
            bookViewHolder.viewText.setText(bookItem.borrowCount);
            bookViewHolder.commentText.setText(bookItem.ratingCount);
            // A fresh listener on each bind carries this adapter and the bound item, so a recycled
            // card never keeps the previous book.
            bookViewHolder.cardView.setOnClickListener(new LockedBookClickListener(SearchBookAdapter.this, bookItem));
        }

        @Override
        public SearchBookAdapter.SearchBookViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // With a null parent, the root layout parameters from the XML are not applied to the
            // inflated card.
            View v = LayoutInflater.from(context).inflate(R.layout.model_buku_hor, null);

            SearchBookAdapter.SearchBookViewHolder viewHolder = new SearchBookAdapter.SearchBookViewHolder(v);
            return viewHolder;
        }


        /**
         * Looks up each card's views once per inflation, so binding reuses them without repeated
         * findViewById calls.
         */
        public class SearchBookViewHolder extends RecyclerView.ViewHolder {
            public TextView authorText;
            public TextView titleText;
            public TextView categoryText;
            public TextView publisherText;
            public TextView viewText;
            public TextView commentText;
            public ImageView coverImage;
            public CardView cardView;
            public RatingBar ratingBar;
            public ImageView lockImage;

            public SearchBookViewHolder(View view) {
                super(view);
                authorText = (TextView) view.findViewById(R.id.text_penulis);
                titleText = (TextView) view.findViewById(R.id.text_judul);
                categoryText = (TextView) view.findViewById(R.id.text_kategori);
                publisherText = (TextView) view.findViewById(R.id.text_penerbit);
                viewText = (TextView) view.findViewById(R.id.text_lihat);
                commentText = (TextView) view.findViewById(R.id.text_komen);
                coverImage = (ImageView) view.findViewById(R.id.imageView);
                cardView = (CardView) view.findViewById(R.id.cv_model);
                ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
                // rl_lock is read here as an ImageView. onBindViewHolder shows either this view or
                // the cover, never both.
                lockImage = (ImageView) view.findViewById(R.id.rl_lock);
            }
        }
    }

    /**
     * Shows a blocking dialog, posts the limit, category, search text and order, then handles the
     * reply asynchronously. books is never cleared in this method, so each response's rows are
     * added after those already held.
     */
    public final void searchBooks(final int i, final String selectedCategoryId, final String search, final String order) {
        progressDialog = new ProgressDialog(SearchActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        String url = AppConfig.apiUrl + "list_buku_kategori.php";
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
        builder.addBodyParameter("jumlahlimit", String.valueOf(i));
        // The category argument is sent under the nama_kategori key.
        builder.addBodyParameter("nama_kategori", selectedCategoryId);
        builder.addBodyParameter("cari", search);
        builder.addBodyParameter("order", order);
        builder.setPriority(Priority.MEDIUM);
        ANRequest apiRequest = new ANRequest<>(builder);
        JSONObjectRequestListener apiRequestListener = new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray results = response.optJSONArray("result");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject resultsJSONObject = results.getJSONObject(i);
                        BookItem bookItem = new BookItem(
                                resultsJSONObject.getString("id_buku"),
                                resultsJSONObject.getString("judul"),
                                resultsJSONObject.getString("sinopsis"),
                                resultsJSONObject.getString("penulis"),
                                resultsJSONObject.getString("penerbit"),
                                resultsJSONObject.getString("nama_kategori"),
                                resultsJSONObject.getString("halaman"),
                                resultsJSONObject.getString("cover"),
                                resultsJSONObject.getString("status_file"),
                                resultsJSONObject.getString("stok_buku"),
                                resultsJSONObject.getString("avg_rating"),
                                resultsJSONObject.getString("jumlah_rating"),
                                resultsJSONObject.getString("jumlah_riwayat_peminjam")
                                );
                        books.add(bookItem);
                    }
                    // A new adapter over the whole books list replaces the previous one on every
                    // successful response.
                    SearchBookAdapter searchAdapter = new SearchBookAdapter(SearchActivity.this.getApplicationContext(), books);

                    recyclerView.setAdapter(searchAdapter);
                    if (searchAdapter.getItemCount() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        moreText.setVisibility(View.VISIBLE);
                        // Here i is the searchBooks argument, because the loop's i is out of
                        // scope, and this choice decides the final visibility. Example: limit 10
                        // with 12 rows keeps the more button, while limit 10 with 10 rows hides
                        // it.
                        if (searchAdapter.getItemCount() > i) {
                            moreText.setVisibility(View.VISIBLE);
                        } else {
                            moreText.setVisibility(View.GONE);
                        }
                    } else {
                        // No rows: only the empty view is shown, and the more button is hidden.
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        moreText.setVisibility(View.GONE);
                    }
                    hideProgress(SearchActivity.this);
                } catch (JSONException e) {
                    // Rows parsed before the failing one stay in books, but no adapter is set, so
                    // they only appear once a later response sets one.
                    e.printStackTrace();
                    hideProgress(SearchActivity.this);
                }
            }

            @Override
            public void onError(ANError requestError) {
                // A failed request only closes the dialog. The grid, the empty view and the more
                // button keep their current state.
                hideProgress(SearchActivity.this);

            }
        };
        apiRequest.getAsJSONObject(apiRequestListener);
    }

    /**
     * Static, so it takes the activity as an argument. It reads progressDialog at call time, so it
     * closes the dialog made by the latest searchBooks call. onCreate sets the field before any
     * search, so the field is not null here.
     */
    public static void hideProgress(final SearchActivity activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(SearchActivity.this, R.color.colorWhite));

        // Keeps the keyboard closed when the screen opens, even though it has a text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Replaced a few lines below by a non-cancelable dialog, and searchBooks then makes and
        // shows its own.
        progressDialog = new ProgressDialog(SearchActivity.this);
        progressDialog.setCancelable(true);

        filterButton = (ImageView) findViewById(R.id.filter);
        searchInput = (EditText) findViewById(R.id.et_cari);
        emptyLayout = (LinearLayout) findViewById(R.id.kosong1);
        recyclerView = (RecyclerView) findViewById(R.id.rv_buku);
        backText = (TextView) findViewById(R.id.back);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        moreText = (TextView) findViewById(R.id.text_more);

        // Must exist before the first searchBooks call below, which appends to it.
        books = new ArrayList<BookItem>();
        GridLayoutManager searchLayoutManager = new GridLayoutManager(SearchActivity.this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(searchLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        progressDialog = new ProgressDialog(SearchActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memuat Tampilan . .");

        String url = AppConfig.apiUrl + "list_kategori.php";
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
        builder.setPriority(Priority.MEDIUM);
        ANRequest apiRequest = new ANRequest<>(builder);
        // The category reply goes to CategoryResponseHandler along with this activity. The book
        // search below is sent without waiting for that reply.
        apiRequest.getAsJSONObject(new CategoryResponseHandler(this));

        // The first search uses limit 0, an empty selectedCategory and order, and whatever text
        // the field holds at this point.
        this.searchBooks(limit, this.selectedCategory, searchInput.getText().toString(), order);

        // Editor actions, the filter button, back and more each go to a listener object that
        // receives this activity.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        filterButton.setOnClickListener(new FilterMenuClickListener(this));

        backText.setOnClickListener(new CloseSearchListener(this));

        moreText.setOnClickListener(new LoadMoreClickListener(this));
    }

}
