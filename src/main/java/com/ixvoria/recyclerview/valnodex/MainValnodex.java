/*
 * Runs a library home screen. On creation it checks the login session, sets up two lists, a promo
 * slider and menu buttons, then starts two network loads. loadBooks posts for the book list, fills
 * books, binds it through BukuAdapter and swaps the shimmer loading view for either the content or
 * an empty-state view. After any successful book response it clears rentals and posts a second
 * request, handled by ValnodexResponseCallback. A separate GET for announcements goes to
 * ValnodexPromoCallback, and setupSlider turns the promos map into slides; the progress dialog
 * created by loadBooks is shared by onSliderClick, onStop and dismissProgress.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import app.session.AppConfig;
import app.session.SessionManager;
import app.valnodex.listener.BookItemClickListener;
import app.valnodex.listener.ValnodexCloseListener;
import app.valnodex.listener.ValnodexOpenCatalogListener;
import app.valnodex.listener.ValnodexOpenFullBooksListener;
import app.valnodex.listener.ValnodexOpenMyBooksListener;
import app.valnodex.listener.ValnodexOpenPhysicalListener;
import app.valnodex.listener.ValnodexOpenRentalBooksListener;
import app.valnodex.listener.ValnodexOpenRentalCatalogListener;
import app.valnodex.listener.ValnodexOpenRentalTransactionListener;
import app.valnodex.listener.ValnodexOpenSearchListener;
import app.valnodex.listener.ValnodexOpenStudentListener;
import app.valnodex.listener.ValnodexPromoCallback;
import app.valnodex.listener.ValnodexRefreshListener;
import app.valnodex.listener.ValnodexResponseCallback;
import app.valnodex.listener.RentedBookClickListener;
import app.model.BookInfo;
import app.model.BookItem;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import com.ixvoria.recyclerview.DetailPengumuman;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.snackbar.Snackbar;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the slider click and page change interfaces so the activity can pass itself to every
 * slide and to the slider as their listener.
 */
public class MainValnodex extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    public String promoImageUrl, promoId;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout loadingLayout, contentLayout, thirdLayout, emptyStateLayout1, emptyStateLayout2;
    public HorizontalScrollView menuScroll;
    public RelativeLayout menuItem1, menuItem2, menuItem3, menuItem4, menuItem5, rootLayout;
    public ImageView searchButton, transactionButton;
    /**
     * Same list object that BukuAdapter receives, so clearing or adding here changes what the
     * adapter shows; loadBooks clears it on every call.
     */
    public List<BookItem> books;
    /**
     * Cleared by loadBooks just before the rental request is posted.
     */
    public List<BookInfo> rentals;
    public TextView labelSeeMore1, labelSeeMore2;
    public RecyclerView bookRecycler, rentalRecycler;
    public ShimmerLayout shimmerLayout;
    public String userName;
    public SessionManager session;
    /**
     * Created only in loadBooks; onSliderClick, onStop and dismissProgress call methods on it, so
     * loadBooks must run first, which onCreate ensures.
     */
    public ProgressDialog progressDialog;
    /**
     * Maps each promo key, later sent as "kodepromo" when its slide is clicked, to the image URL
     * shown on that slide; created empty in onCreate before the announcement request goes out.
     */
    public HashMap<String, String> promos;
    public SliderLayout promoSlider;
    /**
     * Number of entries counted in the last book response; zero selects the empty-state layout.
     */
    public int itemCount;

    /**
     * Static and taking the activity, so outside listener or callback objects that only hold the
     * activity can close the dialog; it is dismissed only while showing.
     */
    public static void dismissProgress(MainValnodex activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Expects promos to be filled already, and builds one slide per map entry.
     */
    public static void setupSlider(MainValnodex activity) {
        activity.promoSlider = activity.findViewById(R.id.slider);

        activity.promoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        // Clearing first means a repeat call replaces the slides instead of appending duplicates.
        activity.promoSlider.removeAllSliders();
        // HashMap iteration has no fixed order, so slides may not appear in the order the server
        // sent them.
        for (String key : activity.promos.keySet()) {
            BaseSliderView textSliderView = new TextSliderView(activity);
            // image url, scale type, click listener and the promo key of the slide
            textSliderView.image(activity.promos.get(key));
            textSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
            textSliderView.setOnSliderClickListener(activity);
            textSliderView.bundle(new Bundle());
            // The key stored under "extra" is what onSliderClick reads back to open the matching
            // announcement.
            textSliderView.getBundle().putString("extra", key);
            activity.promoSlider.addSlider(textSliderView);
        }
        activity.promoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        activity.promoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Each slide stays for 3000 ms before the slider moves on.
        activity.promoSlider.setDuration(3000L);
        activity.promoSlider.addOnPageChangeListener(activity);
    }

    /**
     * Shows a blocking dialog, resets the book state and posts the book request; the rental
     * request is only posted from inside the success handler, so the two loads always run in that
     * order.
     */
    public final void loadBooks() {
        // A fresh dialog on each call, made non-cancelable so the back key cannot close it while
        // loading.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Resetting the counter and list makes a refresh start from zero instead of adding to the
        // previous results.
        itemCount = 0;
        books.clear();
        String url = new StringBuilder().append(AppConfig.apiUrl).append("list_buku5.php").toString();
        JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jArray = response.optJSONArray("result");
                    for (int index = 0; index < jArray.length(); index++) {
                        itemCount++;
                        // A missing key makes getString throw JSONException, which jumps to the
                        // catch and skips the adapter and visibility changes below, keeping any
                        // books already added.
                        JSONObject json = jArray.getJSONObject(index);
                        BookItem bukuItem = new BookItem(
                                json.getString("id_buku"),
                                json.getString("judul"),
                                json.getString("sinopsis"),
                                json.getString("penulis"),
                                json.getString("penerbit"),
                                json.getString("nama_kategori"),
                                json.getString("halaman"),
                                json.getString("cover"),
                                json.getString("status_file"),
                                json.getString("stok_buku"),
                                json.getString("avg_rating"),
                                json.getString("jumlah_rating"),
                                json.getString("jumlah_riwayat_peminjam")
                        );
                        books.add(bukuItem);
                    }
                    // A new adapter over the same books list is attached on every load.
                    BukuAdapter bukuAdapter = new BukuAdapter(getApplicationContext(), books);
                    bookRecycler.setAdapter(bukuAdapter);
                    // An empty "result" array leaves itemCount at 0, so emptyStateLayout1 shows
                    // and the recycler hides; three entries give 3 and the recycler shows instead.
                    if (itemCount == 0) {
                        shimmerLayout.stopShimmerAnimation();
                        loadingLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        menuScroll.setVisibility(View.VISIBLE);
                        emptyStateLayout1.setVisibility(View.VISIBLE);
                        bookRecycler.setVisibility(View.GONE);
                    } else {
                        shimmerLayout.stopShimmerAnimation();
                        loadingLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        menuScroll.setVisibility(View.VISIBLE);
                        emptyStateLayout1.setVisibility(View.GONE);
                        bookRecycler.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Stops the swipe spinner; the layout visibility is left as it was before this
                    // response.
                    refreshLayout.setRefreshing(false);
                }
                // Runs after the try/catch, so the rental request is sent even when parsing the
                // book list failed.
                rentals.clear();
                String url = new StringBuilder().append(AppConfig.apiUrl).append("list_menu_sewa.php").toString();
                // Handling of this response is given to ValnodexResponseCallback, which is built
                // with this activity.
                AndroidNetworking.post(url).setPriority(Priority.MEDIUM).build().getAsJSONObject(new ValnodexResponseCallback(MainValnodex.this));
            }

            @Override
            public void onError(ANError anError) {
                // On failure the rental request is never sent; the content replaces the loading view.
                shimmerLayout.stopShimmerAnimation();
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                menuScroll.setVisibility(View.VISIBLE);
                // Routed through the static helper so the dialog is closed only if it is still
                // showing.
                dismissProgress(MainValnodex.this);
                refreshLayout.setRefreshing(false);
                Snackbar.make(rootLayout, "Koneksi internet terganggu", Snackbar.LENGTH_LONG).show();
            }
        };
        // Both list endpoints are called with POST and no body set here.
        AndroidNetworking.post(url).setPriority(Priority.MEDIUM).build().getAsJSONObject(listener);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Reuses the dialog created by loadBooks; onStop closes it once the next screen covers
        // this one.
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        Intent menu = new Intent(this, DetailPengumuman.class);
        // String concatenation turns a missing "extra" value into the text "null" instead of
        // throwing.
        menu.putExtra("kodepromo", "" + slider.getBundle().get("extra"));
        startActivity(menu);
    }

    /**
     * Empty bodies are required by ViewPagerEx.OnPageChangeListener; page changes need no handling
     * here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    public void onPageSelected(int value) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_valnodex);

        refreshLayout = findViewById(R.id.swipe_refresh);
        rootLayout = findViewById(R.id.lini);

        session = new SessionManager(getApplicationContext());
        // Runs before the user details are read from the session.
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        userName = user.get("name");

        shimmerLayout = findViewById(R.id.shimmer_layout);
        loadingLayout = findViewById(R.id.ly00);
        contentLayout = findViewById(R.id.ly11);
        thirdLayout = findViewById(R.id.ly22);
        menuScroll = findViewById(R.id.menu_horizontal);
        emptyStateLayout1 = findViewById(R.id.ly_kosong1);
        emptyStateLayout2 = findViewById(R.id.ly_kosong2);
        bookRecycler = findViewById(R.id.recycler1);
        rentalRecycler = findViewById(R.id.recycler2);
        menuItem1 = findViewById(R.id.m1);
        menuItem2 = findViewById(R.id.m2);
        menuItem3 = findViewById(R.id.m3);
        menuItem4 = findViewById(R.id.m4);
        menuItem5 = findViewById(R.id.m5);
        searchButton = findViewById(R.id.img_search);
        transactionButton = findViewById(R.id.img_transaksi);
        labelSeeMore1 = findViewById(R.id.text_selengkapnya1);
        labelSeeMore2 = findViewById(R.id.text_selengkapnya2);

        books = new ArrayList<>();
        // One span with horizontal orientation gives a single row that scrolls sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        bookRecycler.setHasFixedSize(true);
        bookRecycler.setLayoutManager(gridLayoutManager);
        bookRecycler.setNestedScrollingEnabled(true);

        rentals = new ArrayList<>();
        // One span with vertical orientation gives a plain single-column list.
        GridLayoutManager gmLayoutsewa = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
        rentalRecycler.setHasFixedSize(true);
        rentalRecycler.setLayoutManager(gmLayoutsewa);
        rentalRecycler.setNestedScrollingEnabled(true);

        // The shimmer placeholder stays visible until the book response or its error handler swaps
        // it out.
        shimmerLayout.startShimmerAnimation();
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        bookRecycler.setVisibility(View.GONE);

        // Called before any listener is attached, so the dialog exists before a slide or button
        // can be clicked.
        loadBooks();

        // Each listener is constructed with this activity so it can act on its fields and methods.
        findViewById(R.id.back).setOnClickListener(new ValnodexCloseListener(this));
        refreshLayout.setOnRefreshListener(new ValnodexRefreshListener(this));
        searchButton.setOnClickListener(new ValnodexOpenSearchListener(this));
        transactionButton.setOnClickListener(new ValnodexOpenRentalTransactionListener(this));
        labelSeeMore1.setOnClickListener(new ValnodexOpenFullBooksListener(this));
        labelSeeMore2.setOnClickListener(new ValnodexOpenRentalBooksListener(this));
        menuItem1.setOnClickListener(new ValnodexOpenMyBooksListener(this));
        menuItem2.setOnClickListener(new ValnodexOpenCatalogListener(this));
        menuItem3.setOnClickListener(new ValnodexOpenRentalCatalogListener(this));
        menuItem4.setOnClickListener(new ValnodexOpenStudentListener(this));
        menuItem5.setOnClickListener(new ValnodexOpenPhysicalListener(this));

        // Must exist before the announcement request is sent, because its callback receives this
        // activity.
        promos = new HashMap<>();
        String url = new StringBuilder().append(AppConfig.apiUrl).append("list_pengumuman.php").toString();
        AndroidNetworking.get(url).setPriority(Priority.MEDIUM).build().getAsJSONObject(new ValnodexPromoCallback(this));
    }

    @Override
    public void onStop() {
        // Closes the dialog left open by onSliderClick or a load when the activity is no longer
        // visible.
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Inner non-static class, so each adapter keeps a reference to the activity that created it.
     */
    public class BukuAdapter extends RecyclerView.Adapter<BukuAdapter.BukuViewHolder> {

        public final List<BookItem> bukuList;
        public final Context context;
        /**
         * Captures the enclosing activity when the adapter is created.
         */
        public final MainValnodex activity = MainValnodex.this;

        public BukuAdapter(Context context, List<BookItem> bukuList) {
            this.context = context;
            this.bukuList = bukuList;
        }

        @Override
        public BukuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated from the adapter's context with no parent view.
            View view = LayoutInflater.from(context).inflate(R.layout.model_buku_hor, null);
            return new BukuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BukuViewHolder holder, int position) {
            final BookItem cekBuku = bukuList.get(position);
            // Only the exact text "Y" hides the lock icon; any other value, including "y" or an
            // empty string, shows it.
            if (cekBuku.fileStatus.equals("Y")) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }
            holder.imageView.setVisibility(View.VISIBLE);
            // When the cover URL fails to load, the no_image drawable is shown instead.
            Glide.with(context).load(cekBuku.coverUrl).error(R.drawable.no_image).into(holder.imageView);
            holder.titleTextView.setText(cekBuku.title);
            holder.authorTextView.setText(cekBuku.author);
            // A value of "4.5" gives 4.5 stars; a book not rated yet ("null" or "") gives none.
            holder.ratingBar.setRating(cekBuku.avgRating.isEmpty() || cekBuku.avgRating.equals("null") ? 0 : Float.parseFloat(cekBuku.avgRating));
            holder.categoryTextView.setText(cekBuku.category);
            holder.publisherTextView.setText(cekBuku.publisher);
            // The borrow and rating counts are shown as the strings received, with no number
            // formatting.
            holder.lihatTextView.setText(cekBuku.borrowCount);
            holder.komenTextView.setText(cekBuku.ratingCount);
            // The click listener gets this adapter and the bound book, so each card opens its own
            // item.
            holder.cardView.setOnClickListener(new BookItemClickListener(this, cekBuku));
        }

        @Override
        public int getItemCount() {
            return bukuList.size();
        }

        public class BukuViewHolder extends RecyclerView.ViewHolder {

            public TextView titleTextView;
            public TextView authorTextView;
            public TextView categoryTextView;
            public TextView publisherTextView;
            public TextView lihatTextView;
            public TextView komenTextView;
            public ImageView imageView,lockIcon;
            public CardView cardView;
            public RatingBar ratingBar;

            public BukuViewHolder(View itemView) {
                super(itemView);

                authorTextView = itemView.findViewById(R.id.text_penulis);
                titleTextView = itemView.findViewById(R.id.text_judul);
                categoryTextView = itemView.findViewById(R.id.text_kategori);
                publisherTextView = itemView.findViewById(R.id.text_penerbit);
                lihatTextView = itemView.findViewById(R.id.text_lihat);
                komenTextView = itemView.findViewById(R.id.text_komen);
                imageView = itemView.findViewById(R.id.imageView);
                cardView = itemView.findViewById(R.id.cv_model);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                lockIcon = itemView.findViewById(R.id.rl_lock);
            }
        }
    }

    /**
     * Static nested class, so it holds no activity reference and relies on the context passed in.
     */
    public static class SewaAdapter extends RecyclerView.Adapter<SewaAdapter.SewaViewHolder> {

        public final List<BookInfo> sewaList;
        public final Context context;

        public SewaAdapter(Context context, List<BookInfo> sewaList) {
            // The returned formatter is not stored, so it has no effect on how prices are shown.
            NumberFormat.getInstance(Locale.GERMANY);
            this.context = context;
            this.sewaList = sewaList;
        }

        @Override
        public SewaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.model_sewa_tampilan_kebawah, null);
            return new SewaViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SewaViewHolder holder, int position) {
            // Each row shows the cover, author, title, category, price and synopsis of one rental
            // entry.
            final BookInfo cekSewa = sewaList.get(position);
            // A failed cover load falls back to the no_image drawable, as in the book list.
            Glide.with(context).load(cekSewa.coverUrl).error(R.drawable.no_image).into(holder.imageView);
            holder.authorTextView.setText(cekSewa.author);
            holder.titleTextView.setText(cekSewa.title);
            holder.categoryTextView.setText(cekSewa.category);
            // No grouping is applied: a price of "15000" is shown as "Rp15000".
            holder.hargaTextView.setText("Rp" + cekSewa.price);
            holder.detailTextView.setText(cekSewa.synopsis);
            // The click listener gets this adapter and the bound rental entry.
            holder.cardLayout.setOnClickListener(new RentedBookClickListener(this, cekSewa));
        }

        @Override
        public int getItemCount() {
            return sewaList.size();
        }

        /**
         * Static holder that looks up its views once per inflated row so binding only sets values.
         */
        public static class SewaViewHolder extends RecyclerView.ViewHolder {

            public TextView authorTextView;
            public TextView titleTextView;
            public TextView categoryTextView;
            public TextView hargaTextView;
            public TextView detailTextView;
            public ImageView imageView;
            public RelativeLayout cardLayout;

            public SewaViewHolder(View itemView) {
                super(itemView);

                authorTextView = itemView.findViewById(R.id.text_penulis);
                titleTextView = itemView.findViewById(R.id.text_judul);
                categoryTextView = itemView.findViewById(R.id.text_kategori);
                hargaTextView = itemView.findViewById(R.id.text_harga);
                imageView = itemView.findViewById(R.id.imageView);
                cardLayout = itemView.findViewById(R.id.cv_model);
                detailTextView = itemView.findViewById(R.id.text_detail);
            }
        }
    }
}
