/*
 * Shows a searchable two-column grid of physical books fetched from the server. onCreate wires the
 * back, filter and search controls, shows the loading layout and makes a first loadBooks call with
 * an empty keyword and order. Each later filter pick or keyboard search calls loadBooks again.
 * loadBooks posts the keyword and order, rebuilds bookListingList from the JSON reply, sets a
 * fresh BukuAdapter on rv1 and swaps the loading layout for either the empty view or the list. The
 * progress dialog, count, order and the book list are fields shared by these calls.
 */
package com.ixvoria.recyclerview.valnodex.fisik;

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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.fisik.listener.OpenBookDetailListener;
import app.model.BookListing;
import app.session.AppConfig;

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

public class BukuFisikLengkap extends AppCompatActivity {

    public TextView back;
    public EditText search;
    public CardView filter;

    /**
     * Dismisses only while the dialog is showing, so a second call on the same response path does
     * nothing. progressDialog must already have been created by loadBooks before this is called.
     */
    public static void dismissProgress(BukuFisikLengkap bukuFisikLengkap) {
        if (bukuFisikLengkap.progressDialog.isShowing()) {
            bukuFisikLengkap.progressDialog.dismiss();
        }
    }

    /**
     * Filled by loadBooks and handed by reference to each BukuAdapter. It must be created in
     * onCreate before the first loadBooks call, because loadBooks clears it at the start.
     */
    public List<BookListing> bookListingList;
    public ShimmerLayout shimmerLayout;

    /**
     * ly00 is visible while loading and ly11 after a reply. lyTiada is the message shown when a
     * reply holds no books.
     */
    public LinearLayout lyTiada, ly00, ly11;
    public RecyclerView rv1;
    /**
     * Number of books parsed from the latest reply. loadBooks resets it to 0, and it decides
     * between the empty view and the list.
     */
    public int count = 0;

    public String searchKeyword = "";
    /**
     * Sort code sent as the order parameter: "1" to "5" from the filter menu, or empty. The filter
     * handler and the search handler both write it.
     */
    public String order = "";
    public ProgressDialog progressDialog;

    /**
     * Fetches the list for a keyword and order code and redraws the grid. A new non-cancelable
     * progress dialog is made on each call, so the screen stays blocked until a response or error
     * path dismisses it.
     */
    public final void loadBooks(String searchKeyword, String orderBookBy) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing())
            progressDialog.show();

        // The count and the list are reset before sending, so results of an earlier call never mix
        // with this one.
        count = 0;
        bookListingList.clear();
        final String url = AppConfig.apiUrl + "list_fisik_buku.php";
        // request body parameters and priority
        final ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
        // Empty strings are sent as empty parameters rather than left out.
        builder.addBodyParameter("cari", searchKeyword);
        builder.addBodyParameter("order", orderBookBy);
        builder.setPriority(Priority.MEDIUM);
        final ANRequest request = new ANRequest<>(builder);
        final JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject jSONObject) {

                try {

                    // getJSONArray and getString throw JSONException when a key is missing. A
                    // reply without "result", or an entry lacking any of the eight fields,
                    // therefore ends parsing in the catch block.
                    JSONArray jSONArray = jSONObject.getJSONArray("result");
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        // Counts the entries read. For a result of three books it ends at 3 and
                        // the list is shown; for an empty array it stays 0 and lyTiada is shown.
                        ++count;
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i2);

                        BookListing bookListing = new BookListing(
                                jSONObject2.getString("id_buku"),
                                jSONObject2.getString("judul"),
                                jSONObject2.getString("sinopsis"),
                                jSONObject2.getString("penulis"),
                                jSONObject2.getString("penerbit"),
                                jSONObject2.getString("nama_kategori"),
                                jSONObject2.getString("cover"),
                                jSONObject2.getString("stok_buku")
                        );

                        bookListingList.add(bookListing);
                    }

                    // A new adapter is built on every reply; it wraps the same bookListingList
                    // instance that loadBooks clears.
                    BukuAdapter bukuAdapter = new BukuAdapter(getApplicationContext(), bookListingList);
                    rv1.setAdapter(bukuAdapter);

                    // stop the loading placeholder and show either the empty view or the list
                    if (count == 0) {
                        shimmerLayout.stopShimmerAnimation();
                        ly00.setVisibility(View.GONE);
                        ly11.setVisibility(View.VISIBLE);
                        lyTiada.setVisibility(View.VISIBLE);
                        rv1.setVisibility(View.GONE);
                    } else {
                        shimmerLayout.stopShimmerAnimation();
                        ly00.setVisibility(View.GONE);
                        ly11.setVisibility(View.VISIBLE);
                        lyTiada.setVisibility(View.GONE);
                        rv1.setVisibility(View.VISIBLE);
                    }

                    dismissProgress(BukuFisikLengkap.this);
                } catch (JSONException e) {
                    // On a parse error only the dialog is closed. The shimmer keeps running and
                    // the layouts keep their visibility. Entries parsed before the failing one
                    // stay in the list, and no new adapter is set.
                    e.printStackTrace();
                    dismissProgress(BukuFisikLengkap.this);
                }

            }

            @Override
            public void onError(ANError ANError) {
                // On a request error the loading layout is replaced by ly11, but lyTiada and rv1
                // keep whatever visibility they had.
                shimmerLayout.stopShimmerAnimation();
                ly00.setVisibility(View.GONE);
                ly11.setVisibility(View.VISIBLE);
                dismissProgress(BukuFisikLengkap.this);
            }
        };
        // expect a JSON object response
        request.getAsJSONObject(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buku_fisik_lengkap);

        // The light status bar flag, which gives dark icons, is applied only from API 23 (M). The
        // white bar color is set without a version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));

        shimmerLayout = findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmerAnimation();
        ly00 = findViewById(R.id.ly00);
        ly11 = findViewById(R.id.ly11);
        lyTiada = findViewById(R.id.ly_kosong1);
        rv1 = findViewById(R.id.recycler1);

        search = findViewById(R.id.et_cari);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        filter = findViewById(R.id.cv_filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(getApplicationContext(), filter);
                popupMenu.getMenuInflater().inflate(R.menu.filter, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // Each menu item maps to a fixed order code, and any other item clears it.
                        // The current search text is kept: picking filter2 with "kimia" typed
                        // reloads with cari=kimia and order=2.
                        if(menuItem.getItemId() == R.id.filter1) {
                            order = "1";
                        } else if (menuItem.getItemId() == R.id.filter2) {
                            order = "2";
                        } else if (menuItem.getItemId() == R.id.filter3) {
                            order = "3";
                        } else if (menuItem.getItemId() == R.id.filter4) {
                            order = "4";
                        } else if (menuItem.getItemId() == R.id.filter5) {
                            order = "5";
                        } else {
                            order = "";
                        }
                        loadBooks(search.getText().toString(), order);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a load, and it drops any chosen order.
                // Returning false for other actions leaves them to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    order = "";
                    loadBooks(search.getText().toString(), order);
                    return true;
                }
                return false;
            }
        });

        bookListingList = new ArrayList<>();
        // Two columns with vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        rv1.setHasFixedSize(true);
        rv1.setLayoutManager(layoutManager);
        rv1.setNestedScrollingEnabled(true);

        // Starting state: the loading layout is visible, and the results area and list stay hidden
        // until loadBooks gets a reply.
        shimmerLayout.startShimmerAnimation();
        ly00.setVisibility(View.VISIBLE);
        ly11.setVisibility(View.GONE);
        rv1.setVisibility(View.GONE);

        loadBooks(searchKeyword, order);
    }

    /**
     * Binds BookListing entries to cards. As an inner class it keeps the enclosing activity in its
     * activity field.
     */
    public class BukuAdapter extends RecyclerView.Adapter<BukuAdapter.BukuViewHolder> {

        public final Context context;
        public final List<BookListing> items;
        public final BukuFisikLengkap activity = BukuFisikLengkap.this;

        public BukuAdapter(Context context, List<BookListing> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public BukuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.model_fisik_buku, null, false);
            return new BukuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BukuViewHolder holder, int position) {
            final BookListing listing = items.get(position);
            // Glide loads the cover asynchronously and shows no_image if loading fails.
            Glide.with(context).load(listing.coverUrl)
                    .error(R.drawable.no_image).into(holder.coverImg);
            holder.title.setText(listing.title);
            holder.writer.setText(listing.author);
            holder.category.setText(listing.category);
            holder.publisher.setText(listing.publisher);
            // Stock is shown with a unit suffix; a stock value of 5 is shown as "5 buku".
            holder.stock.setText(listing.stock + " buku");
            // Each card gets its own listener holding this adapter and the listing bound at this
            // position.
            holder.cardView.setOnClickListener(new OpenBookDetailListener(this, listing));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the card's child views once per inflated view, so binding only sets their
         * contents.
         */
        public class BukuViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public ImageView coverImg;
            public TextView title, writer, category, publisher, stock;

            public BukuViewHolder(View view) {
                super(view);
                writer = view.findViewById(R.id.text_penulis);
                title = view.findViewById(R.id.text_judul);
                category = view.findViewById(R.id.text_kategori);
                publisher = view.findViewById(R.id.text_penerbit);
                coverImg = view.findViewById(R.id.imageView);
                stock = view.findViewById(R.id.textStok);
                cardView = view.findViewById(R.id.cv_model);
            }
        }

    }
}
