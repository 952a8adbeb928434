/*
 * Shows one record fetched from ListBarang.php with tag=detail, using the id from the "idkategori"
 * intent extra. The JSON object fills several text views and four image views. A local SQLite
 * table "barang" is counted for the agenda badge. The add, badge, back and refresh actions are
 * handled by listener classes that receive this activity. The progress dialog opened by loadItem
 * is closed by either callback and again in onStop.
 */
package com.ixvoria.recyclerview.cymetec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;

import app.cymetec.DetailAddFavoritListener;
import app.cymetec.DetailBackClickListener;
import app.cymetec.DetailFavoritClickListener;
import app.cymetec.DetailRefreshListener;
import app.session.AppConfig;
import app.session.DatabaseHelper;

import com.smkn1sewon.indopustakaplus.R;

import org.json.JSONObject;

public class DetailBarang extends AppCompatActivity {

    public TextView nameView, priceView, stockView, price2View, detailView, agendaView, idView;
    public ImageView photoMain, photoOne, photoTwo, photoThree;
    public Cursor cursor;
    /**
     * Static and replaced on each onCreate of this screen; loadAgendaCount opens the database
     * through it.
     */
    public static DatabaseHelper databaseHelper;
    public SwipeRefreshLayout refreshLayout;
    public ProgressDialog progressDialog;

    /**
     * Filled from the detail response, so code holding the activity can read the loaded values;
     * itemId is set from the intent before the request is sent.
     */
    public String itemId, itemName, itemSpec , itemStock, itemPhoto , itemPrice ;
    public String[] columnNames;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_barang);
       databaseHelper = new DatabaseHelper(this);

        // On API 23 and later the light status bar flag gives dark status icons, matching the
        // white status bar color set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));

        // The id arrives under the "idkategori" extra and is sent as id_barang; a missing extra
        // leaves it null.
        itemId = getIntent().getStringExtra("idkategori");
        nameView = (TextView) findViewById(R.id.text_nama);
        priceView = (TextView) findViewById(R.id.text_harga);
        detailView = (TextView) findViewById(R.id.text_detail);
        stockView = (TextView) findViewById(R.id.text_stok);
        price2View = (TextView) findViewById(R.id.text_harga2);
        idView = (TextView) findViewById(R.id.text_id);
        agendaView = (TextView) findViewById(R.id.agenda);

        idView.setText(itemId);
        photoMain = (ImageView) findViewById(R.id.gambar);
        photoOne = (ImageView) findViewById(R.id.gambar1);
        photoTwo = (ImageView) findViewById(R.id.gambar2);
        photoThree = (ImageView) findViewById(R.id.gambar3);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new DetailRefreshListener(this));

        agendaView.setOnClickListener(new DetailFavoritClickListener(this));
        findViewById(R.id.tambahbarang).setOnClickListener(new DetailAddFavoritListener(this));
        findViewById(R.id.back).setOnClickListener(new DetailBackClickListener(this));
        // loadItem needs progressDialog and refreshLayout, so it runs only after both are created
        // above.
        loadItem();
        loadAgendaCount();

    }

    /**
     * Static entry point so code holding only the activity can re-run the detail request.
     */
    public static void reloadItem(DetailBarang detailBarang) {
        detailBarang.loadItem();
    }

    public final void loadItem() {
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing())
            progressDialog.show();

        // Stops a pull-to-refresh spinner right away, leaving the progress dialog to show the
        // pending request.
        refreshLayout.setRefreshing(false);

        String url = AppConfig.utamaJsonUrl + "ListBarang.php";

        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(url);
        requestBuilder.addBodyParameter("tag", "detail");
        requestBuilder.addBodyParameter("id_barang", itemId);
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = new ANRequest<>(requestBuilder);
        JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                // A null body closes the screen instead of leaving the fields empty.
                if (response == null) {
                    finish();
                    return;
                }
                // optString yields "" for missing keys, so absent fields show as empty text; the
                // price goes into both price views.
                itemName = response.optString("nama_barang");
                itemPrice = response.optString("harga");
                itemSpec = response.optString("spek_barang");
                itemStock= response.optString("stok");
                itemPhoto = response.optString("gambar1");
                priceView.setText(itemPrice);
                nameView.setText(itemName);
                detailView.setText(itemSpec);
                stockView.setText(itemStock);
                price2View.setText(itemPrice);

                // gambar1 fills both the main image and the first thumbnail, and gambar2 and
                // gambar3 fill the other two; each falls back to the eror drawable.
                Glide.with(DetailBarang.this).load(response.optString("gambar1"))
                        .error(R.drawable.eror).into(photoMain);
                Glide.with(DetailBarang.this).load(response.optString("gambar1"))
                        .error(R.drawable.eror).into(photoOne);
                Glide.with(DetailBarang.this).load(response.optString("gambar2"))
                        .error(R.drawable.eror).into(photoTwo);
                Glide.with(DetailBarang.this).load(response.optString("gambar3"))
                        .error(R.drawable.eror).into(photoThree);

                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(ANError requestError) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                // Logs the error code, body and detail under the "data1" tag before the alert is
                // shown.
                Log.d("data1", "onError errorCode : " + requestError.getErrorCode());
                Log.d("data1", "onError errorBody : " + requestError.getErrorBody());
                Log.d("data1", "onError errorDetail : " + requestError.getErrorDetail());
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailBarang.this);
                builder.setMessage("Sinyal anda lemah..");
                // Not cancelable, so the alert closes only through its button.
                builder.setCancelable(false);
                builder.setPositiveButton("Oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        };
        request.getAsJSONObject(listener);
    }

    /**
     * Counts rows the same way as the list screen. total ends equal to the row count, so 0 hides
     * the badge and 2 rows show "2". Any exception returns early and leaves the badge unchanged.
     */
    public final void loadAgendaCount() {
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
            if (total == 0) {
                agendaView.setVisibility(View.GONE);
            } else {
                agendaView.setVisibility(View.VISIBLE);
                agendaView.setText(String.valueOf(total));
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Closing the dialog here keeps it from staying attached after the screen stops being visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
