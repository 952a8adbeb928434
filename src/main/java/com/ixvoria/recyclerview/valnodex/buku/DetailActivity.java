/*
 * Shows one book's details for the logged-in user. onCreate reads the book id from the intent and
 * the user name from the session, binds the views, puts the screen in its loading state and calls
 * loadBookDetail. That method posts to list_buku.php, fills the book fields and the review list,
 * picks the borrow or read button and the review-button action from status flags, then chains a
 * request to list_peminjam.php. The public static helpers take the activity as an argument and
 * work on its public fields, which the listener objects built with the activity can also reach.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.session.AppConfig;
import app.session.SessionManager;
import app.detail.BorrowClickListener;
import app.detail.BorrowResponseListener;
import app.detail.DetailActionClickListener;
import app.detail.DetailRefreshListener;
import app.detail.EmptyClickListener;
import app.detail.FinishClickListener;
import app.detail.LoadListResponseListener;
import app.detail.NoReviewDialogClickListener;
import app.detail.OpenMainListener;
import app.detail.OpenMyBooksListener;
import app.detail.RatingChangeListener;
import app.detail.ReadClickListener;
import app.detail.ReviewSubmitListener;
import app.detail.UpdateReviewClickListener;
import app.model.BookSummary;
import app.model.StudentItem;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.ANRequest;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;

/**
 * Each public field is filled either in onCreate or from the list_buku.php response, and the
 * listener objects given this activity can read them.
 */
public class DetailActivity extends AppCompatActivity {
    /**
     * All book strings come from optString, so a key missing from a row gives an empty string
     * rather than an exception.
     */
    public String bookId, coverUrl, publisher, author, title, isbn, stock, synopsis, categoryName, pdfUrl, publishYear;
    public ShimmerLayout shimmerLayout;
    public LinearLayout loadingLayout, contentLayout, emptyLayout;
    public ImageView coverImage, backButton;
    public RatingBar ratingBar;
    public List<StudentItem> borrowers;
    /**
     * Created anew on every loadBookDetail call and null before the first one, so dismissLoading
     * must not run before that.
     */
    public ProgressDialog loadingDialog;
    public SwipeRefreshLayout refreshLayout;
    public TextView titleTop, titleBody, stockText, authorText, descriptionText, inputDateText, categoryText,
            commentCountText, seeAllText, readButton, borrowButton, reviewButton;
    public RecyclerView borrowerRecycler, reviewRecycler;
    /**
     * The status strings are compared with "N" and "Y" in onResponse, and userName is the value
     * sent as id_user in every request.
     */
    public String borrowCount, ratingCount, activeBorrowStatus, reviewStatus, borrowHistoryStatus, averageRating, reviewRating, userName;
    /**
     * loadBookDetail resets resultCount and reviewCount to zero before counting, and resets
     * borrowerCount before the borrower request, so the counts never carry over from an earlier
     * load.
     */
    public int borrowerCount, reviewCount, resultCount;
    /**
     * Built once in onCreate and reused, so showReviewDialog must not be called before onCreate
     * has run.
     */
    public BottomSheetDialog bottomSheet;
    /**
     * The adapter receives this same list rather than a copy, so clearing it at the start of a
     * load also empties what the adapter shows.
     */
    public List<BookSummary> reviews;
    public SessionManager sessionManager;

    /**
     * A fresh layout is inflated on every call and replaces the sheet's content, so each opening
     * starts with an empty text field and new listeners.
     */
    public static void showReviewDialog(final DetailActivity activity) {
        final View view = activity.getLayoutInflater().inflate(R.layout.model_bottom_sheet_tambah_review, null);
        activity.bottomSheet.setContentView(view);

        TextView sendButton = view.findViewById(R.id.text_kirim);
        EditText reviewContent = view.findViewById(R.id.et_ulasan);
        RatingBar ratingBar = view.findViewById(R.id.penilaian);
        TextView ratingText = view.findViewById(R.id.rate);
        activity.bottomSheet.show();

        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(activity, ratingText));
        sendButton.setOnClickListener(new ReviewSubmitListener(activity, reviewContent));
    }

    /**
     * Posts the user name and book id saved in onCreate, and the reply goes to
     * BorrowResponseListener; the call is asynchronous and returns at once.
     */
    public static void borrowBook(final DetailActivity activity) {
        final String url = AppConfig.apiUrl + "tambah_peminjaman.php";
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
        builder.addBodyParameter("id_user", activity.userName);
        builder.addBodyParameter("id_buku", activity.bookId);
        builder.setPriority(Priority.MEDIUM);
        ANRequest request = new ANRequest<>(builder);
        BorrowResponseListener responseListener = new BorrowResponseListener(activity);
        request.getAsJSONObject(responseListener);
    }

    /**
     * The dialog is not cancelable, so back or outside taps do not close it and only its two text
     * views act; each listener gets the alert so it can close it.
     */
    public static void showValidationDialog(final DetailActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view2 = activity.getLayoutInflater().inflate(R.layout.model_validasi_peminjaman, null);
        builder.setView(view2);
        builder.setCancelable(false);
        AlertDialog alert = builder.create();

        TextView dialogCancelText = view2.findViewById(R.id.text_tutup);
        TextView dialogPublishText = view2.findViewById(R.id.text_baca);
        dialogPublishText.setOnClickListener(new OpenMyBooksListener(activity, alert));
        dialogCancelText.setOnClickListener(new OpenMainListener(activity, alert));
        alert.show();
    }

    /**
     * The isShowing check makes a second call harmless once the dialog is already gone.
     */
    public static void dismissLoading(final DetailActivity activity) {
        if (activity.loadingDialog.isShowing()) activity.loadingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Dark status-bar icons are only available from API 23, and they are needed because the
        // bar is set to white on the next line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        // The book id comes from the intent extra "id_buku"; without that extra it is null and is
        // sent that way in the requests.
        bookId = getIntent().getStringExtra("id_buku");

        sessionManager = new SessionManager(getApplicationContext());
        // Login is checked before the session details are read for the user name.
        sessionManager.checkLogin();
        userName = (String) sessionManager.getUserDetails().get("name");

        refreshLayout = findViewById(R.id.swipe_refresh);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        loadingLayout = findViewById(R.id.ly00);
        contentLayout = findViewById(R.id.ly11);
        coverImage = findViewById(R.id.img);
        backButton = findViewById(R.id.back);
        titleTop = findViewById(R.id.text_judul1);
        commentCountText = findViewById(R.id.text_komen);
        seeAllText = findViewById(R.id.text_lihat);
        reviewButton = findViewById(R.id.text_review);
        borrowButton = findViewById(R.id.text_pinjam);
        readButton = findViewById(R.id.text_baca);
        reviewButton = findViewById(R.id.text_review);
        titleBody = findViewById(R.id.text_judul2);
        categoryText = findViewById(R.id.text_kategori);
        inputDateText = findViewById(R.id.text_tgl_input);
        authorText = findViewById(R.id.text_penulis);
        stockText = findViewById(R.id.text_stok);
        descriptionText = findViewById(R.id.text_deskripsi);
        borrowerRecycler = findViewById(R.id.rv_peminjam);
        reviewRecycler = findViewById(R.id.rv_review);
        emptyLayout = findViewById(R.id.ly_kosong);
        LinearLayout emptyLayout2 = findViewById(R.id.ly_kosong2);
        ratingBar = findViewById(R.id.ratingBar);
        bottomSheet = new BottomSheetDialog(this);
        borrowers = new ArrayList<>();


        // A horizontal grid with one span lays the borrowers out in a single scrolling row.
        GridLayoutManager borrowerLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        borrowerRecycler.setHasFixedSize(true);
        borrowerRecycler.setLayoutManager(borrowerLayoutManager);
        borrowerRecycler.setNestedScrollingEnabled(true);

        reviews = new ArrayList<>();
        // One span in vertical orientation makes the reviews a plain single-column list.
        GridLayoutManager reviewLayoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
        reviewRecycler.setHasFixedSize(true);
        reviewRecycler.setLayoutManager(reviewLayoutManager);
        reviewRecycler.setNestedScrollingEnabled(true);

        // The screen starts with the shimmer placeholder visible and the content hidden until a
        // request callback changes them.
        shimmerLayout.startShimmerAnimation();
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        loadBookDetail();
        refreshLayout.setOnRefreshListener(new DetailRefreshListener(this));
        backButton.setOnClickListener(new FinishClickListener(this));
        readButton.setOnClickListener(new ReadClickListener(this));
        borrowButton.setOnClickListener(new BorrowClickListener(this));
        // EmptyClickListener is only the initial action; onResponse replaces it once the review
        // status is known.
        reviewButton.setOnClickListener(new EmptyClickListener(this));

    }

    /**
     * Each call makes a new dialog, resets the counters and clears the reviews before posting, so
     * repeated calls start from an empty state. The UI updates happen in the callbacks, which run
     * after this method has returned.
     */
    public final void loadBookDetail() {
        loadingDialog = new ProgressDialog(DetailActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Memuat Tampilan . .");
        if (!loadingDialog.isShowing()) loadingDialog.show();

        resultCount = 0;
        reviewCount = 0;
        reviews.clear();
        final String url = AppConfig.apiUrl + "list_buku.php";
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
        builder.addBodyParameter("id_user", userName);
        builder.addBodyParameter("id_buku", bookId);
        builder.setPriority(Priority.MEDIUM);
        ANRequest request = new ANRequest<>(builder);
        JSONObjectRequestListener responseListener = new JSONObjectRequestListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("result");
                    // Each row overwrites the same fields, so with several rows the last one wins.
                    // With zero rows the fields keep their previous values, or null on the first
                    // load. A response without "result" goes to the catch.
                    for (int i = 0; i < data.length(); i++) {
                        // resultCount ends up equal to the number of rows in "result".
                        resultCount++;
                        JSONObject jsonObject = data.getJSONObject(i);
                        stock = jsonObject.optString("stok_buku");
                        title = jsonObject.optString("judul");
                        author = jsonObject.optString("penulis");
                        synopsis = jsonObject.optString("sinopsis");
                        publisher = jsonObject.optString("penerbit");
                        isbn = jsonObject.optString("ISBN");
                        publishYear = jsonObject.optString("tahun_terbit");
                        coverUrl = jsonObject.optString("cover");
                        categoryName = jsonObject.optString("nama_kategori");
                        pdfUrl = jsonObject.optString("pdf_url");
                        averageRating = jsonObject.optString("avg_rating");
                        activeBorrowStatus = jsonObject.optString("status_pinjam_aktif");
                        reviewStatus = jsonObject.optString("status_review");
                        borrowHistoryStatus = jsonObject.optString("status_riwayat_pinjam");
                        ratingCount = jsonObject.optString("jumlah_rating");
                        borrowCount = jsonObject.optString("jumlah_riwayat_peminjam");
                    }

                    titleTop.setText(title);
                    titleBody.setText(title);
                    stockText.setText(stock + " Exemplar");
                    authorText.setText(author);
                    descriptionText.setText(synopsis);
                    inputDateText.setText(publishYear);
                    categoryText.setText(categoryName);
                    // A book not rated yet has a null ("null") or missing ("") "avg_rating",
                    // shown as no stars.
                    ratingBar.setRating(averageRating.isEmpty() || averageRating.equals("null") ? 0 : Float.parseFloat(averageRating));
                    // If the cover URL cannot be loaded, Glide shows the no_image drawable
                    // instead.
                    Glide.with(DetailActivity.this).load(coverUrl).error(R.drawable.no_image).into(coverImage);
                    // seeAllText shows the borrow-history count and commentCountText the rating
                    // count, both as the server's raw strings.
                    seeAllText.setText(borrowCount);
                    commentCountText.setText(ratingCount);

                    // getString throws on any missing review key, which ends the loop at that
                    // review and skips creating the adapter; reviews added before that point stay
                    // in the list.
                    JSONArray data2 = response.getJSONArray("result_review");
                    for (int i = 0; i < data2.length(); i++) {
                        reviewCount++;
                        JSONObject jsonObject = data2.getJSONObject(i);
                        BookSummary review = new BookSummary(
                                jsonObject.getString("idbuku_review"),
                                jsonObject.getString("rating_review"),
                                jsonObject.getString("isi_review"),
                                jsonObject.getString("id_user"),
                                jsonObject.getString("nama_siswa"),
                                jsonObject.getString("tanggal_review"));
                        reviews.add(review);
                    }
                    // A new adapter wrapping the shared reviews list is set on every load, which
                    // replaces the previous one.
                    ReviewAdapter reviewAdapter = new ReviewAdapter(getApplicationContext(), reviews);
                    reviewRecycler.setAdapter(reviewAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // For example, "N" shows the borrow button; "Y", or any other value, shows the
                // read button instead.
                if (activeBorrowStatus.equals("N")) {
                    borrowButton.setVisibility(View.VISIBLE);
                    readButton.setVisibility(View.GONE);
                } else {
                    borrowButton.setVisibility(View.GONE);
                    readButton.setVisibility(View.VISIBLE);
                }
                // The review button's action depends on whether the user already reviewed or borrowed the book
                if (reviewStatus.equals("N")) {
                    // Traced: status_review "N" with history "Y" gives DetailActionClickListener,
                    // "N" with history "N" gives NoReviewDialogClickListener, and any other review
                    // status gives UpdateReviewClickListener.
                    if (borrowHistoryStatus.equals("Y")) {
                        reviewButton.setOnClickListener(new DetailActionClickListener(DetailActivity.this));
                    } else {
                        reviewButton.setOnClickListener(new NoReviewDialogClickListener(DetailActivity.this));
                    }
                } else {
                    reviewButton.setOnClickListener(new UpdateReviewClickListener(DetailActivity.this));
                }
                // The borrower state is reset right before the second request, whose listener
                // receives the activity and works from these fields.
                borrowerCount = 0;
                borrowers.clear();
                // The borrower request is only sent after the detail response has been handled,
                // and it posts just the book id.
                final String url2 = AppConfig.apiUrl + "list_peminjam.php";
                ANRequest.PostRequestBuilder builder2 = new ANRequest.PostRequestBuilder<>(url2);
                builder2.addBodyParameter("id_buku", bookId);
                builder2.setPriority(Priority.MEDIUM);
                ANRequest request2 = new ANRequest<>(builder2);
                LoadListResponseListener listResponseListener = new LoadListResponseListener(DetailActivity.this);
                request2.getAsJSONObject(listResponseListener);
            }

            // On failure no borrower request is made and no book field is assigned, so the screen
            // keeps whatever it showed before.
            @Override
            public void onError(ANError error) {
                // The error path shows the content in place of the loading view, closes the
                // loading dialog and stops the refresh spinner.
                shimmerLayout.stopShimmerAnimation();
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                dismissLoading(DetailActivity.this);
                refreshLayout.setRefreshing(false);
            }
        };
        // Sends the request asynchronously, and onResponse or onError runs later.
        request.getAsJSONObject(responseListener);
    }

    /**
     * An inner class, so each adapter also holds the activity; it reads from the list it was
     * given, and getItemCount reflects that list's size at each call.
     */
    public class ReviewAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final List<BookSummary> reviews;

        public ReviewAdapter(Context context, List<BookSummary> reviews) {
            this.context = context;
            this.reviews = reviews;
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReviewViewHolder viewHolder = (ReviewViewHolder) holder;
            BookSummary data = reviews.get(position);
            viewHolder.name.setText(data.studentName);
            viewHolder.date.setText(data.reviewDate);
            // rating_review must be numeric text; for example, "4" gives four filled stars.
            viewHolder.ratingBar.setRating(Float.parseFloat(data.rating));
            viewHolder.content.setText(data.reviewText);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.model_review, null);
            return new ReviewViewHolder(view);
        }

        /**
         * Looks up the four item views once per created view, so binding only sets values.
         */
        public class ReviewViewHolder extends RecyclerView.ViewHolder {
            public TextView content, date, name;
            public RatingBar ratingBar;

            public ReviewViewHolder(View itemView) {
                super(itemView);
                content = itemView.findViewById(R.id.text_isi);
                date = itemView.findViewById(R.id.text_tgl);
                name = itemView.findViewById(R.id.text_nama);
                ratingBar = itemView.findViewById(R.id.ratingBar);
            }
        }
    }
}
