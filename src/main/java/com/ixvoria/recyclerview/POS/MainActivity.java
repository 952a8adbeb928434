package com.ixvoria.recyclerview.POS;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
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

import b.b.k.h_2;
import b.t.v;

import c.g.a.a.c.k.l.f0;
import c.g.a.a.c.k.l.g0;
import c.g.a.a.c.k.l.g_2;
import c.g.a.a.c.k.l.i;
import c.g.a.a.c.k.l.w;
import c.g.a.a.e.c.q;
import c.g.a.a.f.c_2;
import c.g.a.a.f.l;
import c.g.a.a.f.m;
import c.g.a.a.f.n;
import c.g.b.j;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.smkn1sewon.indopustakaplus.R;

import app.listeners.item.MainBarangListener;
import app.listeners.item.MainCategoryListener;
import app.listeners.item.MainCloseListener;
import app.listeners.item.MainFavoriteDetailListener;
import app.listeners.item.MainFavoriteToggleListener;
import app.listeners.item.MainRefreshListener;
import app.listeners.item.MainSearchListener;
import app.absen.model.ClassRecord;
import app.absen.model.StudentRecord;
import app.session.AppConfig;
import app.session.DatabaseHelper;
import app.session.SpacingDecoration;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;

public class MainActivity extends h_2 {

    public c.g.a.a.f.a_2 fusedClient;
    public ProgressDialog progressDialog;
    public TextView locationText, agendaText;
    public ShimmerLayout shimmerLayout;
    public int permissionRequestCode = 44;
    public double longitude, latitude;
    public static DatabaseHelper databaseHelper;
    public List<StudentRecord> itemList;
    public List<ClassRecord> categoryList;
    public CategoryAdapter categoryAdapter;
    public ItemAdapter itemAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public Cursor cursor;
    public String[] rowIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The light status bar flag exists from API 23 onward. It makes the status bar icons dark
        // so they remain visible against the white bar color set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(b.h.e.a_2.b(this, R.color.colorWhite));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        fusedClient = c_2.a(MainActivity.this);
        // The static helper is replaced on every onCreate, and the item adapter reads it on each
        // bind.
        databaseHelper = new DatabaseHelper(this);
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setCancelable(true);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        // The shimmer runs until the first category response arrives, whether that response is
        // empty or not.
        shimmerLayout.c();
        locationText = findViewById(R.id.lokasi);
        agendaText = findViewById(R.id.agenda);
        categoryList = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(this, categoryList);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // Categories use a vertical grid of four columns with spacing between cells.
        int spanCount = 4;
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        GridLayoutManager gridLayout = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.g(new SpacingDecoration(spacing));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.setAdapter(categoryAdapter);
        itemList = new ArrayList<>();
        itemAdapter = new ItemAdapter(this, itemList);
        RecyclerView gridView = findViewById(R.id.recycler2);
        int spanCounts = 1;
        // A span count of 1 with HORIZONTAL orientation gives a single row that scrolls sideways.
        GridLayoutManager gridLayouts = new GridLayoutManager(this, spanCounts, GridLayoutManager.HORIZONTAL, false);
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(gridLayouts);
        gridView.setNestedScrollingEnabled(true);
        gridView.setAdapter(itemAdapter);
        swipeRefresh.setOnRefreshListener(new MainRefreshListener(this));
        findViewById(R.id.all).setOnClickListener(new MainBarangListener(this));
        findViewById(R.id.pencarian).setOnClickListener(new MainSearchListener(this));
        findViewById(R.id.back).setOnClickListener(new MainCloseListener(this));
        loadCategories();
        loadItems();
    }

    public final void loadCategories() {
        // loadCategories and loadItems share this dialog. Both are started together in onCreate,
        // so whichever response arrives first dismisses it.
        progressDialog.setMessage("Loading..");
        if (!progressDialog.isShowing())
            progressDialog.show();
        final String URL = AppConfig.catalogUrl + "ListBarang.php";
        // prepare the Request
        c.b.a.e_2.g_2 builder = new c.b.a.e_2.g_2<>(URL);
        builder.i_2.put("tag", "kategori");
        builder.a = c.b.a.i.LOW;
        final c.b.a.e_2 GETRequest = new c.b.a.e_2<>(builder);
        // execute the request
        GETRequest.g_4 = c.b.a.j.JSON_ARRAY;
        GETRequest.x = new c.b.e.e_2() {
            @Override
            public void b(JSONArray response) {
                hideProgress(MainActivity.this);
                swipeRefresh.setRefreshing(false);
                // A null response keeps the previous categories and layout.
                if (response == null) {
                    Toast.makeText(MainActivity.this.getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                List<ClassRecord> items = (List<ClassRecord>) new j().b(response.toString(), new c.g.b.d0.a_2<List<ClassRecord>>() {
                }.b);
                // The list is cleared and refilled in place because the adapter holds this same
                // list object. Assigning a new list would leave the adapter showing the old one.
                categoryList.clear();
                categoryList.addAll(items);
                // The shimmer is stopped either way. An empty result shows ly33 instead of the
                // ly22 list section.
                if (categoryAdapter.a() == 0) {
                    shimmerLayout.d();
                    findViewById(R.id.ly00).setVisibility(View.GONE);
                    findViewById(R.id.ly22).setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                    // The list was empty
                } else {
                    shimmerLayout.d();
                    findViewById(R.id.ly00).setVisibility(View.GONE);
                    findViewById(R.id.ly22).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                    // There was something in the list.
                }
                categoryAdapter.a.b();
                // After a reload, the screen returns to the top.
                findViewById(R.id.mainScrollView).scrollTo(0, 0);
            }

            @Override
            public void a(c.b.c.a_2 error) {
                hideProgress(MainActivity.this);
                swipeRefresh.setRefreshing(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("Sinyal anda lemah..");
                builder.setCancelable(true);
                builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        };
        c.b.f.a_2.b().a(GETRequest);
    }

    public final void loadItems() {
        // Uses the same endpoint as loadCategories but with tag databarang and jumlah 0.
        final String URL = AppConfig.catalogUrl + "ListBarang.php";
        // prepare the Request
        c.b.a.e_2.g_2 builder = new c.b.a.e_2.g_2<>(URL);
        builder.i_2.put("jumlah", "0");
        builder.i_2.put("tag", "databarang");
        builder.a = c.b.a.i.LOW;
        final c.b.a.e_2 GETRequest = new c.b.a.e_2<>(builder);
        // execute the request
        GETRequest.g_4 = c.b.a.j.JSON_ARRAY;
        GETRequest.x = new c.b.e.e_2() {
            @Override
            public void b(JSONArray response) {
                hideProgress(MainActivity.this);
                if (response == null) {
                    Toast.makeText(MainActivity.this.getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                List<StudentRecord> items = (List<StudentRecord>) new j().b(response.toString(), new c.g.b.d0.a_2<List<StudentRecord>>() {
                }.b);
                itemList.clear();
                itemList.addAll(items);
                // With no items, the whole listbarang section is hidden.
                if (itemAdapter.a() == 0) {
                    findViewById(R.id.listbarang).setVisibility(View.GONE);
                    // The list was empty
                } else {
                    findViewById(R.id.listbarang).setVisibility(View.VISIBLE);
                    // There was something in the list.
                }
                itemAdapter.a.b();
                swipeRefresh.setRefreshing(false);
            }
            @Override
            public void a(c.b.c.a_2 error) {
                hideProgress(MainActivity.this);
                swipeRefresh.setRefreshing(false);
            }
        };
        c.b.f.a_2.b().a(GETRequest);
    }

    /**
     * Checks isShowing first, so each of the two request callbacks can call this safely even after
     * the other has already dismissed the dialog.
     */
    public static void hideProgress(MainActivity activity) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    public class CategoryAdapter extends RecyclerView.d_2 {
        public List<ClassRecord> categories;

        public CategoryAdapter(Context context, List<ClassRecord> list) {
            categories = list;
        }

        @Override
        public RecyclerView.z d(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_kategori, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public int a() {
            return categories.size();
        }

        @Override
        public void c(RecyclerView.z holder, int position) {
            CategoryViewHolder myHolder = (CategoryViewHolder) holder;
            final ClassRecord category = categories.get(position);
            // Picks a new opaque color on every bind, with each channel from 0 to 255. A card may
            // change color when it is rebound.
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            myHolder.card.setCardBackgroundColor(color);
            ((c.d.a.h_2) c.d.a.b_2.e(MainActivity.this)
                    .n(category.type)
                    .e(R.drawable.eror))
                    .t(myHolder.imageView);
            myHolder.titleText.setText(category.label);
            myHolder.container.setOnClickListener(new MainCategoryListener(this, category));
        }

        public class CategoryViewHolder extends RecyclerView.z {
            public CardView card;
            public TextView titleText;
            public ImageView imageView;
            public LinearLayout container;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                card = itemView.findViewById(R.id.card);
                titleText = itemView.findViewById(R.id.judul);
                imageView = itemView.findViewById(R.id.gambar);
                container = itemView.findViewById(R.id.masuk);
            }
        }
    }

    public final c.g.a.a.f.b_2 locationCallback = new c.g.a.a.f.b_2() {
        @Override
        public void a(LocationResult locationResult) {
            // Reads the most recent fix, which is the last entry of the result's list; an empty
            // list yields null here.
            Location location = locationResult.b_4.size() == 0
                    ? null
                    : locationResult.b_4.get(locationResult.b_4.size() - 1);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            double LATITUDE = latitude;
            double LONGITUDE = longitude;
            Geocoder geocoder = new Geocoder(MainActivity.this, Locale.getDefault());
            try {
                // Asks for at most one address. Any exception from the lookup is caught below, so
                // the location text and its placeholder stay as they were.
                List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
                if (!addresses.isEmpty()) {
                    for (Address adrs : addresses) {
                        String adrss = adrs.getAddressLine(0);
                        // Shows the first address line and hides the placeholder view. With a
                        // limit of one, the loop runs at most once.
                        locationText.setVisibility(View.VISIBLE);
                        findViewById(R.id.simernih).setVisibility(View.GONE);
                        locationText.setText(adrss);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace(); // getFromLocation() may sometimes fail
            }
        }
    };

    public class ItemAdapter extends RecyclerView.d_2 {
        public List<StudentRecord> items;

        public ItemAdapter(Context context, List<StudentRecord> list) {
            items = list;
        }

        @Override
        public RecyclerView.z d(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_data, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public int a() {
            return items.size();
        }

        @Override
        public void c(RecyclerView.z holder, int position) {
            ItemViewHolder myHolder = (ItemViewHolder) holder;
            final StudentRecord item = items.get(position);
            // Each bind queries the local barang table for this item's code. Any matching row
            // shows the shop2 icon and no rows shows shop. The cursor field is overwritten on
            // every bind.
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM barang WHERE id_barang=?", new String[]{String.valueOf(item.code)});
            rowIds = new String[cursor.getCount()];
            if (rowIds.length != 0) {
                myHolder.favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.shop2));
            } else {
                myHolder.favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.shop));
            }
            ((c.d.a.h_2) c.d.a.b_2.e(MainActivity.this)
                    .n(item.extra)
                    .e(R.drawable.eror))
                    .t(myHolder.photoView);
            myHolder.titleText.setText(item.label);
            myHolder.countText.setText(item.type);
            myHolder.stockText.setText(item.detail);
            myHolder.priceText.setOnClickListener(new MainFavoriteDetailListener(this, item));
            myHolder.favoriteView.setOnClickListener(new MainFavoriteToggleListener(this, item));
        }

        public class ItemViewHolder extends RecyclerView.z {
            public ImageView photoView, favoriteView;
            public TextView titleText, priceText, countText, stockText;

            public ItemViewHolder(View itemView) {
                super(itemView);
                countText = itemView.findViewById(R.id.jumlah);
                titleText = itemView.findViewById(R.id.judul);
                photoView = itemView.findViewById(R.id.foto);
                favoriteView = itemView.findViewById(R.id.sukai);
                priceText = itemView.findViewById(R.id.sewa);
                LinearLayout layout = itemView.findViewById(R.id.masuk);
                stockText = itemView.findViewById(R.id.text_stok);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public final void checkLocationPermission() {
        // Both coarse and fine location must be granted; otherwise both are requested together
        // under permissionRequestCode.
        if (b.h.e.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && b.h.e.a_2.a(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Check if location is enabled or not
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Either the GPS or the network provider is enough. With neither on, the user is sent
            // to the system location settings.
            if (isGPSEnabled || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Ask the client for the last location, then start location updates
                c.g.a.a.c.k.c_2 client = fusedClient;
                l lastLocationCall = new l();
                c.g.a.a.h.b_2 taskSource = new c.g.a.a.h.b_2<>();
                c.g.a.a.c.k.l.c_2 apiManager = client.g;
                c.g.a.a.c.k.l.a_2 apiKey = client.f;
                g0 apiCall = new g0<>(0, lastLocationCall, taskSource, apiKey);
                Handler handler = apiManager.m;
                handler.sendMessage(handler.obtainMessage(4, new c.g.a.a.c.k.l.v(apiCall, apiManager.h.get(), client)));
                // Updates are requested once the last-location call completes. The Location it
                // returns is not read; positions arrive only through locationCallback.
                taskSource.a.a(new c.g.a.a.h.a_2<Location>() {
                    @Override
                    public void a(c.g.a.a.h.h_2<Location> task) {
                        requestLocationUpdates(MainActivity.this);

                    }
                });
            } else {
                Toast.makeText(this, "Turn on location", Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } else {
            b.h.d.a_2.i(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
        }
    }

    public static void requestLocationUpdates(MainActivity activity) {

        // Fill in the request fields directly
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.b_4 = 100;
        LocationRequest.b(0L);
        mLocationRequest.c_4 = 0L;
        if (!mLocationRequest.e) {
            mLocationRequest.d = (long) (mLocationRequest.c_4 / 6.0);
        }
        LocationRequest.b(0L);
        mLocationRequest.e = true;
        mLocationRequest.d = 0L;
        mLocationRequest.g = 1;
        c.g.a.a.f.a_2 client = c_2.a(activity);
        // Replaces the activity's client with a fresh one before registering the callback.
        activity.fusedClient = client;
        c.g.a.a.f.b_2 callback = activity.locationCallback;
        // Uses the Looper of the calling thread; the callback is delivered through the holder
        // built on it below.
        Looper looper = Looper.myLooper();
        q internalRequest = new q(mLocationRequest, q.i, null, false, false, false, null);
        if (looper == null) {
            // Reached only when the calling thread has no Looper, so the check is given false
            // along with the message below.
            v.l(Looper.myLooper() != null,
                    "Can't create handler inside thread that has not called Looper.prepare()");
            looper = Looper.myLooper();
        }
        // Wrap the callback in a listener holder and register it with the client
        String listenerType = c.g.a.a.f.b_2.class.getSimpleName();
        v.h(callback, "Listener must not be null");
        v.h(looper, "Looper must not be null");
        v.h(listenerType, "Listener type must not be null");
        // The same holder goes into both the register and the unregister call. The equality check
        // below throws IllegalArgumentException if they differ.
        c.g.a.a.c.k.l.f_2 listenerHolder = new c.g.a.a.c.k.l.f_2<>(looper, callback, listenerType);
        g_2 registerCall = new m(listenerHolder, internalRequest, listenerHolder);
        i unregisterCall = new n(client, listenerHolder.c);
        v.j(registerCall);
        v.j(unregisterCall);
        // Both calls must still hold their listener; each of these checks carries a message for
        // when it has been released.
        v.h(registerCall.a.c, "Listener has already been released.");
        v.h(unregisterCall.a, "Listener has already been released.");
        if (!registerCall.a.c.equals(unregisterCall.a)) {
            throw new IllegalArgumentException("Listener registration and unregistration methods must be constructed with the same ListenerHolder.");
        }
        c.g.a.a.c.k.l.c_2 apiManager = client.g;
        c.g.a.a.h.b_2<Void> taskSource = new c.g.a.a.h.b_2<>();
        f0 registration = new f0(new w(registerCall, unregisterCall), taskSource);
        Handler handler = apiManager.m;
        // The registration is posted to the API manager's handler rather than run on this thread.
        // The task source is never read here.
        handler.sendMessage(handler.obtainMessage(8, new c.g.a.a.c.k.l.v(registration, apiManager.h.get(), client)));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The count and the favorite icons come from the local barang table,
        // which may have changed while another screen was open. The location check also runs on
        // every resume.
        updateAgendaCount();
        itemAdapter.a.b();
        checkLocationPermission();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the dialog when the activity leaves the screen. Callbacks that arrive later go
        // through hideProgress, which checks isShowing first.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void updateAgendaCount() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            cursor = db.rawQuery("SELECT * FROM barang", null);
            cursor.moveToFirst();
            int size = 0;
            // The loop leaves size equal to the row count; three rows give size 3. Any exception
            // leaves the badge as it was.
            while (size < cursor.getCount()) {
                cursor.moveToPosition(size++);
            }
            // An empty table hides the badge rather than showing 0.
            if (size == 0) {
                agendaText.setVisibility(View.GONE);
            } else {
                agendaText.setVisibility(View.VISIBLE);
                agendaText.setText(String.valueOf(size));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
        // Only the first result, the coarse permission, is checked. checkLocationPermission then
        // checks both again and asks again if fine is still missing.
        if (i == permissionRequestCode && ints.length > 0 && ints[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocationPermission();
        }
    }
}
