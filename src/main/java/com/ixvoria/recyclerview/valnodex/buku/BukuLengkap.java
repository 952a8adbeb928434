/*
 * Shows a searchable, sortable two-column grid of books fetched page by page from the server.
 * Every load goes through loadBooks, which posts the keyword, an order code and an offset, then
 * appends the parsed "result" entries to the shared bookList and rebinds a fresh adapter over the
 * whole list. The keyword, order and offset fields hold the current query: refresh, filter and
 * search reset offset to 0 and clear bookList before loading, while the "more" text keeps both and
 * moves offset on. Each load shows a progress dialog, which is ended, together with the shimmer
 * and swipe spinner, on success, parse failure or network error.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.detail.BookOpenClickListener;
import app.model.BookItem;
import app.session.AppConfig;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

public class BukuLengkap extends AppCompatActivity {
    
    /**
     * Replaced by a new dialog on every loadBooks call, so the static helper below always
     * dismisses the latest one.
     */
    public ProgressDialog progressDialog;

    public LinearLayout loadingLayout;
    public ShimmerLayout shimmerLayout;
    public LinearLayout contentLayout;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public CardView filterCard;
    public EditText searchEdit;
    /**
     * One list shared with every adapter built in loadBooks; it is only cleared by the handlers
     * that start a new query, never by a load itself.
     */
    public List<BookItem> bookList;
    public TextView backButton;
    public TextView moreText;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * keyword and order are written by loadBooks on each call; offset is written only by the
     * handlers before they call it.
     */
    public String keyword = "";
    public String order = "";
    public int offset = 0;

    /**
     * Static and given the activity explicitly, so the anonymous network listener can pass
     * BukuLengkap.this; it only dismisses a dialog that is showing.
     */
    public static void dismissProgressDialog(BukuLengkap activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buku_lengkap);
        // The light status bar flag needs API 23 (M); it turns the status bar icons dark so they
        // stay visible on the white color set next.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(BukuLengkap.this, R.color.colorWhite));

        shimmerLayout = (ShimmerLayout) findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmerAnimation();
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh always loads the unfiltered first page, with empty keyword and
                // order, whatever text is in the search box.
                swipeRefresh.setRefreshing(true);
                offset = 0;
                bookList.clear();

                loadBooks("", "", offset);
            }
        });

        loadingLayout = (LinearLayout) findViewById(R.id.ly00);
        contentLayout = (LinearLayout) findViewById(R.id.ly11);
        emptyLayout = (LinearLayout) findViewById(R.id.ly_kosong1);
        recyclerView = (RecyclerView) findViewById(R.id.recycler1);
        searchEdit = (EditText) findViewById(R.id.et_cari);
        backButton = (TextView) findViewById(R.id.back);
        moreText = (TextView) findViewById(R.id.text_more);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages advance by 10: 0, 10, 20. The list is not cleared here, so results append.
                // The next page keeps the search and order of the list shown.
                offset = offset + 10;
                loadBooks(keyword, order, offset);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The popup menu sets the order code for the next load.
        filterCard = (CardView) findViewById(R.id.cv_filter);
        filterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(getApplicationContext(), filterCard);
                popup.getMenuInflater().inflate(R.menu.filter, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items filter1 to filter5 map to order codes "1" to "5", and any other
                        // item clears the order. Each branch starts a new list from offset 0 and
                        // takes the keyword from the search box as it is now, not from the stored
                        // keyword.
                        if (item.getItemId() == R.id.filter1) {
                            order = "1";
                            offset = 0;
                            bookList.clear();
                            loadBooks(searchEdit.getText().toString(), order, offset);
                        } else if (item.getItemId() == R.id.filter2) {
                            order = "2";
                            offset = 0;
                            bookList.clear();
                            loadBooks(searchEdit.getText().toString(), order, offset);
                        } else if (item.getItemId() == R.id.filter3) {
                            order = "3";
                            offset = 0;
                            bookList.clear();
                            loadBooks(searchEdit.getText().toString(), order, offset);
                        } else if (item.getItemId() == R.id.filter4) {
                            order = "4";
                            offset = 0;
                            bookList.clear();
                            loadBooks(searchEdit.getText().toString(), order, offset);
                        } else if (item.getItemId() == R.id.filter5) {
                            order = "5";
                            offset = 0;
                            bookList.clear();
                            loadBooks(searchEdit.getText().toString(), order, offset);
                        } else {
                            order = "";
                            offset = 0;
                            bookList.clear();
                            loadBooks(searchEdit.getText().toString(), order, offset);
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });


        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the search action is handled. It clears the order, so a search drops any
                // chosen filter. Returning false for other actions leaves them to the default
                // handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    order = "";
                    offset = 0;
                    bookList.clear();
                    loadBooks(searchEdit.getText().toString(), order, offset);
                    handled = true;
                }
                return handled;
            }
        });

        // Created after the listeners are set up; they only run on user action after onCreate
        // returns, by which time the list exists.
        bookList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        shimmerLayout.startShimmerAnimation();
        // Until the first response arrives, only the loading shimmer is visible.
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        loadBooks(keyword, order, offset);
    }

    /**
     * Builds and shows a new non-cancelable dialog, stores search and order as the current query,
     * then starts an asynchronous POST and returns before any callback. The offset is sent as
     * "jumlahlimit", so the second press of "more" sends "20".
     */
    public final void loadBooks(String search, String order, int offset) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memuat Tampilan . .");
        if(!progressDialog.isShowing()) progressDialog.show();
        keyword = search;
        this.order = order;
        // Copied into a final local so the anonymous listener can compare the list size with the
        // offset this request used.
        final int o = offset;
        String urlRiwayat = AppConfig.apiUrl + "list_buku_kategori.php";
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(urlRiwayat);
        String page = String.valueOf(o);
        requestBuilder.addBodyParameter("jumlahlimit", page);
        requestBuilder.addBodyParameter("cari", search);
        requestBuilder.addBodyParameter("order", order);
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = new ANRequest<>(requestBuilder);
        JSONObjectRequestListener listener =
                new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each field is read with getString, which throws JSONException if a
                            // key is missing. Books parsed before that key stay in bookList. The
                            // catch shows the content, dismisses the dialog and stops the
                            // refresh spinner.
                            JSONArray array = response.getJSONArray("result");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jo = array.getJSONObject(i);
                                BookItem item = new BookItem(jo.getString("id_buku"), jo.getString("judul"),
                                        jo.getString("sinopsis"), jo.getString("penulis"),
                                        jo.getString("penerbit"), jo.getString("nama_kategori"),
                                        jo.getString("halaman"), jo.getString("cover"),
                                        jo.getString("status_file"), jo.getString("stok_buku"),
                                        jo.getString("avg_rating"), jo.getString("jumlah_rating"),
                                        jo.getString("jumlah_riwayat_peminjam"));
                                bookList.add(item);
                            }
                            // A new adapter over the full accumulated list is set on every
                            // response, so the grid shows all pages loaded so far, not only the
                            // new one.
                            BookAdapter adapter = new BookAdapter(getApplicationContext(), bookList);
                            recyclerView.setAdapter(adapter);

                            if (adapter.getItemCount() > 0) {
                                shimmerLayout.stopShimmerAnimation();
                                loadingLayout.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // The "more" text stays only while the total exceeds this
                                // request's offset. With offset 0 and 10 books returned, 10 > 0
                                // keeps it. With offset 10 and 5 more books, 15 > 10 keeps it.
                                // With offset 10 and no new books, 10 is not > 10, so it hides. So
                                // it hides only when a page adds nothing, or on the empty-list
                                // branch below.
                                if (adapter.getItemCount() > o) {
                                    moreText.setVisibility(View.VISIBLE);
                                } else {
                                    moreText.setVisibility(View.GONE);
                                }

                            } else {
                                // Reached only when the whole list is empty, which happens on a
                                // load that started from a cleared list and got no books back.
                                shimmerLayout.stopShimmerAnimation();
                                loadingLayout.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                moreText.setVisibility(View.GONE);
                            }

                            // The catch and the error callback below stop the refresh spinner too.
                            dismissProgressDialog(BukuLengkap.this);
                            swipeRefresh.setRefreshing(false);

                        } catch (JSONException e) {
                            // Unlike the success path, the empty view, grid and "more" text keep
                            // whatever visibility they had before this response.
                            e.printStackTrace();
                            shimmerLayout.stopShimmerAnimation();
                            loadingLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            dismissProgressDialog(BukuLengkap.this);
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        shimmerLayout.stopShimmerAnimation();
                        loadingLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        dismissProgressDialog(BukuLengkap.this);
                        swipeRefresh.setRefreshing(false);
                        Snackbar.make(swipeRefresh, "Koneksi internet terganggu", Snackbar.LENGTH_LONG).show();
                    }
                };
        request.getAsJSONObject(listener);
    }

    /**
     * An inner class, so it can reach the activity; bukuLengkap holds that outer instance, and the
     * adapter itself is handed to BookOpenClickListener for each row.
     */
    public class BookAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final List<BookItem> books;
        public final BukuLengkap bukuLengkap = BukuLengkap.this;

        public BookAdapter(Context context, List<BookItem> books) {
            this.context = context;
            this.books = books;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the layout_width and layout_height set on the row's root
            // in XML are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.model_buku_lengkap, null);
            return new BookViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BookViewHolder holder = (BookViewHolder) viewHolder;
            final BookItem book = books.get(position);
            // The lock icon is hidden only when fileStatus is exactly "Y"; any other value,
            // including "y" or "", shows it.
            if (book.fileStatus.equals("Y")) holder.lockIcon.setVisibility(View.GONE);
            else holder.lockIcon.setVisibility(View.VISIBLE);
            holder.coverImage.setVisibility(View.VISIBLE);
            // Glide shows the no_image drawable when the cover cannot be loaded.
            Glide.with(context).load(book.coverUrl).error(R.drawable.no_image).into(holder.coverImage);
            holder.titleText.setText(book.title);
            holder.authorText.setText(book.author);
            // A value of "4.5" gives 4.5 stars; a book not rated yet ("null" or "") gives none.
            holder.ratingBar.setRating(book.avgRating.isEmpty() || book.avgRating.equals("null") ? 0 : Float.parseFloat(book.avgRating));
            holder.categoryText.setText(book.category);
            holder.publisherText.setText(book.publisher);
            // Borrow and rating counts are shown as the raw strings the server sent.
            holder.viewText.setText(book.borrowCount);
            holder.commentText.setText(book.ratingCount);
            // A new click listener is bound on each bind, so a recycled row always opens the book
            // now in that position.
            holder.cardView.setOnClickListener(new BookOpenClickListener(this, book));
        }

        @Override
        public int getItemCount() {
            // Tracks the shared list directly, so the count matches bookList whenever it is read.
            return books.size();
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding only sets their
         * content.
         */
        public class BookViewHolder extends RecyclerView.ViewHolder {

            public TextView authorText;
            public TextView titleText;
            public TextView categoryText;
            public TextView publisherText;
            public TextView viewText;
            public TextView commentText;
            public ImageView coverImage;
            public ImageView lockIcon;
            public CardView cardView;
            public RatingBar ratingBar;

            public BookViewHolder(View view) {
                super(view);
                authorText = (TextView) view.findViewById(R.id.text_penulis);
                titleText = (TextView) view.findViewById(R.id.text_judul);
                categoryText = (TextView) view.findViewById(R.id.text_kategori);
                publisherText = (TextView) view.findViewById(R.id.text_penerbit);
                coverImage = (ImageView) view.findViewById(R.id.imageView);
                viewText = (TextView) view.findViewById(R.id.text_lihat);
                commentText = (TextView) view.findViewById(R.id.text_komen);
                cardView = (CardView) view.findViewById(R.id.cv_model);
                ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
                lockIcon = (ImageView) view.findViewById(R.id.rl_lock);
            }
        }
    }

}
