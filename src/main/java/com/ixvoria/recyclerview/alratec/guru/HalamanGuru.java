/*
 * Fetches a list of teachers from the server as a JSON array and shows it in a single-column
 * RecyclerView inside a swipe-to-refresh screen. loadGuru posts the search text, itemCount, the
 * class id and the session user name. Its response replaces the contents of guruList, a list the
 * adapter shares, and then switches between the empty and filled panels and sets whether fab and
 * fab2 show. The buttons and the swipe gesture get handler objects built with this activity, and
 * reloadGuru is a static way to rerun loadGuru on a given instance. onCreate must set up the
 * session, searchField and the adapter before the first loadGuru call.
 */
package com.ixvoria.recyclerview.alratec.guru;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.guru.listener.FinishListener;
import app.guru.listener.GuruRefreshListener;
import app.guru.listener.MenuToggleListener;
import app.guru.listener.OpenGuruDetailListener;
import app.guru.listener.SettingCloseListener;
import app.guru.listener.StepDownListener;
import app.guru.listener.StepUpListener;
import c.c.a.model.GuruItem;
import app.session.AppConfig;
import app.session.SessionManager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.bumptech.glide.Glide;

import com.ixvoria.recyclerview.BerandaActivity;
import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HalamanGuru extends AppCompatActivity {
    public List<GuruItem> guruList;
    public GuruAdapter guruAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public SessionManager sessionManager;
    public ShimmerLayout shimmerLayout;
    public EditText searchField;
    /**
     * Sent as the "jumlah" body parameter with every request; loadGuru shows fab2 only when this
     * value is 8 or more, so at the starting value of 0 it stays hidden.
     */
    public int itemCount=0;
    public String userName;
    public CardView searchCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halaman_guru);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // memanggil sessionManager untuk mengecek login
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.checkLogin();
        // HashMap pada session user
        HashMap<String, String> user = sessionManager.getUserDetails();
        // memanggil username pada session dan menyimpannya pada variable userName
        userName = user.get("name");
        swipeRefresh =  findViewById(R.id.swipe_refresh);
        progressDialog =new ProgressDialog(this);
        // The dialog can be cancelled by the user, but cancelling it does not stop the request;
        // onResponse or onError still runs and only calls dismiss if the dialog is still showing.
        progressDialog.setCancelable(true);
        shimmerLayout =  findViewById(R.id.shimmer_layout);
        // Only onResponse stops this animation, so after a failed first load the shimmer keeps
        // running.
        shimmerLayout.startShimmerAnimation();
        searchField= findViewById(R.id.pencarian);
        searchCard = findViewById(R.id.card_pencarian);
        guruList =  new ArrayList<>();
        // The adapter gets this same list object, so the clear and add calls in onResponse are
        // what the RecyclerView shows after notifyDataSetChanged.
        guruAdapter = new GuruAdapter(this, guruList);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(guruAdapter);

        findViewById(R.id.carikuy).setOnClickListener(new SettingCloseListener(this));
        findViewById(R.id.back).setOnClickListener(new FinishListener(this));
        findViewById(R.id.fab).setOnClickListener(new StepUpListener(this));
        findViewById(R.id.fab2).setOnClickListener(new StepDownListener(this));
        findViewById(R.id.img_setting).setOnClickListener(new MenuToggleListener(this));
        swipeRefresh.setOnRefreshListener(new GuruRefreshListener(this));
        // The first load needs searchField, userName and the adapter to be set, which is why it
        // comes last.
        loadGuru();
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // A loading dialog left showing when the user came back to this screen is closed here.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }
    // memuat ulang daftar guru
    public static void reloadGuru(HalamanGuru halamanGuru) {
        halamanGuru.loadGuru();
    }
    // adapter daftar guru
    public class GuruAdapter extends RecyclerView.Adapter<GuruAdapter.GuruViewHolder> {
        public List<GuruItem> guruList;
        /**
         * Holds the enclosing activity, so code that is handed the adapter can reach the activity
         * through this field.
         */
        public HalamanGuru activity = HalamanGuru.this;
        /**
         * The context argument is not stored; onCreateViewHolder inflates rows from the parent
         * view's context instead.
         */
        public GuruAdapter(Context context, List<GuruItem> guruList) {
            this.guruList = guruList;
        }
        @Override
        public GuruViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_guru, parent, false);
            return new GuruViewHolder(view);
        }
        @Override
        public void onBindViewHolder(GuruViewHolder holder, int position) {
            final GuruItem guru = guruList.get(position);
            // If Glide cannot load the image from text4, the eror drawable is shown in its place.
            Glide.with(HalamanGuru.this).load(guru.text4)
                    .error(R.drawable.eror).into(holder.photoView);
            holder.titleView.setText(guru.text2);
            holder.ageView.setText(guru.text3);
            holder.taskView.setText(guru.text5);
            holder.quizView.setText(guru.text6);
            // A new listener is made on every bind with the item for this position, so a recycled
            // row opens the item it is showing now and not the one it showed before.
            holder.itemLayout.setOnClickListener(new OpenGuruDetailListener(this ,guru));
        }
        @Override
        public int getItemCount() {
            return guruList.size();
        }

        public class GuruViewHolder extends RecyclerView.ViewHolder{
            public ImageView photoView;
            public TextView titleView, ageView, taskView, quizView;
            public RelativeLayout itemLayout;
            public GuruViewHolder(View view) {
                super(view);
                TextView numberView = view.findViewById(R.id.jumlah);
                titleView = view.findViewById(R.id.judul);
                photoView = view.findViewById(R.id.foto);
                taskView = view.findViewById(R.id.tugas);
                ageView = view.findViewById(R.id.umur);
                quizView = view.findViewById(R.id.kuis);
                itemLayout =  view.findViewById(R.id.masuk);
            }
        }
    }
    // memuat data guru dari server ke dalam recyclerview
    public final void loadGuru() {
        // show is called only when the dialog is not already up, so a refresh during a running
        // load reuses the same dialog.
        progressDialog.setMessage("Memuat Tampilan . .");
        if(!progressDialog.isShowing())
            progressDialog.show();
        String url = AppConfig.soalJsonUrl+"HalamanGuru.php";
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<> (url);
        requestBuilder.addBodyParameter("tag", "lihat_guru");
        // The search text is read fresh on each call; an empty field sends an empty "key".
        String key=searchField.getText().toString();
        requestBuilder.addBodyParameter("jumlah",String.valueOf(itemCount));
        requestBuilder.addBodyParameter("id_kelas",BerandaActivity.idKelas);
        requestBuilder.addBodyParameter("key", key);
        requestBuilder.addBodyParameter("username",userName);
        requestBuilder.setPriority(Priority.LOW);
        ANRequest requestJson = new ANRequest<>(requestBuilder);
        // jika hasil ok / berhasil
        JSONArrayRequestListener jsonListener = new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                   // Clearing first means each response replaces the list instead of adding to it.
                   // optString returns an empty string for a missing key, so only a non-object
                   // element throws. If element 3 is not an object, the list keeps elements 0 to 2
                   // and the loop stops.
                   guruList.clear();
                 GuruItem guru;
                JSONObject jsonObject;
                try {
                    for (int index = 0; index < response.length(); index++) {
                        jsonObject = response.getJSONObject(index);
                        guru = new GuruItem(jsonObject.optString("id_kepegawaian"),
                                jsonObject.optString("nama_karyawan"),jsonObject.optString("umur"),
                                jsonObject.optString("foto"),jsonObject.optString("jumlah_tugas"),
                                jsonObject.optString("jumlah_kuis"));
                        guruList.add(guru);
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Read after parsing, so it equals the number of items this response produced.
                int jumlahSoal = guruAdapter.getItemCount();
                shimmerLayout.stopShimmerAnimation();
                findViewById(R.id.ly00).setVisibility(View.GONE);
                // With no items, ly33 is shown in place of ly22; ly00 is hidden in both cases.
                if (jumlahSoal==0){
                    findViewById(R.id.ly22).setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                }
                else
                {
                    findViewById(R.id.ly22).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                }
                guruAdapter.notifyDataSetChanged();
                // Moves the view back to the top after every load, including refreshes.
                findViewById(R.id.mainScrollView).scrollTo(0,0);
                // fab shows only when more than 6 items came back, and fab2 only when itemCount is
                // 8 or more. Example: itemCount 0 with 7 items shows fab and hides fab2. itemCount
                // 8 with 5 items hides fab and shows fab2.
                if (itemCount<8)// data awal 0
                {
                    if(jumlahSoal<=6){//jumlah item didapat dibawah sama dengan 6, button loadmore akan hilang
                        findViewById(R.id.fab).setVisibility(View.INVISIBLE);
                    } else {
                        //jika jumlah item lebih dari 6, button loadmore akan tampil
                        findViewById(R.id.fab).setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.fab2).setVisibility(View.INVISIBLE);
                } else { //itemCount 8 atau lebih, button loadless tampil
                    if(jumlahSoal<=6){ //jumlah item didapat dibawah sama dengan 6, button loadmore akan hilang
                        findViewById(R.id.fab).setVisibility(View.INVISIBLE);
                    } else {
                        findViewById(R.id.fab).setVisibility(View.VISIBLE); //jika jumlah item lebih dari 6, button loadmore akan tampil .
                    }
                    findViewById(R.id.fab2).setVisibility(View.VISIBLE);
                }
            }
            // jika hasil error
            @Override
            public void onError(ANError error) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                // The code, body and detail of the error are logged under the tag "data1". The
                // list and panels keep their earlier state, and only a dialog is shown to the
                // user.
                Log.d("data1","onError errorCode : "+error.getErrorCode());
                Log.d("data1","onError errorBody : "+error.getErrorBody());
                Log.d("data1","onError errorDetail : "+error.getErrorDetail() );
                AlertDialog.Builder builder2 = new AlertDialog.Builder(HalamanGuru.this);
                builder2.setMessage("Sinyal anda lemah..");
                builder2.setCancelable(true);
                builder2.setPositiveButton("oke", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert12 = builder2.create();
                alert12.show();
            }
        };
        // getAsJSONArray starts the request and returns at once; the result arrives later through
        // one of the two methods of jsonListener.
        requestJson.getAsJSONArray(jsonListener);
    }
}
