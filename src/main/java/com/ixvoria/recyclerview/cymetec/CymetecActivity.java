/*
 * On create, this screen sends three network requests: categories and items go to ListBarang.php
 * as POSTs with a "tag" body parameter, and announcements go to list_pengumuman.php. The results
 * fill two horizontal RecyclerViews and an image slider. Each adapter holds the same list instance
 * the activity fills, so a response clears and refills that list and then calls
 * notifyDataSetChanged. A local SQLite table "barang" is read to show a row-count badge and to
 * pick each item's icon when a row with its id exists. Click, refresh and announcement handling
 * live in listener classes that receive this activity or its adapters.
 */
package com.ixvoria.recyclerview.cymetec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import app.absen.model.ClassRecord;
import app.absen.model.StudentRecord;
import app.cymetec.CymetecBackClickListener;
import app.cymetec.CymetecItemClickListener;
import app.cymetec.CymetecFavoritClickListener;
import app.cymetec.CymetecFavoritToggleListener;
import app.cymetec.CymetecListKantinClickListener;
import app.cymetec.CymetecMenuClickListener;
import app.cymetec.CymetecRefreshListener;
import app.cymetec.CymetecResponseHandler;
import app.session.AppConfig;
import app.session.DatabaseHelper;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.DetailPengumuman;
import com.daimajia.slider.library.SliderLayout;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CymetecActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {


    public TextView agendaView;
    /**
     * Static and reassigned by every onCreate; refreshAgendaCount and ItemAdapter binding open the
     * database through it.
     */
    public static DatabaseHelper databaseHelper;
    public List<ClassRecord> categories;
    public CategoryAdapter categoryAdapter;
    public List<StudentRecord> items;
    public ItemAdapter itemAdapter;
    /**
     * Maps each slide key to the image URL the slide loads; setupSlider stores each key as the
     * "extra" value that onSliderClick forwards as "kodepromo".
     */
    public HashMap<String, String> sliderImages;
    public ImageView toolbarImage;
    public SliderLayout slider;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Shared by refreshAgendaCount and ItemAdapter binding; each use runs a fresh query into it
     * and closes it after reading.
     */
    public Cursor cursor;
    /**
     * Only its length is read: it is sized to the number of matching local rows, so a non-zero
     * length marks the item as present in the table.
     */
    public String[] cartItems;
    public ProgressDialog progressDialog;
    public ShimmerLayout shimmerLayout;
    public String announcementId;
    public String announcementImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cymetec);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        databaseHelper = new DatabaseHelper(this);

        progressDialog = new ProgressDialog(this);
        // Cancelable, so back dismisses it while a request is still pending.
        progressDialog.setCancelable(true);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        shimmerLayout = (ShimmerLayout) findViewById(R.id.shimmer_layout);
        // The shimmer runs until the category response arrives; loadCategories stops it in both
        // the empty branch and the non-empty branch.
        shimmerLayout.startShimmerAnimation();
        agendaView = (TextView) findViewById(R.id.agenda);
        slider = findViewById(R.id.slider);
        toolbarImage = findViewById(R.id.image_toolbar);
        categories = new ArrayList<>();
        // The adapter keeps this same list reference, so categories must be changed in place with
        // clear and add; replacing the list would leave the adapter showing the old one.
        categoryAdapter = new CategoryAdapter(this, categories);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Span count 1, horizontal, not reversed: a single scrolling row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(categoryAdapter);

        // setup items grid
        items = new ArrayList<>();
        // Items follow the same shared-list rule as categories: change them in place, never
        // reassign.
        itemAdapter = new ItemAdapter(this, items);
        RecyclerView itemRecyclerView = findViewById(R.id.recycler2);
        layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        itemRecyclerView.setHasFixedSize(true);
        itemRecyclerView.setLayoutManager(layoutManager);
        itemRecyclerView.setNestedScrollingEnabled(true);
        itemRecyclerView.setAdapter(itemAdapter);

        // Loads the static BerandaActivity.fotoSekolah into the toolbar image and shows the eror
        // drawable if loading fails.
        Glide.with(this).load(BerandaActivity.fotoSekolah)
                .error(R.drawable.eror).into(toolbarImage);
        refreshLayout.setOnRefreshListener(new CymetecRefreshListener(this));

        findViewById(R.id.all).setOnClickListener(new CymetecListKantinClickListener(this));
        findViewById(R.id.img_setting).setOnClickListener(new CymetecFavoritClickListener(this));
        findViewById(R.id.close).setOnClickListener(new CymetecBackClickListener(this));
        // Both loaders run after the adapters exist, because their responses call
        // notifyDataSetChanged on them; loadCategories also opens the progress dialog that either
        // response then closes.
        loadCategories();
        loadItems();

        // The map is created before the announcement request is sent, so it exists by the time any
        // response is handled; setupSlider iterates it.
        sliderImages = new HashMap<>();
        String url = AppConfig.apiUrl + "list_pengumuman.php";
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(url);
        requestBuilder.setPriority(Priority.MEDIUM);

        ANRequest request = requestBuilder.build();
        CymetecResponseHandler listener = new CymetecResponseHandler(this);
        // The JSON object response goes to CymetecResponseHandler, which is given this activity.
        request.getAsJSONObject(listener);

    }

    // Builds one slide per entry of sliderImages.
    public static void setupSlider(CymetecActivity activity) {
        SliderLayout.Transformer sliderTransformer = SliderLayout.Transformer.Accordion;
        activity.slider.setPresetTransformer(sliderTransformer);
        // Existing slides are removed first, so a repeated call replaces the slides instead of
        // appending. Slide order follows HashMap iteration order, which is not insertion order.
        activity.slider.removeAllSliders();
        for (String pengumuman : activity.sliderImages.keySet()) {
            BaseSliderView slide = new TextSliderView(activity);
            slide.image(activity.sliderImages.get(pengumuman));
            slide.setScaleType(BaseSliderView.ScaleType.CenterCrop);
            slide.setOnSliderClickListener(activity);
            // The bundle carries the map key under "extra"; onSliderClick reads it back from the
            // clicked slide.
            Bundle bundle = new Bundle();
            slide.bundle(bundle);
            bundle.putString("extra", pengumuman);

            activity.slider.addSlider(slide);
        }
        activity.slider.setPresetTransformer(sliderTransformer);
        activity.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Slides advance automatically every 3000 ms.
        activity.slider.setDuration(3000);
        activity.slider.addOnPageChangeListener(activity);
    }

    /**
     * Static helper used by the request callbacks below; the isShowing check avoids dismissing a
     * dialog that is already hidden.
     */
    public static void dismissProgress(CymetecActivity cymetecActivity) {
        if (cymetecActivity.progressDialog.isShowing())
            cymetecActivity.progressDialog.dismiss();
    }

    /**
     * The guard keeps show() from being called on a dialog that is already visible, since both
     * loadCategories and onSliderClick call this.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }



    /**
     * Runs after onCreate and again on every return to this screen. The badge is recounted, and
     * every item is rebound, which re-queries the table so the icons reflect rows added or removed
     * elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAgendaCount();
        itemAdapter.notifyDataSetChanged();
    }


    /**
     * POSTs tag=kategori and rebuilds categories from the JSON array. Each element passes
     * id_kategori, nama_kategori and foto to a ClassRecord, and optString yields "" for any absent
     * key.
     */
    public final void loadCategories() {
        progressDialog.setMessage("Loading..");
        showProgress();
        String url = AppConfig.utamaJsonUrl + "ListBarang.php";
        ANRequest.PostRequestBuilder apiRequestBuilder = new ANRequest.PostRequestBuilder<>(url);
        apiRequestBuilder.addBodyParameter("tag", "kategori");
        apiRequestBuilder.setPriority(Priority.LOW);
        ANRequest request = new ANRequest<>(apiRequestBuilder);
        JSONArrayRequestListener arrayListener = new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                dismissProgress(CymetecActivity.this);
                refreshLayout.setRefreshing(false);
                // Clearing before parsing makes a refresh replace the entries instead of
                // duplicating them.
                categories.clear();

                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        ClassRecord record = new ClassRecord(object.optString("id_kategori"), object.optString("nama_kategori"), object.optString("foto"));
                        categories.add(record);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The count comes from the shared list. With 0 records, ly33 is shown and ly22
                // hidden; with 1 or more, the reverse. ly00 is hidden in both cases once data
                // arrives.
                if (categoryAdapter.getItemCount() == 0) {
                    shimmerLayout.stopShimmerAnimation();
                    findViewById(R.id.ly00).setVisibility(View.GONE);
                    findViewById(R.id.ly22).setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                } else {
                    shimmerLayout.stopShimmerAnimation();
                    findViewById(R.id.ly00).setVisibility(View.GONE);
                    findViewById(R.id.ly22).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                }

                categoryAdapter.notifyDataSetChanged();


                // Scrolls the outer scroll view back to the top after the lists change.
                findViewById(R.id.mainScrollView).scrollTo(0, 0);
            }

            @Override
            public void onError(ANError anError) {
                dismissProgress(CymetecActivity.this);
                refreshLayout.setRefreshing(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(CymetecActivity.this);
                builder.setMessage("Sinyal anda lemah..");
                builder.setCancelable(true);
                builder.setPositiveButton("oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        };
        request.getAsJSONArray(arrayListener);
    }

    /**
     * POSTs tag=databarang with jumlah=0 and rebuilds items. It shows no dialog itself but
     * dismisses the shared one, so whichever of the two responses arrives first closes the dialog
     * opened by loadCategories.
     */
    public final void loadItems() {
        String url = AppConfig.utamaJsonUrl + "ListBarang.php";
        ANRequest.PostRequestBuilder apiRequestBuilder = new ANRequest.PostRequestBuilder<>(url);
        apiRequestBuilder.addBodyParameter("jumlah", "0");
        apiRequestBuilder.addBodyParameter("tag", "databarang");
        apiRequestBuilder.setPriority(Priority.LOW);
        ANRequest request = new ANRequest<>(apiRequestBuilder);
        JSONArrayRequestListener arrayListener = new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                dismissProgress(CymetecActivity.this);
                items.clear();

                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        // Six JSON keys feed StudentRecord in constructor order; optString turns a
                        // missing key into an empty string.
                        StudentRecord record = new StudentRecord(object.optString("id_toko"), object.optString("nama_toko"), object.optString("jumlah"), object.optString("data1"), object.optString("tgl"), object.optString("foto"));
                        items.add(record);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // With zero items, the whole listbarang section is hidden instead of showing an
                // empty row.
                if (itemAdapter.getItemCount() == 0)
                    findViewById(R.id.listbarang).setVisibility(View.GONE);
                else
                    findViewById(R.id.listbarang).setVisibility(View.VISIBLE);

                itemAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(ANError anError) {
                dismissProgress(CymetecActivity.this);
                refreshLayout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
            }
        };
        request.getAsJSONArray(arrayListener);
    }

    /**
     * Counts the rows of the local "barang" table for the agenda badge. The loop adds one per row,
     * so total equals cursor.getCount(): 3 rows show "3", and 0 rows hide the badge. Any exception
     * returns early and leaves the badge as it was.
     */
    public final void refreshAgendaCount() {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        try {
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM barang", null);
            cursor.moveToFirst();

            int total = 0;
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                total++;
            }
            cursor.close();

            if (total == 0)
                agendaView.setVisibility(View.GONE);
            else {
                agendaView.setVisibility(View.VISIBLE);
                agendaView.setText(String.valueOf(total));
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Dismisses the dialog once the screen is covered, including after onSliderClick starts
     * DetailPengumuman with the dialog still showing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Opens DetailPengumuman with the slide's key as "kodepromo"; the "" + concatenation turns a
     * missing key into the text "null" instead of a null extra.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        progressDialog.setMessage("Memuat Tampilan . .");
        showProgress();
        Intent intent = new Intent(CymetecActivity.this, DetailPengumuman.class);
        intent.putExtra("kodepromo", "" + slider.getBundle().get("extra"));
        startActivity(intent);
    }

    /**
     * Left empty, as are the two below.
     */
    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Adapter for the item row. Binding reads local state for each item, so notifyDataSetChanged
     * refreshes the shop icons as well as the text and images.
     */
    public class ItemAdapter extends RecyclerView.Adapter {

        public List<StudentRecord> itemList;
        /**
         * Reference to the enclosing activity, reachable by listeners that receive this adapter.
         */
        public final CymetecActivity activity = CymetecActivity.this;

        /**
         * Stores the list by reference; binding uses the enclosing activity for Glide and
         * resources.
         */
        public ItemAdapter(Context context, List<StudentRecord> itemList) {

            this.itemList = itemList;
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder) holder;
            StudentRecord item = itemList.get(position);

            SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
            // Runs one query per bind, looking up rows whose id_barang equals the item's code.
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM barang WHERE id_barang=?", new String[]{String.valueOf(item.code)});

            cartItems = new String[cursor.getCount()];
            cursor.close();

            // A match count of 1 or more shows shop2; a count of 0 shows shop.
            if (cartItems.length != 0)
                itemHolder.likeView.setImageDrawable(getResources().getDrawable(R.drawable.shop2));
            else
                itemHolder.likeView.setImageDrawable(getResources().getDrawable(R.drawable.shop));

            Glide.with(CymetecActivity.this).load(item.extra)
                    .error(R.drawable.eror).into(itemHolder.photoView);

            itemHolder.titleView.setText(item.label);
            itemHolder.quantityView.setText(item.type);
            itemHolder.stockView.setText(item.detail);

            // Each listener gets this adapter and the item bound at that moment, so a click acts
            // on that record.
            itemHolder.rentView.setOnClickListener(new CymetecItemClickListener(this, item));
            itemHolder.likeView.setOnClickListener(new CymetecFavoritToggleListener(this, item));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_data, parent, false);
            return new ItemHolder(view);
        }

        /**
         * Looks up the row's views once when the row is inflated, so binding only sets their
         * contents.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {
            public TextView quantityView;
            public TextView titleView;
            public TextView rentView;
            public ImageView photoView;
            public ImageView likeView;
            public TextView stockView;

            public ItemHolder(View itemView) {
                super(itemView);
                quantityView = itemView.findViewById(R.id.jumlah);
                titleView = itemView.findViewById(R.id.judul);
                rentView = itemView.findViewById(R.id.sewa);
                photoView = itemView.findViewById(R.id.foto);
                likeView = itemView.findViewById(R.id.sukai);
                LinearLayout itemim;
                itemim = itemView.findViewById(R.id.masuk);
                stockView = itemView.findViewById(R.id.text_stok);

            }
        }
    }

    /**
     * Category row adapter, using the same shared-list arrangement as ItemAdapter.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {

        public List<ClassRecord> categoryList;
        public final CymetecActivity activity = CymetecActivity.this;

        public CategoryAdapter(Context context, List<ClassRecord> categoryList) {

            this.categoryList = categoryList;
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            ClassRecord classRecord = categoryList.get(position);

            // A new opaque color is drawn at every bind, each channel in 0..255, so a card can
            // change color when it scrolls out and is rebound or after notifyDataSetChanged.
            Random random = new Random();

            int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
            categoryHolder.cardView.setCardBackgroundColor(color);
            categoryHolder.titleView.setText(classRecord.label);
            // The click listener gets this adapter and the bound ClassRecord.
            categoryHolder.containerView.setOnClickListener(new CymetecMenuClickListener(this, classRecord));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_kategori2, parent, false);
            return new CategoryHolder(view);
        }

        public class CategoryHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public TextView titleView;
            public LinearLayout containerView;

            public CategoryHolder(View view) {
                super(view);

                cardView = view.findViewById(R.id.card);
                titleView = view.findViewById(R.id.judul);
                containerView = view.findViewById(R.id.masuk);
            }
        }
    }
}
