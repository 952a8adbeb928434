/*
 * Activity screen that shows an announcement image slider above a two-column grid of books loaded
 * from the server. onCreate binds the views, attaches listener objects that each receive this
 * activity, shows a shimmer placeholder, and starts two requests: a GET for announcements handled
 * by GuruPromoCallback, and a book load through loadBooks. loadBooks posts a row limit, appends
 * the parsed rows to the shared bookList, installs a fresh BookAdapter, and switches between the
 * loading, content and empty layouts. setupSlider turns sliderUrls into slides, and tapping a
 * slide opens DetailPengumuman with that slide's key. loadBooks, onSliderClick, hideProgress and
 * onStop all use the same progressDialog field.
 */
package com.ixvoria.recyclerview.valnodex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.model.BorrowInfo;
import app.valnodex.listener.GuruLoadMoreListener;
import app.valnodex.listener.GuruOpenFullBooksListener;
import app.valnodex.listener.GuruOpenMyBooksListener;
import app.valnodex.listener.GuruOpenPhysicalBooksListener;
import app.valnodex.listener.GuruOpenRentalBooksListener;
import app.valnodex.listener.GuruOpenRentalTransactionListener;
import app.valnodex.listener.GuruOpenSearchListener;
import app.valnodex.listener.GuruPromoCallback;
import app.valnodex.listener.GuruRefreshListener;
import app.valnodex.listener.OpenReadBookListener;
import app.session.AppConfig;
import app.session.SessionManager;

import com.ixvoria.recyclerview.DetailPengumuman;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.material.snackbar.Snackbar;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;

/**
 * Implements the slider click and page-change callbacks so setupSlider can register this activity
 * directly on every slide and on the slider itself.
 */
public class MainGuruValnodex extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    public String lastUrl, userName, lastPromoId;
    public SliderLayout slider;
    public RecyclerView recyclerView;
    /**
     * Each loadBooks call creates a new dialog here. onSliderClick, hideProgress and onStop expect
     * it to be set, and onCreate calls loadBooks before any of them can run.
     */
    public ProgressDialog progressDialog;
    /**
     * Every loadBooks response appends to this list, and each new BookAdapter wraps it. loadBooks
     * never clears it.
     */
    public List<BorrowInfo> bookList;
    public ShimmerLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public SessionManager session;
    public LinearLayout loadingLayout, contentLayout, emptyLayout;
    public HorizontalScrollView menuScroll;
    public ImageView backIcon, searchIcon, transactionIcon;
    public RelativeLayout rootLayout, menuLayoutOne, menuLayoutTwo, menuLayoutThree, menuLayoutFour;
    /**
     * Row count sent as jumlahlimit. Its starting value of 0 is what the first load in onCreate
     * sends.
     */
    public int limit = 0;
    public TextView moreText;
    /**
     * Maps a slide key to its image URL. onCreate creates it empty, setupSlider reads it, and each
     * key becomes the code sent when that slide is tapped.
     */
    public HashMap<String, String> sliderUrls;

    /**
     * Each key becomes a center-cropped slide that stores the key under "extra" in its bundle, so
     * onSliderClick can read it back. Slides follow HashMap iteration order, not insertion order,
     * and rotate every 3000 ms.
     */
    public static void setupSlider(MainGuruValnodex activity) {
        SliderLayout.Transformer transformer = SliderLayout.Transformer.Accordion;
        activity.slider = (SliderLayout) activity.findViewById(R.id.slider);
        activity.slider.setPresetTransformer(transformer);
        // Removing existing slides first means a repeat call rebuilds the slider instead of adding
        // duplicate slides.
        activity.slider.removeAllSliders();
        for (String name : activity.sliderUrls.keySet()) {
            BaseSliderView sliderView = new TextSliderView(activity);
            sliderView.image(activity.sliderUrls.get(name));
            sliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
            sliderView.setOnSliderClickListener(activity);
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putString("extra", name);
            activity.slider.addSlider(sliderView);
        }
        activity.slider.setPresetTransformer(transformer);
        activity.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        activity.slider.setDuration(3000L);
        activity.slider.addOnPageChangeListener(activity);
    }

    /**
     * Dismisses only a showing dialog, so success, parse-failure and error paths can all call it
     * without checking first.
     */
    public static void hideProgress(MainGuruValnodex activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Reuses the dialog from the latest loadBooks call. onStop dismisses it once
        // DetailPengumuman covers this screen.
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        Intent i = new Intent(MainGuruValnodex.this, DetailPengumuman.class);
        // Concatenating with empty strings converts the stored key to a String. If no "extra" was
        // stored, the text "null" is sent.
        i.putExtra("kodepromo", "" + slider.getBundle().get("extra") + "");
        startActivity(i);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_guru_valnodex);
        session = new SessionManager(getApplicationContext());
        // The login check runs before the user's name is read from the session details.
        session.checkLogin();
        userName = session.getUserDetails().get("name");
        getIntent().getStringExtra("kelas");
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        rootLayout = (RelativeLayout) findViewById(R.id.lini);
        menuLayoutOne = (RelativeLayout) findViewById(R.id.m1);
        menuLayoutTwo = (RelativeLayout) findViewById(R.id.m2);
        menuLayoutThree = (RelativeLayout) findViewById(R.id.m3);
        menuLayoutFour = (RelativeLayout) findViewById(R.id.m4);
        menuScroll = (HorizontalScrollView) findViewById(R.id.menu_horizontal);
        searchIcon = (ImageView) findViewById(R.id.img_search);
        transactionIcon = (ImageView) findViewById(R.id.img_transaksi);
        moreText = (TextView) findViewById(R.id.text_more);
        backIcon = (ImageView) findViewById(R.id.back);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shimmerLayout = (ShimmerLayout) findViewById(R.id.shimmer_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.ly00);
        contentLayout = (LinearLayout) findViewById(R.id.ly11);
        emptyLayout = (LinearLayout) findViewById(R.id.ly_kosong1);
        recyclerView = (RecyclerView)findViewById(R.id.recycler1);
        bookList = new ArrayList<>();
        // Two columns with vertical scrolling. Each book row fills one cell.
        GridLayoutManager eLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(eLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        // Refresh, menu, search, transaction and "more" actions are handled by separate listener
        // objects, each given this activity. That is how they reach its public fields and methods.
        swipeRefresh.setOnRefreshListener(new GuruRefreshListener(this));
        menuLayoutOne.setOnClickListener(new GuruOpenMyBooksListener(this));
        menuLayoutTwo.setOnClickListener(new GuruOpenFullBooksListener(this));
        menuLayoutThree.setOnClickListener(new GuruOpenRentalBooksListener(this));
        menuLayoutFour.setOnClickListener(new GuruOpenPhysicalBooksListener(this));
        searchIcon.setOnClickListener(new GuruOpenSearchListener(this));
        transactionIcon.setOnClickListener(new GuruOpenRentalTransactionListener(this));
        moreText.setOnClickListener(new GuruLoadMoreListener(this));

        // Starting state: the shimmer placeholder is visible, and the content, menu and grid stay
        // hidden until a loadBooks callback reveals them.
        shimmerLayout.startShimmerAnimation();
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        menuScroll.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        sliderUrls = new HashMap<>();

        // Announcement request, answered through GuruPromoCallback. It runs alongside the book
        // request, so either response may arrive first.
        String url1 = AppConfig.apiUrl + "list_pengumuman.php";
        ANRequest.GetRequestBuilder apiRequestBuilder2 = new ANRequest.GetRequestBuilder<>(url1);
        apiRequestBuilder2.setPriority(Priority.MEDIUM);
        ANRequest apiRequest1 = new ANRequest<>(apiRequestBuilder2);
        GuruPromoCallback promoCallback = new GuruPromoCallback(this);
        apiRequest1.getAsJSONObject(promoCallback);

        // The first load sends the current limit, which is 0 at this point.
        loadBooks(limit);
    }

    /**
     * Posts totalItems as jumlahlimit and parses the JSON reply asynchronously on the callback.
     * Every callback path stops the shimmer, reveals the content and menu, hides the dialog and
     * ends any swipe-refresh spinner.
     */
    public final void loadBooks(final int totalItems) {
        // A new dialog on each call. hideProgress and onStop act on this newest instance.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        String url = AppConfig.apiUrl + "list_buku_het.php";
        ANRequest.PostRequestBuilder apiRequestbuilder = new ANRequest.PostRequestBuilder<>(url);
        apiRequestbuilder.addBodyParameter("jumlahlimit", String.valueOf(totalItems));
        apiRequestbuilder.setPriority(Priority.MEDIUM);
        ANRequest apiRequest = new ANRequest<>(apiRequestbuilder);
        JSONObjectRequestListener itemsCallback = new JSONObjectRequestListener() {
            // response received
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each row must have all seven keys. A missing key throws JSONException and
                    // ends the loop; rows added before it stay in bookList, but no adapter is set
                    // for this response.
                    JSONArray booksArray = response.getJSONArray("result");
                    for (int i = 0; i < booksArray.length(); i++) {
                        JSONObject book = booksArray.getJSONObject(i);
                        BorrowInfo bookInfo = new BorrowInfo(book.getString("id_buku"), book.getString("judul"), book.getString("penulis"), book.getString("nama_kategori"), book.getString("halaman"), book.getString("cover"), book.getString("pdf_url"));
                        bookList.add(bookInfo);
                    }
                    // A new adapter over the shared list on every response. Because the list only
                    // grows here, the item count includes rows from earlier calls.
                    BookAdapter booksAdapter = new BookAdapter(getApplicationContext(), bookList);
                    recyclerView.setAdapter(booksAdapter);
                    if (booksAdapter.getItemCount() > 0) {
                        shimmerLayout.stopShimmerAnimation();
                        loadingLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        menuScroll.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        moreText.setVisibility(View.VISIBLE);
                        // Example: the first call sends 0 and gets 10 rows, so the count of 10
                        // exceeds 0 and the "more" text shows. If the count equals totalItems, it
                        // is hidden.
                        if (booksAdapter.getItemCount() > totalItems) {
                            moreText.setVisibility(View.VISIBLE);
                        } else {
                            moreText.setVisibility(View.GONE);
                        }
                    } else {
                        // No rows at all: the empty layout replaces the grid, and the "more" text
                        // is hidden.
                        shimmerLayout.stopShimmerAnimation();
                        loadingLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        menuScroll.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        moreText.setVisibility(View.GONE);
                    }
                    hideProgress(MainGuruValnodex.this);
                    swipeRefresh.setRefreshing(false);
                } catch (JSONException e) {
                    // On a parse failure, emptyLayout, the grid and the "more" text keep whatever
                    // visibility they had before.
                    e.printStackTrace();
                    shimmerLayout.stopShimmerAnimation();
                    loadingLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    menuScroll.setVisibility(View.VISIBLE);
                    hideProgress(MainGuruValnodex.this);
                    swipeRefresh.setRefreshing(false);
                }
            }

            // request failed
            @Override
            public void onError(ANError error) {
                // Network failure: the same reveal and cleanup as a parse failure, plus a long
                // snackbar on rootLayout. bookList is left unchanged.
                shimmerLayout.stopShimmerAnimation();
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                menuScroll.setVisibility(View.VISIBLE);
                hideProgress(MainGuruValnodex.this);
                swipeRefresh.setRefreshing(false);
                Snackbar.make(rootLayout, "Koneksi internet terganggu", Snackbar.LENGTH_LONG).show();
            }
        };
        apiRequest.getAsJSONObject(itemsCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog opened by onSliderClick or loadBooks from staying
        // attached while the activity is stopped.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // slider page callbacks are not used
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    public void onPageSelected(int value) {
    }

    /**
     * Binds BorrowInfo rows to grid cards. The constructor keeps the caller's list reference
     * rather than a copy, so it shares bookList with the activity.
     */
    public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {
        public final List<BorrowInfo> books;
        public final Context context;

        public BookAdapter(Context context, List<BorrowInfo> books) {
            this.context = context;
            this.books = books;
        }

        @NonNull
        @Override
        public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            // Inflates with no parent, so the item root's layout params are not resolved against
            // the RecyclerView.
            View eLayout = LayoutInflater.from(context).inflate(R.layout.model_buku_het,null);
            return new BookViewHolder(eLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull final BookViewHolder holder, int position) {
            final BorrowInfo book = books.get(position);
            // Glide loads the cover URL asynchronously into the holder's image and shows no_image
            // if the load fails.
            Glide.with(context).load(book.cover).error(R.drawable.no_image).into(holder.coverImage);
            holder.title.setText(book.title);
            holder.author.setText(book.author);
            holder.category.setText(book.category);
            // The click listener receives this adapter and the bound row, so a tap acts on that
            // specific book.
            holder.card.setOnClickListener(new OpenReadBookListener(this, book));
        }

        @Override
        public int getItemCount() {
            // Equals the shared list's current size. loadBooks reads it to choose between the grid
            // and empty layouts.
            return books.size();
        }

        /**
         * Looks up the row's text, cover and card views once when the holder is created, so each
         * bind only sets their values.
         */
        public class BookViewHolder extends RecyclerView.ViewHolder {
            public TextView author,title,category;
            public ImageView coverImage;
            public CardView card;

            public BookViewHolder(@NonNull View itemView) {
                super(itemView);
                author = (TextView)itemView.findViewById(R.id.text_penulis);
                title = (TextView)itemView.findViewById(R.id.text_judul);
                category = (TextView)itemView.findViewById(R.id.text_kategori);
                coverImage = (ImageView) itemView.findViewById(R.id.imageView);
                card = (CardView) itemView.findViewById(R.id.cv_model);
                RelativeLayout lockLayout = (RelativeLayout) itemView.findViewById(R.id.rl_lock);
            }
        }
    }
}
