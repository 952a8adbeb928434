/*
 * Shows a student's quizzes, tasks and results in three RecyclerViews filled from POST requests to
 * server PHP endpoints, and keeps a local SQLite table named tugas holding reminders that the user
 * toggles from quiz and task cards. onCreate builds the views, adapters and click listeners;
 * onPostResume reads the username from the session and starts the requests, whose callbacks clear
 * and refill the shared lists before notifying their adapters. On every bind the quiz and task
 * adapters query the tugas table to choose a bell or notif icon. toggleReminder inserts or deletes
 * that item's row and then renotifies both adapters and refreshes the count badge. One progress
 * dialog is shared by all requests and is shown or dismissed only through isShowing checks.
 */
package com.ixvoria.recyclerview.alratec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.Priority;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import c.c.a.model.TugasItem;
import c.c.a.model.KuisItem;
import c.c.a.model.HasilItem;

import com.bumptech.glide.Glide;

import app.alratec.listeners.DetailTugasKuisClickListener;
import app.alratec.listeners.AlratecResponseHandler;
import app.alratec.listeners.MainAlratecCloseClickListener;
import app.alratec.listeners.MainAlratecGuruClickListener;
import app.alratec.listeners.MainAlratecKuisReminderClickListener;
import app.alratec.listeners.MainAlratecMateriClickListener;
import app.alratec.listeners.MainAlratecRefreshListener;
import app.alratec.listeners.MainAlratecSemuaClickListener;
import app.alratec.listeners.MainAlratecTugasReminderClickListener;
import app.alratec.listeners.MainTugasClickListener;
import app.alratec.listeners.OpenPengingatListener;
import app.alratec.listeners.OpenRaporListener;
import app.alratec.listeners.OpenRaporSecondListener;

import app.session.AppConfig;
import app.session.DatabaseHelper;
import app.session.SessionManager;

import com.ixvoria.recyclerview.BerandaActivity;
import com.smkn1sewon.indopustakaplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity owns every list, adapter and the dialog; the inner adapters are non-static so they
 * can reach the activity's dbHelper, cursor, resources and refreshReminderCount directly.
 */
public class MainAlratec extends AppCompatActivity {
    public MainAlratec.QuizAdapter quizAdapter;

    /**
     * Backing list shared by reference with quizAdapter: loadQuizList clears and refills this same
     * object, so the adapter sees new data after notifyDataSetChanged without being rebuilt.
     */
    public List<KuisItem> quizList;
    public TextView nameText;
    public String username;
    public TaskAdapter taskAdapter;

    /**
     * Static, but reassigned in each onCreate; the adapters and toggleReminder reach the database
     * only through it.
     */
    public static DatabaseHelper dbHelper;
    /**
     * One cursor field reused by the adapters, toggleReminder and refreshReminderCount; each use
     * opens it with rawQuery and closes it before the method moves on.
     */
    public Cursor cursor;
    public List<TugasItem> taskList;

    public MainAlratec.HasilAdapter hasilAdapter;
    public List<HasilItem> hasilList;

    public TextView balanceText;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    /**
     * Only the length of this array is read, as the number of matching reminder rows; its elements
     * are never filled.
     */
    public String[] reminderIds;
    public SessionManager session;
    public TextView reminderCountText;
    /**
     * The isShowing check means a second request starting while the dialog is already up does not
     * call show again.
     */
    public static void showProgress(MainAlratec alratec) {
        if (!alratec.progressDialog.isShowing())
            alratec.progressDialog.show();
    }
    /**
     * Several request callbacks call this in turn; only the first one that finds the dialog
     * showing dismisses it, and later calls do nothing.
     */
    public static void hideProgress(MainAlratec alratec) {
        if (alratec.progressDialog.isShowing())
            alratec.progressDialog.dismiss();
    }
    /**
     * Binds result rows into the model_peminjaman layout, which is shown in a vertical list with
     * no click handlers attached.
     */
    public class HasilAdapter extends RecyclerView.Adapter {

        public List<HasilItem> items;

        public HasilAdapter(Context ctx, List<HasilItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_peminjaman, parent, false);
            return new MainAlratec.HasilAdapter.HasilViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MainAlratec.HasilAdapter.HasilViewHolder viewHolder = (MainAlratec.HasilAdapter.HasilViewHolder) holder;

            final HasilItem item = items.get(position);
            // Hidden on every bind, so a recycled view never shows the return area.
            viewHolder.returnLayout.setVisibility(View.GONE);
            Glide.with(MainAlratec.this)
                    .load(item.text3)
                    .placeholder(R.drawable.logo)
                    .into(viewHolder.image);

            // The label is fixed text, while the value next to it comes from the item fields set
            // below.
            viewHolder.timeText.setText("Nilai : ");
            viewHolder.endDateText.setText(item.text6);
            viewHolder.statusText.setText(item.text4);
            viewHolder.idText.setText(item.text1);
            viewHolder.categoryText.setText(item.text2);
            viewHolder.dateText.setText(item.text5);

            // The reminder icon is hidden for results, so result rows never offer the toggle that
            // quiz and task rows do.
            viewHolder.likeImage.setVisibility(View.GONE);
        }

        public class HasilViewHolder extends RecyclerView.ViewHolder {

            public TextView idText;
            public TextView categoryText;
            public TextView dateText;
            public ImageView image;
            public ImageView likeImage;
            public RelativeLayout returnLayout;
            public TextView timeText;
            public TextView endDateText;
            public TextView statusText;

            public HasilViewHolder(View view) {
                super(view);
                idText = view.findViewById(R.id.text_id_peminjaman);
                categoryText = view.findViewById(R.id.text_kategori2);
                dateText = view.findViewById(R.id.text_tanggal2);
                image = view.findViewById(R.id.gambar);
                likeImage = view.findViewById(R.id.sukai);
                returnLayout = view.findViewById(R.id.textKembalikan);
                timeText = view.findViewById(R.id.text_waktu2);
                endDateText = view.findViewById(R.id.text_tgl_selesai);
                statusText = view.findViewById(R.id.text_statuspengiriman2);
            }
        }
    }

    /**
     * Binds task items into model_data2 cards and marks each card with a reminder icon, based on
     * whether the tugas table already holds a row for that item.
     */
    public class TaskAdapter extends RecyclerView.Adapter {

        public List<TugasItem> items;
        /**
         * Holds the enclosing activity on the adapter object, which is what the click listeners
         * below are built with.
         */
        public MainAlratec alratec = MainAlratec.this;

        public TaskAdapter(Context ctx, List<TugasItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_data2, parent, false);
            return new MainAlratec.TaskAdapter.TaskViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final MainAlratec.TaskAdapter.TaskViewHolder viewHolder = (MainAlratec.TaskAdapter.TaskViewHolder) holder;
            final TugasItem item = items.get(position);
            // The reminder lookup runs on the main thread for every bind, so each scroll that
            // binds a card issues a query.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT * FROM tugas WHERE id_soal=?";
            // Matches on the id_soal column using item.text1; e.g. with two rows for that id the
            // count is 2 and the bell shows, with none the notif icon shows.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(item.text1)});
            reminderIds = new String[cursor.getCount()];
            cursor.close();
            // Both branches set a drawable, so a recycled holder never keeps the icon of the item
            // it showed before.
            if(!(reminderIds.length==0))
                viewHolder.likeImage.setImageDrawable(getResources().getDrawable(R.drawable.bell));
            else
                viewHolder.likeImage.setImageDrawable(getResources().getDrawable(R.drawable.notif));
            Glide.with(MainAlratec.this)
                    .load(item.text4)
                    .placeholder(R.drawable.logo)
                    .into(viewHolder.photo);

            viewHolder.titleText.setText(item.text2);
            viewHolder.countText.setText(item.text3);
            viewHolder.stockText.setText(item.text5);
            // Both listeners get this adapter and the bound item, so a click acts on the item at
            // the time of binding.
            viewHolder.enterLayout.setOnClickListener(new MainTugasClickListener(this, item));
            viewHolder.likeImage.setOnClickListener(new MainAlratecTugasReminderClickListener(this, item));
            // Recounts all saved reminders so the badge stays in step after icons change.
            refreshReminderCount();
        }

        public class TaskViewHolder extends RecyclerView.ViewHolder {

            public TextView countText;
            public TextView titleText;
            public ImageView photo;
            public ImageView likeImage;
            public RelativeLayout enterLayout;
            public TextView stockText;

            public TaskViewHolder(View view) {
                super(view);
                countText = view.findViewById(R.id.jumlah);
                titleText = view.findViewById(R.id.judul);
                photo = view.findViewById(R.id.foto);
                likeImage = view.findViewById(R.id.sukai);
                enterLayout = view.findViewById(R.id.masuk);
                stockText = view.findViewById(R.id.text_stok);
            }
        }
    }

    /**
     * Same card layout and reminder check as TaskAdapter, but the third text view shows item.text6
     * instead of text5, and the card click opens the quiz detail listener.
     */
    public class QuizAdapter extends RecyclerView.Adapter {

        public List<KuisItem> items;
        public MainAlratec mainAlratec = MainAlratec.this;

        public QuizAdapter(Context ctx, List<KuisItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_data2, parent, false);
            return new MainAlratec.QuizAdapter.QuizViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final MainAlratec.QuizAdapter.QuizViewHolder viewHolder = (MainAlratec.QuizAdapter.QuizViewHolder) holder;
            final KuisItem item = items.get(position);

            // Quizzes are looked up in the same tugas table and id_soal column as tasks, using
            // item.text1 as the key.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT * FROM tugas WHERE id_soal=?";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(item.text1)});
            reminderIds = new String[cursor.getCount()];
            cursor.close();
            if(!(reminderIds.length==0))
                viewHolder.likeImage.setImageDrawable(getResources().getDrawable(R.drawable.bell));
            else
                viewHolder.likeImage.setImageDrawable(getResources().getDrawable(R.drawable.notif));
            Glide.with(MainAlratec.this)
                    .load(item.text4)
                    .placeholder(R.drawable.logo)
                    .into(viewHolder.photo);

            viewHolder.titleText.setText(item.text2);

            viewHolder.countText.setText(item.text3);

            viewHolder.stockText.setText(item.text6);
            // The listener receives the adapter and this item; the reminder click below is handled
            // by the quiz-specific listener.
            viewHolder.enterLayout.setOnClickListener(new DetailTugasKuisClickListener(this, item));
            viewHolder.likeImage.setOnClickListener(new MainAlratecKuisReminderClickListener(this, item));
            refreshReminderCount();
        }

        public class QuizViewHolder extends RecyclerView.ViewHolder {

            public TextView countText;
            public TextView titleText;
            public ImageView photo;
            public ImageView likeImage;
            public RelativeLayout enterLayout;
            public TextView stockText;

            public QuizViewHolder(View view) {
                super(view);
                countText = view.findViewById(R.id.jumlah);
                titleText = view.findViewById(R.id.judul);
                photo = view.findViewById(R.id.foto);
                likeImage = view.findViewById(R.id.sukai);
                enterLayout = view.findViewById(R.id.masuk);
                stockText = view.findViewById(R.id.text_stok);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_alratec);
        // Must be set before any data arrives, because every onBindViewHolder and
        // refreshReminderCount uses dbHelper.
        dbHelper = new DatabaseHelper(MainAlratec.this);

        // The light status bar flag exists only from API 23, so older devices keep the default
        // icon colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        getWindow().setStatusBarColor(
                ContextCompat.getColor(MainAlratec.this, R.color.colorWhite));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        progressDialog = new ProgressDialog(MainAlratec.this);
        // Cancelable, so the user can dismiss the loading dialog with back while requests are
        // still running.
        progressDialog.setCancelable(true);

        reminderCountText = findViewById(R.id.agenda);
        balanceText = findViewById(R.id.saldo);
        // The count shown here is copied once from a static field of BerandaActivity and is not
        // updated by this activity's requests.
        balanceText.setText(BerandaActivity.jumlahTugas);
        swipeRefresh = findViewById(R.id.swipe_refresh);

        TextView idText = findViewById(R.id.zona);

        nameText = findViewById(R.id.text_nama);
        nameText.setText(BerandaActivity.namaSiswa);

        quizList = new ArrayList<>();
        quizAdapter = new MainAlratec.QuizAdapter(MainAlratec.this, quizList);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // A span count of 1 with horizontal orientation gives a single row of cards that scrolls
        // sideways.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(MainAlratec.this, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(quizAdapter);

        taskList = new ArrayList<>();
        taskAdapter = new MainAlratec.TaskAdapter(MainAlratec.this, taskList);
        RecyclerView recyclerView2 = findViewById(R.id.recycler_tugas);
        RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(MainAlratec.this, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setNestedScrollingEnabled(true);
        recyclerView2.setAdapter(taskAdapter);

        hasilList = new ArrayList<>();
        hasilAdapter = new MainAlratec.HasilAdapter(MainAlratec.this, hasilList);
        RecyclerView recyclerView3 = findViewById(R.id.recycler_hasil);
        // The results list uses one vertical column instead, so results stack downwards.
        RecyclerView.LayoutManager layoutManager3 = new GridLayoutManager(MainAlratec.this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setLayoutManager(layoutManager3);
        recyclerView3.setNestedScrollingEnabled(true);
        recyclerView3.setAdapter(hasilAdapter);

        // Every listener gets the activity itself, giving it access to the public fields and
        // methods here.
        findViewById(R.id.img_setting22).setOnClickListener(new OpenPengingatListener(this));
        findViewById(R.id.lihatlaporan).setOnClickListener(new OpenRaporListener(this));
        findViewById(R.id.m1).setOnClickListener(new OpenRaporSecondListener(this));
        findViewById(R.id.m2).setOnClickListener(new MainAlratecSemuaClickListener(this));
        findViewById(R.id.m3).setOnClickListener(new MainAlratecGuruClickListener(this));
        findViewById(R.id.m4).setOnClickListener(new MainAlratecMateriClickListener(this));
        // Pull-to-refresh is handled by a listener object that holds this activity.
        swipeRefresh.setOnRefreshListener(new MainAlratecRefreshListener(this));
        findViewById(R.id.back).setOnClickListener(new MainAlratecCloseClickListener(this));
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // The session is read on every resume, so the username sent below reflects the login
        // current at that moment.
        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        // username must be set before loadQuizList and loadTaskList run, because both add it as a
        // body parameter.
        username=user.get("name");
        loadQuizList();
        loadTaskList();
        // The dialog is shown after the quiz and task requests are queued; their callbacks and the
        // results handler dismiss it through hideProgress.
        progressDialog.setMessage("Memuat Tampilan . .");
        if (!progressDialog.isShowing()) progressDialog.show();
        String BASE_URL = AppConfig.soalJsonUrl + "HalamanRapor.php";
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(BASE_URL);

        // The tag value tells the server script which action to run; this one differs from the
        // lihat_kuis and lihat_tugas tags used by the list loaders.
        builder.addBodyParameter("tag", "lihat_nilai");
        builder.addBodyParameter("jumlah", "0");
        builder.addBodyParameter("key", "");
        builder.addBodyParameter("username", username);
        builder.setPriority(Priority.LOW);

        ANRequest apiRequest = new ANRequest<>(builder);
        // The results reply goes to AlratecResponseHandler, which receives the activity rather
        // than a list.
        apiRequest.getAsJSONArray(new AlratecResponseHandler(this));
        // Three requests go out on every resume: quizzes, tasks and this one. Coming back to the
        // activity always reloads all lists.
        // Updates the badge straight away from the local table, without waiting for any network
        // reply.
        refreshReminderCount();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismissed here so the dialog does not remain showing while the activity is not visible.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }
    /**
     * Static entry point so code holding the activity can reload only the task list without
     * starting the other requests.
     */
    public static void reloadTasks(MainAlratec alratec) {
        alratec.loadTaskList();
    }

    /**
     * Posts to HalamanMapel.php with the lihat_kuis tag and rebuilds quizList from the JSON array
     * returned.
     */
    public final void loadQuizList() {
        String BASE_URL = AppConfig.soalJsonUrl + "HalamanMapel.php";
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(BASE_URL);

        builder.addBodyParameter("tag", "lihat_kuis");
        builder.addBodyParameter("jumlah", "0");
        builder.addBodyParameter("key", "");
        builder.addBodyParameter("jenis", "semua");
        builder.addBodyParameter("username", username);
        builder.setPriority(Priority.LOW);

        ANRequest apiRequest = new ANRequest<>(builder);
        JSONArrayRequestListener listener = new JSONArrayRequestListener() {
            @Override
            public void onError(ANError error) {
                // On failure the dialog and the pull-to-refresh spinner are both stopped before
                // the alert appears, so neither keeps spinning behind it.
                hideProgress(MainAlratec.this);

                swipeRefresh.setRefreshing(false);

                Log.d("data1", "onError errorCode : " + error.getErrorCode());
                Log.d("data1", "onError errorBody : " + error.getErrorBody());
                Log.d("data1", "onError errorDetail : " + error.getErrorDetail());

                AlertDialog.Builder builder1 = new AlertDialog.Builder(MainAlratec.this);
                builder1.setMessage("Sinyal anda lemah..");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }

            @Override
            public void onResponse(JSONArray response) {
                swipeRefresh.setRefreshing(false);
                // Cleared before parsing, so each reload replaces the list instead of appending to
                // it.
                quizList.clear();

                try {
                    // If getJSONObject throws, the loop stops and only the items parsed before
                    // that entry stay in the list.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        // optString returns an empty string for a missing key, so a reply object
                        // lacking a field still becomes an item.
                        KuisItem quiz = new KuisItem(object.optString("id_soal"),
                                object.optString("judul_soal"),
                                object.optString("deskripsi"),
                                object.optString("foto"),
                                object.optString("status"),
                                object.optString("tanggal"),
                                object.optString("nilai"));

                        quizList.add(quiz);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // getItemCount already reflects the refilled list, because the adapter shares
                // quizList; an empty reply hides the whole quiz section.
                if(!(quizAdapter.getItemCount()==0)){
                    findViewById(R.id.layar_kuis).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.layar_kuis).setVisibility(View.GONE);
                } quizAdapter.notifyDataSetChanged();

                // Returns the page to the top after every reload.
                findViewById(R.id.mainScrollView).scrollTo(0,0);

                hideProgress(MainAlratec.this);
            }
        };
        apiRequest.getAsJSONArray(listener);
    }

    /**
     * Same request shape as loadQuizList with the lihat_tugas tag, parsing id_tugas and the other
     * task fields into TugasItem objects.
     */
    public final void loadTaskList() {
        String BASE_URL = AppConfig.soalJsonUrl + "HalamanMapel.php";
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(BASE_URL);

        builder.addBodyParameter("tag", "lihat_tugas");
        builder.addBodyParameter("jumlah", "0");
        builder.addBodyParameter("key", "");
        builder.addBodyParameter("jenis", "semua");
        builder.addBodyParameter("username", username);
        builder.setPriority(Priority.LOW);

        ANRequest apiRequest = new ANRequest<>(builder);
        JSONArrayRequestListener listener = new JSONArrayRequestListener() {
            @Override
            public void onError(ANError error) {
                // This error path only logs and shows the alert.
                Log.d("data1", "onError errorCode : " + error.getErrorCode());
                Log.d("data1", "onError errorBody : " + error.getErrorBody());
                Log.d("data1", "onError errorDetail : " + error.getErrorDetail());

                AlertDialog.Builder builder1 = new AlertDialog.Builder(MainAlratec.this);
                builder1.setMessage("Sinyal anda lemah..");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }

            @Override
            public void onResponse(JSONArray response) {
                // Cleared first so a reload replaces the previous tasks.
                taskList.clear();

                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        TugasItem task = new TugasItem(object.optString("id_tugas"),
                                object.optString("judul_tugas"),
                                object.optString("deskripsi_tugas"),
                                object.optString("foto"),
                                object.optString("status"),
                                object.optString("tanggal"),
                                object.optString("nilai"));

                        taskList.add(task);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty task reply hides the layar_tugas section; any task makes it visible.
                if(!(taskAdapter.getItemCount()==0)){
                    findViewById(R.id.layar_tugas).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.layar_tugas).setVisibility(View.GONE);
                } taskAdapter.notifyDataSetChanged();

                findViewById(R.id.mainScrollView).scrollTo(0,0);

                hideProgress(MainAlratec.this);


            }
        };
        apiRequest.getAsJSONArray(listener);
    }

    /**
     * Adds a reminder row for id if none exists, otherwise removes every row with that id, so
     * repeated calls switch between the two states.
     */
    public void toggleReminder(String id, String title, String imageUrl,String subtitle,String valueid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selectQuery = "SELECT * FROM tugas WHERE id_soal=?";
        // The count of rows with this id_soal decides the branch; e.g. zero rows leads to an
        // insert, one or more to a delete.
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        reminderIds = new String[cursor.getCount()];
        cursor.close();
        if(reminderIds.length==0) {
            ContentValues values = new ContentValues();
            values.put("id_soal", id);
            values.put("judul_soal", title);
            values.put("foto", imageUrl);
            values.put("tanggal", subtitle);
            values.put("status_tugas", valueid);


            // SQLiteDatabase.insert returns -1 when the row could not be written, which selects
            // the failure toast.
            long result = db.insert("tugas", null, values);

            if (result == -1) {
                Toast.makeText(MainAlratec.this.getApplicationContext(), "Data gagal ditambahkan", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainAlratec.this.getApplicationContext(), "Berhasil ditambah ke Pengingat", Toast.LENGTH_SHORT).show();
                // Both adapters are notified because either list may show this id, and rebinding
                // requeries the table to switch the icon.
                quizAdapter.notifyDataSetChanged();
                taskAdapter.notifyDataSetChanged();
                refreshReminderCount();
            }
        }else{
            // Deletes by id_soal alone, so every row saved under this id is removed at once.
            db.execSQL("DELETE FROM tugas WHERE id_soal = ?", new Object[]{String.valueOf(id)});
            db.close();

            quizAdapter.notifyDataSetChanged();
            taskAdapter.notifyDataSetChanged();
            // The badge is recounted after the delete, so it drops by the number of rows removed.
            refreshReminderCount();

            Toast.makeText(MainAlratec.this.getApplicationContext(), "Berhasil menghapus Pengingat", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Counts every row in the tugas table and shows that number on the badge, hiding it when the
     * count is zero.
     */
    public final void refreshReminderCount()
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try
        {
            // count saved reminders
            String selectQuery = "SELECT * FROM tugas";
            cursor = db.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            // The count comes from the cursor itself; e.g. three saved reminders give 3, which
            // makes the badge visible and sets its text to "3".
            int count = cursor.getCount();
            for (int i=0; i<count; i++)
            {
                cursor.moveToPosition(i);
            }
            cursor.close();

            // A count of zero hides the badge instead of showing "0", but the text is still set
            // below.
            if(count==0) {
                reminderCountText.setVisibility(View.GONE);
            }else{
                reminderCountText.setVisibility(View.VISIBLE);
            }
            reminderCountText.setText(String.valueOf( count ) );
        }
        catch ( Exception ex )
        { /* ignore */ }
    }
}
