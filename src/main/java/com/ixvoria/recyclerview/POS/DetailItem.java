/*
 * Shows one catalog item's details. It reads the item id from the launching intent, binds the text
 * and image views and attaches the refresh, WhatsApp and close listeners, then calls loadDetail.
 * loadDetail posts the id to the catalog server and fills the screen from the JSON object that
 * comes back, or shows an alert on failure. The progress dialog and swipe spinner are shared by
 * every load, so each path that ends a load dismisses or resets them.
 */
package com.ixvoria.recyclerview.POS;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.bumptech.glide.Glide;

import app.session.AppConfig;
import app.listeners.item.DetailItemCloseListener;
import app.listeners.item.DetailItemRefreshListener;
import app.listeners.item.WhatsAppClickListener;

import com.smkn1sewon.indopustakaplus.R;

import org.json.JSONObject;

public class DetailItem extends AppCompatActivity {
    public TextView textPrice;
    public TextView textName;
    public TextView textDetail;
    public TextView textStock;
    public TextView textPrice2;
    public TextView textId;
    public ImageView imageMain;
    public ImageView imageFirst;
    public ImageView imageSecond;
    public ImageView imageThird;
    public String itemId, productName, price, specification, stock, image1Url, phone;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_item);

        // The light status bar flag only exists from API 23 on, hence the version check before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));

        // The intent extra key is "idkategori", without the underscore that ListBarang reads; a
        // caller must use this exact key or itemId stays null.
        itemId = getIntent().getStringExtra("idkategori");
        textName = (TextView)findViewById(R.id.text_nama);
        textPrice = (TextView)findViewById(R.id.text_harga);
        textDetail = (TextView)findViewById(R.id.text_detail);
        textStock = (TextView) findViewById(R.id.text_stok);
        textPrice2 = (TextView) findViewById(R.id.text_harga2);
        textId = (TextView) findViewById(R.id.text_id);
        textId.setText(itemId);
        imageMain = (ImageView) findViewById(R.id.gambar);
        imageFirst = (ImageView)findViewById(R.id.gambar1);
        imageSecond = (ImageView)findViewById(R.id.gambar2);
        imageThird = (ImageView)findViewById(R.id.gambar3);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new DetailItemRefreshListener(this));
        findViewById(R.id.tambahbarang).setOnClickListener(new WhatsAppClickListener(this));
        findViewById(R.id.back).setOnClickListener(new DetailItemCloseListener(this));

        loadDetail();
    }

    /**
     * Can run again on the same screen through reloadDetail, so it reuses the existing dialog and
     * views rather than creating new ones.
     */
    public final void loadDetail()
    {
        progressDialog.setMessage("Memuat Tampilan . .");
        // The check keeps a repeated call from showing a dialog that is already up.
        if(!progressDialog.isShowing()) {progressDialog.show();}
        // The pull-to-refresh spinner is stopped at once because the progress dialog gives the
        // loading feedback instead.
        swipeRefresh.setRefreshing(false);

        String url = AppConfig.catalogUrl + "ListBarang.php";
        ANRequest.PostRequestBuilder apiRequestBuilder = new ANRequest.PostRequestBuilder(url);
        //PARAMETER****************
        apiRequestBuilder.addBodyParameter("tag","detail");
        // The server looks the item up by this id together with tag "detail".
        apiRequestBuilder.addBodyParameter("id_barang",itemId);
        apiRequestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = new ANRequest(apiRequestBuilder);

        JSONObjectRequestListener listener = new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                // A reply to a screen closed meanwhile is dropped.
                if(isDestroyed()) return;
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                //GET JSON DATA or ERROR
                if(response==null) {
                    // A null reply closes the screen instead of leaving empty fields.
                    finish();
                }else{
                    // optString returns an empty string for a missing key, so an absent field
                    // shows blank text rather than throwing.
                    productName=response.optString("nama_barang");
                    price=response.optString("harga");
                    specification=response.optString("spek_barang");
                    stock=response.optString("stok");
                    image1Url=response.optString("gambar1");
                    // The phone number is not put on screen; it is only kept in this public field.
                    phone=response.optString("telepon");

                    //set
                    textPrice.setText(price);
                    textName.setText(productName);
                    textDetail.setText(specification);
                    textStock.setText(stock);
                    textPrice2.setText(price);
                    // imageMain and imageFirst both load "gambar1"; any image that fails to load
                    // shows the error drawable.
                    Glide.with(DetailItem.this)
                            .load(response.optString("gambar1"))
                            .error(R.drawable.eror).into(imageMain);
                    Glide.with(DetailItem.this)
                            .load(response.optString("gambar1"))
                            .error(R.drawable.eror).into(imageFirst);
                    Glide.with(DetailItem.this)
                            .load(response.optString("gambar2"))
                            .error(R.drawable.eror).into(imageSecond);
                    Glide.with(DetailItem.this)
                            .load(response.optString("gambar3"))
                            .error(R.drawable.eror).into(imageThird);
                    swipeRefresh.setRefreshing(false);
                }
            }

            //on ERROR
            @Override
            public void onError(ANError error) {
                // Like onResponse, this returns early once the activity is destroyed, so no dialog
                // is built on a finished screen.
                if(isDestroyed()) return;
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                // The code, body and detail of the network error go only to the debug log; the
                // user sees just the generic alert.
                Log.d("data1","onError errorCode : "+ error.getErrorCode());
                Log.d("data1","onError errorBody : "+ error.getErrorBody());
                Log.d("data1","onError errorDetail : "+ error.getErrorDetail());
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailItem.this);
                builder.setMessage("Sinyal anda lemah..");
                // Since the alert is not cancelable, only the button closes it.
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        };

        // Returns at once, and the listener runs when the reply arrives.
        request.getAsJSONObject(listener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A reply that arrives after this finds the dialog already hidden and skips its own
        // dismiss.
        if(progressDialog.isShowing()) {progressDialog.dismiss();}
    }

    // Reloads the detail data of the given screen.
    public static void reloadDetail(DetailItem item) {
        item.loadDetail();
    }
}
