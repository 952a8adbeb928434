/*
 * Shows rentable books from a server endpoint in a two-column grid, with search, a sort filter,
 * pull-to-refresh and a button that asks for more. onCreate binds the views and listeners, then
 * calls loadBooks. loadBooks posts the search text, order code and limit, and its callback turns
 * the "result" array into BookInfo items. These are appended to the shared books list, and a new
 * BookAdapter is built over that list. searchText, orderFilter and limit hold the last query so
 * the more button can repeat it; every other trigger resets limit to 0 and clears books first.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.detail.RentDetailClickListener;
import app.model.BookInfo;
import app.session.AppConfig;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;

public class BukuSewaLengkap extends AppCompatActivity {

    public RecyclerView recycler;

    public EditText searchField;

    public TextView backButton;

    public TextView moreButton;

    public SwipeRefreshLayout swipeRefresh;

    public ShimmerLayout shimmerLayout;

    public LinearLayout emptyLayout;
    public LinearLayout loadingLayout;
    public LinearLayout contentLayout;

    /**
     * Shared list that every response appends to and every new adapter wraps. Refresh, filter and
     * search clear it before loading; the more button does not.
     */
    public List<BookInfo> books;
    public ProgressDialog progressDialog;

    /**
     * Set by loadBooks on each call, so the more button repeats the latest search text and order
     * code.
     */
    public String searchText = "";
    public String orderFilter = "";

    public CardView filterCard;

    /**
     * Sent as "jumlahlimit" and compared with the item count to decide whether the more button
     * shows. Refresh, filter and search reset it to 0; the more button raises it by 10.
     */
    public int limit = 0;

    /**
     * Reads the activity's progressDialog field, so it acts on whichever dialog loadBooks created
     * last, and dismisses it only if it is showing.
     */
    public static void hideProgress(BukuSewaLengkap activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Shows a blocking dialog, records the query, then sends an asynchronous POST. The UI is
     * updated only in the callbacks, after this method has returned.
     */
    public final void loadBooks(String search, String order, int limit) {

            // A new non-cancelable dialog is created on every call and the field is pointed at it,
            // so later hideProgress calls dismiss this one.
            progressDialog = new ProgressDialog(BukuSewaLengkap.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Memuat Tampilan . .");
            if (!progressDialog.isShowing()) progressDialog.show();
            searchText = search;
            orderFilter = order;

        // The endpoint is the configured base URL with the script name appended.
        String STORE_BOOKS = AppConfig.apiUrl + "list_buku_sewa_kategori.php";

        // Request parameters and priority are written straight into the builder
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(STORE_BOOKS);
        // The limit is sent as its decimal text, for example 20 becomes "20"; search and order are
        // sent as given, including empty strings.
        requestBuilder.addBodyParameter("jumlahlimit", String.valueOf(limit));
        requestBuilder.addBodyParameter("cari", search);
        requestBuilder.addBodyParameter("order", order);
        requestBuilder.setPriority(Priority.MEDIUM);
        // Wraps the builder into the request that getAsJSONObject dispatches at the end of this
        // method.
        ANRequest apiRequest = new ANRequest<>(requestBuilder);

        JSONObjectRequestListener listener = new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Throws JSONException if "result" is missing or is not an array,
                            // which goes to the catch with nothing added.
                            JSONArray jsonArray = response.getJSONArray("result");
                            for (int index = 0; index < jsonArray.length(); index++) {
                                // getString throws JSONException if any field is missing. The
                                // catch then keeps the books parsed so far but does not set the
                                // adapter; it shows the content, hides the dialog and stops the
                                // refresh spinner.
                                JSONObject object = jsonArray.getJSONObject(index);
                                // Values are passed by position, so their order must match the
                                // BookInfo constructor's parameters.
                                BookInfo bookInfo = new BookInfo(
                                        object.getString("penulis"),
                                        object.getString("judul"),
                                        object.getString("sinopsis"),
                                        object.getString("penerbit"),
                                        object.getString("id_buku"),
                                        object.getString("nama_kategori"),
                                        object.getString("halaman"),
                                        object.getString("cover"),
                                        object.getString("status_pinjam_aktif"),
                                        object.getString("harga_sewa_buku")
                                );
                                // Appended, not replaced, so earlier pages stay unless the caller
                                // cleared the list.
                                books.add(bookInfo);
                            }
                            // A fresh adapter wraps the whole accumulated list, so the grid shows
                            // earlier results plus this response.
                            BookAdapter bookAdapter = new BookAdapter(getApplicationContext(), books);
                            recycler.setAdapter(bookAdapter);

                            // The count covers the whole list, not just this response. With limit
                            // 10 and 14 items the more button shows; with exactly 10 items it is
                            // hidden.
                            if (bookAdapter.getItemCount() > 0) {
                                shimmerLayout.stopShimmerAnimation();
                                loadingLayout.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                recycler.setVisibility(View.VISIBLE);
                                // More items than the requested limit: offer loading more
                                if (bookAdapter.getItemCount() > limit ) {
                                    moreButton.setVisibility(View.VISIBLE);
                                } else {
                                    moreButton.setVisibility(View.GONE);
                                }
                            } else {
                                // Empty list: the content area shows the empty layout, and the
                                // grid and more button are hidden.
                                shimmerLayout.stopShimmerAnimation();
                                loadingLayout.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                recycler.setVisibility(View.GONE);
                                moreButton.setVisibility(View.GONE);
                            }

                            // Both branches end here, so the dialog and the refresh spinner are
                            // cleared whether or not books came back.
                            hideProgress(BukuSewaLengkap.this);
                            swipeRefresh.setRefreshing(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            shimmerLayout.stopShimmerAnimation();
                            loadingLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            hideProgress(BukuSewaLengkap.this);
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a request error the loading layout gives way to the content, the
                        // dialog is hidden, the spinner stopped and the failure shown.
                        shimmerLayout.stopShimmerAnimation();
                        loadingLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        hideProgress(BukuSewaLengkap.this);
                        swipeRefresh.setRefreshing(false);
                        // The message is attached to the swipe layout, which is part of the shown
                        // content.
                        Snackbar.make(swipeRefresh, "Koneksi internet terganggu", Snackbar.LENGTH_LONG).show();
                    }

                };

        // Dispatches asynchronously; one of the two callbacks above runs later.
        apiRequest.getAsJSONObject(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can find anything.
        setContentView(R.layout.activity_buku_sewa_lengkap);

        // The light status bar flag exists only from API 23. It darkens the status icons so they
        // stay readable on the white bar set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(BukuSewaLengkap.this, R.color.colorWhite));

        shimmerLayout = findViewById(R.id.shimmer_layout);
        // The shimmer runs until a response or error callback stops it.
        shimmerLayout.startShimmerAnimation();

        loadingLayout = findViewById(R.id.ly00);
        contentLayout = findViewById(R.id.ly11);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        // Refresh ignores the search field and the chosen order. It reloads from limit 0 with
        // empty values.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner visible until the callback sets it back to false.
                swipeRefresh.setRefreshing(true);

                limit = 0;
                // Clearing first makes the response replace the list instead of adding to it.
                books.clear();
                loadBooks("", "", limit);
            }
        });

        moreButton = findViewById(R.id.text_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press adds 10 (0, 10, 20 …) and requests again with the search and order shown.
                // The list is not cleared, so the response is added to what is shown.
                limit = limit + 10;
                loadBooks(searchText, orderFilter, limit);
            }
        });

        emptyLayout = findViewById(R.id.ly_kosong1);
        recycler = findViewById(R.id.recycler1);
        searchField = findViewById(R.id.et_cari);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        filterCard = findViewById(R.id.cv_filter);
        filterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored on the filter card and filled from the filter_sewa menu.
                PopupMenu popupMenu = new PopupMenu(getApplicationContext(), filterCard);
                popupMenu.getMenuInflater().inflate(R.menu.filter_sewa, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The first two items map to order codes "1" and "2"; any other item
                        // clears the order. Every branch keeps the search field's current text,
                        // resets limit to 0 and clears the list, so the grid is rebuilt from
                        // scratch.
                        if (item.getItemId() == R.id.filter1) {
                            orderFilter = "1";
                            limit = 0;
                            books.clear();
                            loadBooks(searchField.getText().toString(), orderFilter, limit);
                        } else if(item.getItemId() == R.id.filter2) {
                            orderFilter = "2";
                            limit = 0;
                            books.clear();
                            loadBooks(searchField.getText().toString(), orderFilter, limit);
                        } else {
                            orderFilter = "";
                            limit = 0;
                            books.clear();
                            loadBooks(searchField.getText().toString(), orderFilter, limit);
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads, and it drops any chosen order. Other
                // actions return false so they get their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    orderFilter = "";
                    limit = 0;
                    books.clear();
                    loadBooks(searchField.getText().toString(), orderFilter, limit);

                    return true;
                }
                return false;
            }
        });

        // Created before the first loadBooks call. The listeners above use it only after onCreate
        // returns, so they see a non-null list.
        books = new ArrayList<>();
        // Two columns that scroll vertically, without reversed layout.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(BukuSewaLengkap.this,2, LinearLayoutManager.VERTICAL,false);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);
        recycler.setNestedScrollingEnabled(true);

        shimmerLayout.startShimmerAnimation();
        // Starting state: loading is shown and content hidden until a callback swaps them.
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        recycler.setVisibility(View.GONE);
        // The first load uses the initial values: empty search, empty order and limit 0.
        loadBooks(searchText, orderFilter, limit);
    }

    /**
     * Binds each BookInfo to a card with cover, title, author, category and price. It reads the
     * same list the activity appends to.
     */
    public class BookAdapter extends RecyclerView.Adapter {

        public final List<BookInfo> books;

        public final Context context;

        public BookAdapter(Context context, List<BookInfo> books) {
            NumberFormat.getInstance(Locale.GERMANY);
            this.context = context;
            this.books = books;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent view; the lint warning for that is suppressed by the
            // annotation.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.model_sewa_list, null);
            // Each item gets its own holder, so the view lookups in BookViewHolder run once per
            // created view, not on every bind.
            return new BookViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Safe to cast because onCreateViewHolder only creates BookViewHolder instances.
            BookViewHolder bookViewHolder = (BookViewHolder) holder;

            BookInfo info = books.get(position);

            // Glide loads the cover URL asynchronously into the image and shows no_image if
            // loading fails.
            Glide.with(context)
                    .load(info.coverUrl)
                    .error(R.drawable.no_image)
                    .into(bookViewHolder.coverImage);

            bookViewHolder.titleText.setText(info.title);
            bookViewHolder.authorText.setText(info.author);
            bookViewHolder.categoryText.setText(info.category);
            // The price is shown as received after an "Rp " prefix, with no number formatting:
            // "5000" is shown as "Rp 5000".
            bookViewHolder.priceText.setText("Rp "+info.price);

            // The click listener receives this adapter and the bound item, so a tap opens details
            // for that book.
            bookViewHolder.cardView.setOnClickListener(new RentDetailClickListener(this, info));
        }

        @Override
        public int getItemCount() {
            // Reflects the shared list, so it grows as later responses append to it.
            return books.size();
        }

        public class BookViewHolder extends RecyclerView.ViewHolder {
            public TextView authorText;
            public TextView titleText;
            public TextView categoryText;
            public TextView priceText;
            public ImageView coverImage;
            public CardView cardView;
            public BookViewHolder(@NonNull View itemView) {
                super(itemView);
                authorText = itemView.findViewById(R.id.text_penulis);
                titleText = itemView.findViewById(R.id.text_judul);
                categoryText = itemView.findViewById(R.id.text_kategori);
                priceText = itemView.findViewById(R.id.text_harga);
                coverImage = itemView.findViewById(R.id.imageView);

                cardView = itemView.findViewById(R.id.cv_model);
            }
        }
    }

}
