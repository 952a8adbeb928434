/*
 * Runs a home screen that shows two lists fetched from the server: a four-column vertical grid of
 * categories and a single-row horizontal list of items. It also shows a badge with the row count
 * of the local "barang" table and the device's current address. onCreate wires the views and
 * adapters, then fires two POST requests to the same ListBarang.php endpoint, told apart by the
 * "tag" body parameter. Each response is parsed by Gson into the list behind its adapter. On every
 * resume the badge is recounted, item rows are rebound so their saved icons match the database,
 * and a one-shot location fix is requested once permission and a provider are available; onPause
 * removes that request.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

public class MainActivity extends AppCompatActivity {

    /**
     * Replaced by requestLocationUpdates with a freshly obtained client, so onPause removes
     * updates from whichever client made the latest request.
     */
    public FusedLocationProviderClient fusedClient;
    public ProgressDialog progressDialog;
    public TextView locationText, agendaText;
    public ShimmerLayout shimmerLayout;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both places
     * must use this same value.
     */
    public int permissionRequestCode = 44;
    /**
     * Written only by locationCallback, so both stay 0.0 until the first fix arrives.
     */
    public double longitude, latitude;
    /**
     * Static, yet reassigned on every onCreate; ItemAdapter and updateAgendaCount read it through
     * this field.
     */
    public static DatabaseHelper databaseHelper;
    /**
     * Both lists are handed to their adapters by reference, so the loaders clear and refill them
     * in place rather than assigning new lists.
     */
    public List<StudentRecord> itemList;
    public List<ClassRecord> categoryList;
    public CategoryAdapter categoryAdapter;
    public ItemAdapter itemAdapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Shared by onBindViewHolder and updateAgendaCount, each of which closes it right after
     * reading its count.
     */
    public Cursor cursor;
    /**
     * Only its length is ever read; it holds the number of local rows matching the item being
     * bound.
     */
    public String[] rowIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The light-status-bar flag exists from API 23; it darkens the status bar icons so they
        // stay visible on the white bar set just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        fusedClient = LocationServices.getFusedLocationProviderClient(MainActivity.this);
        databaseHelper = new DatabaseHelper(this);
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setCancelable(true);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        // The shimmer keeps running until a category response arrives; only loadCategories'
        // success path stops it.
        shimmerLayout.startShimmerAnimation();
        locationText = findViewById(R.id.lokasi);
        agendaText = findViewById(R.id.agenda);
        categoryList = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(this, categoryList);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // Four columns in a vertical grid, so categories fill rows of four.
        int spanCount = 4;
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        GridLayoutManager gridLayout = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new SpacingDecoration(spacing));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.setAdapter(categoryAdapter);
        itemList = new ArrayList<>();
        itemAdapter = new ItemAdapter(this, itemList);
        RecyclerView gridView = findViewById(R.id.recycler2);
        // One span with HORIZONTAL orientation yields a single row that scrolls sideways.
        int spanCounts = 1;
        GridLayoutManager gridLayouts = new GridLayoutManager(this, spanCounts, GridLayoutManager.HORIZONTAL, false);
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(gridLayouts);
        gridView.setNestedScrollingEnabled(true);
        gridView.setAdapter(itemAdapter);
        swipeRefresh.setOnRefreshListener(new MainRefreshListener(this));
        findViewById(R.id.all).setOnClickListener(new MainBarangListener(this));
        findViewById(R.id.pencarian).setOnClickListener(new MainSearchListener(this));
        findViewById(R.id.back).setOnClickListener(new MainCloseListener(this));
        // Both requests start at once and their responses may arrive in either order; each
        // callback handles the shared dialog and refresh spinner on its own.
        loadCategories();
        loadItems();
    }

    public final void loadCategories() {
        progressDialog.setMessage("Loading..");
        // Guarded so a swipe refresh that calls this again does not show the dialog a second time.
        if (!progressDialog.isShowing())
            progressDialog.show();
        final String URL = AppConfig.catalogUrl + "ListBarang.php";
        // prepare the Request
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(URL);
        // The "tag" value picks which list the server returns; loadItems sends "databarang" to the
        // same URL.
        builder.addBodyParameter("tag", "kategori");
        builder.setPriority(Priority.LOW);
        final ANRequest request = new ANRequest<>(builder);
        // execute the request
        JSONArrayRequestListener listener = new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                // The dialog is dismissed before the null check, so it closes even when no usable
                // data came back.
                hideProgress(MainActivity.this);
                swipeRefresh.setRefreshing(false);
                if (response == null) {
                    Toast.makeText(MainActivity.this.getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Gson maps each JSON object onto a ClassRecord by field name; the anonymous
                // TypeToken keeps the List element type at runtime.
                List<ClassRecord> items = new Gson().fromJson(response.toString(), new TypeToken<List<ClassRecord>>() {
                }.getType());
                // Cleared and refilled in place because categoryAdapter holds this same list
                // object.
                categoryList.clear();
                categoryList.addAll(items);
                // getItemCount reads categoryList directly, so it already reflects the new data;
                // an empty array such as [] shows ly33 and hides ly22.
                if (categoryAdapter.getItemCount() == 0) {
                    shimmerLayout.stopShimmerAnimation();
                    findViewById(R.id.ly00).setVisibility(View.GONE);
                    findViewById(R.id.ly22).setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                    // The list was empty
                } else {
                    shimmerLayout.stopShimmerAnimation();
                    findViewById(R.id.ly00).setVisibility(View.GONE);
                    findViewById(R.id.ly22).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                    // There was something in the list.
                }
                categoryAdapter.notifyDataSetChanged();
                // Scrolls the page back to the top after each load, including refreshes.
                findViewById(R.id.mainScrollView).scrollTo(0, 0);
            }

            @Override
            public void onError(ANError error) {
                // Only the dialog and refresh spinner are stopped here; the placeholder layouts
                // keep whatever visibility they had.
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
        request.getAsJSONArray(listener);
    }

    public final void loadItems() {
        final String URL = AppConfig.catalogUrl + "ListBarang.php";
        // prepare the Request
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(URL);
        // Sent together with the tag; the value is passed through as a string.
        builder.addBodyParameter("jumlah", "0");
        builder.addBodyParameter("tag", "databarang");
        builder.setPriority(Priority.LOW);
        final ANRequest request = new ANRequest<>(builder);
        // execute the request
        JSONArrayRequestListener listener = new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                // Uses the same dialog as loadCategories, so whichever of the two responses lands
                // first closes it.
                hideProgress(MainActivity.this);
                if (response == null) {
                    Toast.makeText(MainActivity.this.getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                List<StudentRecord> items = new Gson().fromJson(response.toString(), new TypeToken<List<StudentRecord>>() {
                }.getType());
                itemList.clear();
                itemList.addAll(items);
                // An empty result hides the whole listbarang section instead of showing an empty
                // strip.
                if (itemAdapter.getItemCount() == 0) {
                    findViewById(R.id.listbarang).setVisibility(View.GONE);
                    // The list was empty
                } else {
                    findViewById(R.id.listbarang).setVisibility(View.VISIBLE);
                    // There was something in the list.
                }
                itemAdapter.notifyDataSetChanged();
                // Either loader's response stops the pull-to-refresh spinner, so it can stop
                // before the other list has arrived.
                swipeRefresh.setRefreshing(false);
            }
            @Override
            public void onError(ANError error) {
                hideProgress(MainActivity.this);
                swipeRefresh.setRefreshing(false);
            }
        };
        request.getAsJSONArray(listener);
    }

    /**
     * Static so the anonymous listeners can call it with the activity; it dismisses only when the
     * dialog is showing.
     */
    public static void hideProgress(MainActivity activity) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    /**
     * An inner class, so it reads outer members such as the Glide context without extra fields.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        public List<ClassRecord> categories;
        public final MainActivity activity = MainActivity.this;

        public CategoryAdapter(Context context, List<ClassRecord> list) {
            categories = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_kategori, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder myHolder = (CategoryViewHolder) holder;
            final ClassRecord category = categories.get(position);
            // A new Random on every bind gives each card an arbitrary opaque colour, so a card
            // changes colour whenever it is rebound by scrolling or notifyDataSetChanged.
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            myHolder.card.setCardBackgroundColor(color);
            // The record's type field is used as the image source; any load failure shows the eror
            // drawable instead.
            Glide.with(MainActivity.this)
                    .load(category.type)
                    .error(R.drawable.eror)
                    .into(myHolder.imageView);
            myHolder.titleText.setText(category.label);
            // The listener receives this adapter and the bound record, so a click acts on that
            // category.
            myHolder.container.setOnClickListener(new MainCategoryListener(this, category));
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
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

    /**
     * The resulting position is stored in the latitude and longitude fields, then reverse-geocoded
     * into the address label.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // The request asks for a single update, so the last location is the only one
            // delivered.
            Location location = locationResult.getLastLocation();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            Geocoder geocoder = new Geocoder(MainActivity.this, Locale.getDefault());
            try {
                // maxResults is 1, so the loop below runs at most once.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (!addresses.isEmpty()) {
                    for (Address adrs : addresses) {
                        String adrss = adrs.getAddressLine(0);
                        locationText.setVisibility(View.VISIBLE);
                        // Hides the location placeholder only once an address line is available.
                        findViewById(R.id.simernih).setVisibility(View.GONE);
                        locationText.setText(adrss);
                    }
                }
            } catch (Exception e) {
                // On failure the placeholder stays visible and the label keeps its previous text.
                e.printStackTrace(); // getFromLocation() may sometimes fail
            }
        }
    };

    public class ItemAdapter extends RecyclerView.Adapter {
        public List<StudentRecord> items;
        public final MainActivity activity = MainActivity.this;

        public ItemAdapter(Context context, List<StudentRecord> list) {
            items = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_data, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder myHolder = (ItemViewHolder) holder;
            final StudentRecord item = items.get(position);
            // Each bind queries the local table for this item's code, so rebinding after a
            // database change updates the icon.
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM barang WHERE id_barang=?", new String[]{String.valueOf(item.code)});
            // Sized to the cursor's row count; for example, two matching rows give length 2 and
            // the filled shop2 icon, while no match gives shop.
            rowIds = new String[cursor.getCount()];
            cursor.close();
            if (rowIds.length != 0) {
                myHolder.favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.shop2));
            } else {
                myHolder.favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.shop));
            }
            // The image comes from the item's extra field, with the same error drawable as the
            // categories.
            Glide.with(MainActivity.this)
                    .load(item.extra)
                    .error(R.drawable.eror)
                    .into(myHolder.photoView);
            myHolder.titleText.setText(item.label);
            myHolder.countText.setText(item.type);
            myHolder.stockText.setText(item.detail);
            // Price and favourite icon get separate listeners, each built with this adapter and
            // the bound item.
            myHolder.priceText.setOnClickListener(new MainFavoriteDetailListener(this, item));
            myHolder.favoriteView.setOnClickListener(new MainFavoriteToggleListener(this, item));
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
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
        // Both coarse and fine location must already be granted; otherwise both are requested
        // together with permissionRequestCode.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Check if location is enabled or not
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Either the GPS provider or the network provider is enough to proceed.
            if (isGPSEnabled || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Ask the client for the last location, then start location updates
                // Updates are requested once the last-location call completes. The Location it
                // returns is not read; positions arrive only through locationCallback.
                fusedClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        requestLocationUpdates(MainActivity.this);

                    }
                });
            } else {
                Toast.makeText(this, "Turn on location", Toast.LENGTH_LONG).show();
                // Opens the system location settings; returning from that screen resumes the
                // activity, and onResume runs this check again.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
        }
    }

    /**
     * Static and takes the activity, so it can be called from the anonymous completion listener.
     */
    public static void requestLocationUpdates(MainActivity activity) {

        // Fill in the request fields directly
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // An interval of zero plus a single update means one fix is delivered as soon as one is
        // available, after which the request ends.
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(activity);
        // Stores the new client so onPause removes updates from the client that registered them.
        activity.fusedClient = client;
        LocationCallback callback = activity.locationCallback;
        // Uses the Looper of the calling thread; the callback is delivered on it.
        Looper looper = Looper.myLooper();
        client.requestLocationUpdates(mLocationRequest, callback, looper);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Recounts local rows on each resume, because they may have changed on another screen.
        updateAgendaCount();
        // Rebinds every item row so its favourite icon re-queries the database.
        itemAdapter.notifyDataSetChanged();
        // Runs on every resume, including after the permission dialog and the settings screen
        // close.
        checkLocationPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each resume asks for updates again, on a fresh client; the last request is removed here.
        fusedClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from staying attached once the activity is no longer
        // visible.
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
            // size steps from 0 up to getCount, so it ends equal to the row count; for example, 3
            // rows leave size at 3 and the badge reads "3".
            while (size < cursor.getCount()) {
                cursor.moveToPosition(size++);
            }
            cursor.close();
            // Zero rows hide the badge entirely rather than showing "0".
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result (coarse) is checked; re-running the check requests both
        // permissions again if fine location was not granted.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocationPermission();
        }
    }
}
