/*
 * Shows one attendance schedule's details and its student list from two chained POST requests to
 * the same server script, each selected by a "tag" body parameter. onCreate reads the schedule and
 * class ids from the launching Intent, binds the views and wires the shared student list to the
 * adapter. onResume calls loadDetail each time the screen returns. The detail response fills the
 * header fields, stores the main attendance id and then starts loadStudents, which sends that id
 * and refills the shared list. Button clicks, pull-to-refresh and closing are handed to separate
 * listener classes that each receive this activity.
 */
package com.ixvoria.recyclerview.absen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;

import app.session.AppConfig;
import app.session.SessionManager;

import app.absen.listener.AbsenItem;
import app.absen.listener.DetailAbsenCreateListener;
import app.absen.listener.DetailAbsenToggleListener;
import app.absen.listener.DetailAbsenUpdateListener;
import app.absen.listener.DetailCloseClickListener;
import app.absen.listener.DetailOpenListAbsenClickListener;
import app.absen.listener.DetailRefreshListener;

import com.smkn1sewon.indopustakaplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's fields are public, and the listener classes built in onCreate are each given this
 * activity instance.
 */
public class DetailAbsen extends AppCompatActivity {
    public RecyclerView recyclerView;
    public StudentAdapter adapter;
    /**
     * This is the same list object that StudentAdapter holds, so clearing or adding here changes
     * what the RecyclerView shows once notifyDataSetChanged runs.
     */
    public List<AbsenItem> students;
    public TextView statusText, studentCountText, studentListButton, permitText, sickText, absentText, presentText, startDateText, endDateText, teacherText, descriptionText, scheduleIdText, totalText;
    /**
     * absenId and classId come from the Intent. The rest are overwritten on each successful detail
     * response and start as null before the first one.
     */
    public String startDate, studentCount, presentCount, absentCount, sickCount, permitCount, totalCount, endDate, absenId, classId, absenStatus, subjectId, staffId, dayCode, lessonHour, teacherName, classroomName, subjectName, dayLabel;
    public ProgressDialog progressDialog;
    public ShimmerLayout shimmerLayout;
    public ImageView qrImage;
    public SwipeRefreshLayout swipeRefresh;
    public SessionManager session;
    /**
     * This id is taken from the detail response, not the Intent. loadStudents sends it as
     * id_jadwal, so the student request depends on a detail response having arrived first.
     */
    public String mainAbsenId;
    
    /**
     * Posts tag "detail_absen" with the Intent's schedule and class ids, copies the JSON object's
     * fields into the activity, updates the header views, and then chains loadStudents. It runs
     * again on every onResume.
     */
    public final void loadDetail() {

        progressDialog.setMessage("Memuat Tampilan . .");
        showProgress();
        // Both requests in this class post to this URL, and only the "tag" body parameter tells
        // the server which data to return.
        String url = AppConfig.utamaJsonUrl + "HalamanAbsen.php";
        ANRequest.PostRequestBuilder detailBuilder = new ANRequest.PostRequestBuilder<>(url);
        detailBuilder.addBodyParameter("tag", "detail_absen");
        detailBuilder.addBodyParameter("id_jadwal", absenId);
        detailBuilder.addBodyParameter("id_kelas", classId);
        detailBuilder.setPriority(Priority.MEDIUM);
        final ANRequest detailRequest = new ANRequest<>(detailBuilder);
        // JSON object response handled by the listener below
        detailRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {
                // Stops a pull-to-refresh spinner, if one was showing, before any fields are read.
                swipeRefresh.setRefreshing(false);
                // org.json's optString returns an empty string instead of null for a missing key.
                // The switch statements below therefore never receive null, but a missing key
                // matches no case.
                absenStatus = response.optString("statusabsen");
                subjectId = response.optString("id_mapel");
                staffId = response.optString("id_kepegawaian");
                dayCode = response.optString("hari");
                lessonHour = response.optString("jam");
                teacherName = response.optString("nama_karyawan");
                classroomName = response.optString("nama_kelas");
                subjectName = response.optString("nama_mapel");
                startDate = response.optString("tgl_pengajaran");
                endDate = response.optString("tgl_berakhir_absen");
                presentCount = response.optString("jumlah_masuk");
                absentCount = response.optString("jumlah_alpha");
                sickCount = response.optString("jumlah_sakit");
                permitCount = response.optString("jumlah_izin");
                totalCount = response.optString("jumlah_total");
                studentCount = response.optString("jumlah_murid");
                mainAbsenId = response.optString("id_absen_utama");


                // Status "0" shows only the start button, "1" shows the continue and finish
                // buttons, and "2" hides all three. Any other value matches no case and leaves the
                // status text and button visibility as they were.
                switch (absenStatus) {
                    case "0":
                        statusText.setText("Belum Berlangsung");
                        findViewById(R.id.mulai_pengajaran).setVisibility(View.VISIBLE);
                        findViewById(R.id.melanjutkan_absen).setVisibility(View.GONE);
                        findViewById(R.id.selesaikan_laporan).setVisibility(View.GONE);
                        break;
                    case "1":
                        statusText.setText("Sedang Berlangsung");
                        findViewById(R.id.mulai_pengajaran).setVisibility(View.GONE);
                        findViewById(R.id.melanjutkan_absen).setVisibility(View.VISIBLE);
                        findViewById(R.id.selesaikan_laporan).setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        statusText.setText("Sudah Berakhir");
                        findViewById(R.id.mulai_pengajaran).setVisibility(View.GONE);
                        findViewById(R.id.melanjutkan_absen).setVisibility(View.GONE);
                        findViewById(R.id.selesaikan_laporan).setVisibility(View.GONE);
                        break;
                }


                // Maps day codes "1" to "7" to day names in order. Anything else, including an
                // empty string from a missing key, falls to the default label.
                switch (dayCode) {
                    case "1":
                        dayLabel = "Senin";
                        break;
                    case "2":
                        dayLabel = "Selasa";
                        break;
                    case "3":
                        dayLabel = "Rabu";
                        break;
                    case "4":
                        dayLabel = "Kamis";
                        break;
                    case "5":
                        dayLabel = "Jum'at";
                        break;
                    case "6":
                        dayLabel = "Sabtu";
                        break;
                    case "7":
                        dayLabel = "Minggu";
                        break;
                    default:
                        dayLabel = "Tidak terdaftar";
                        break;
                }


                startDateText.setText(startDate);
                endDateText.setText(endDate);
                teacherText.setText(teacherName);
                // For example, dayCode "3" and lessonHour "4" give "Rabu (Jam ke-4)".
                descriptionText.setText(dayLabel + " (Jam ke-" + lessonHour + ")");
                scheduleIdText.setText(absenId);
                presentText.setText(presentCount);
                absentText.setText(absentCount);
                sickText.setText(sickCount);
                permitText.setText(permitCount);
                totalText.setText(totalCount);
                studentCountText.setText(studentCount);


                // Runs only after mainAbsenId has been assigned above, so the student request
                // carries the id from this response.
                loadStudents();
                // loadStudents returns without waiting for its response, so the progress dialog
                // closes while the student request is still running. During that time the
                // swipe-refresh spinner is the only loading indicator.
                hideProgress();

            }

            @Override
            public void onError(ANError anError) {
                // On failure the header views keep their earlier values and loadStudents is not
                // started.
                hideProgress();
                swipeRefresh.setRefreshing(false);
            }

        });
    }


    /**
     * The isShowing checks let these methods run at any time without a duplicate show or a
     * redundant dismiss, for example from onStop after the dialog has already closed.
     */
    public final void hideProgress(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    public final void showProgress(){
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }
    
    /**
     * Posts tag "daftar_murid" with the class id and mainAbsenId, rebuilds the student list from
     * the JSON array, and toggles the empty and non-empty layouts.
     */
    public final void loadStudents() {

        // The spinner is turned on here and turned off in both callbacks.
        swipeRefresh.setRefreshing(true);
        String url = AppConfig.utamaJsonUrl + "HalamanAbsen.php";
        ANRequest.PostRequestBuilder studentsBuilder = new ANRequest.PostRequestBuilder<>(url);
        studentsBuilder.addBodyParameter("tag", "daftar_murid");
        studentsBuilder.addBodyParameter("id_kelas", classId);
        // If loadDetail has not yet succeeded, mainAbsenId is still null at this point.
        studentsBuilder.addBodyParameter("id_jadwal", mainAbsenId);
        studentsBuilder.addBodyParameter("key", "");
        studentsBuilder.setPriority(Priority.LOW);
        final ANRequest studentsRequest = new ANRequest<>(studentsBuilder);
        // JSON array response handled by the listener below
        studentsRequest.getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray studentRows) {

                swipeRefresh.setRefreshing(false);
                // The list is cleared before parsing, so a refresh replaces the rows instead of
                // appending to them.
                students.clear();
                try {
                    // Each array element becomes one AbsenItem built from six string fields, and
                    // missing keys become empty strings.
                    for (int i = 0; i < studentRows.length(); i++) {
                        JSONObject jsonObject = studentRows.getJSONObject(i);
                        AbsenItem student =new AbsenItem(
                                jsonObject.optString("id_jadwal"),
                                jsonObject.optString("id_kelas"),
                                jsonObject.optString("username_siswa"),
                                jsonObject.optString("nama_siswa"),
                                jsonObject.optString("telepon_siswa"),
                                jsonObject.optString("status_absen")
                        );

                        students.add(student);

                    }
                } catch (JSONException e) {
                    // A bad element stops the loop. Rows parsed before it stay in the list, and
                    // the layout code below still runs with that partial list.
                    e.printStackTrace();
                }
                // The adapter reads the size of the shared list, so this count reflects the rows
                // just added. For example, an empty array gives 0 and shows the empty-state
                // layout.
                int count =adapter.getItemCount();
                shimmerLayout.stopShimmerAnimation();
                // The shimmer placeholder is stopped and hidden only on a successful response.
                // After an error it stays on screen.
                findViewById(R.id.ly00).setVisibility(View.GONE);

                if (count == 0){
                    findViewById(R.id.ly22).setVisibility(View.GONE);
                    findViewById(R.id.ly33).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ly22).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly33).setVisibility(View.GONE);
                }
                // Required because the list was changed in place. Without this call, the
                // RecyclerView keeps drawing the old rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ANError anError) {

                // Logs the error code, body and detail under one tag, then closes the spinner and
                // shows a cancelable alert whose single button only cancels it.
                Log.d("data1", "onError errorCode : " + anError.getErrorCode());
                Log.d("data1", "onError errorBody : " + anError.getErrorBody());
                Log.d("data1", "onError errorDetail : " + anError.getErrorDetail());

                swipeRefresh.setRefreshing(false);

                // The dialog is built with the activity as its context, not the application
                // context, because an AlertDialog needs a window owner.
                final AlertDialog.Builder builder = new AlertDialog.Builder(DetailAbsen.this);
                String message = "Sinyal anda lemahhhh..";
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "oke",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_absen);
        // Light status-bar icons exist only from API level 23. The white status-bar color below is
        // set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(DetailAbsen.this, R.color.colorWhite));
        // These extras supply the ids for the detail request. A missing extra leaves the field
        // null, and it is sent as such.
        Intent iin = getIntent();
        absenId = iin.getStringExtra("id_absen");
        classId = iin.getStringExtra("id_kelas");

        session = new SessionManager(getApplicationContext());
        // Runs the session's login check before the user details are read.
        session.checkLogin();
        HashMap<String,String> user = session.getUserDetails();
        final String username = user.get("name");
        swipeRefresh = findViewById(R.id.swipe_refresh);

        progressDialog = new ProgressDialog(this);
        // The dialog cannot be dismissed by the user, so it closes only through hideProgress,
        // which is called from the detail callbacks and from onStop.
        progressDialog.setCancelable(false);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        // The shimmer runs from creation until the first successful student response stops it.
        shimmerLayout.startShimmerAnimation();


        presentText = (TextView)findViewById(R.id.detail_masuk);
        absentText = (TextView)findViewById(R.id.detail_alpha);
        sickText = (TextView)findViewById(R.id.detail_sakit);
        permitText = (TextView)findViewById(R.id.detail_izin);
        totalText = (TextView)findViewById(R.id.detail_total);
        studentCountText = (TextView)findViewById(R.id.detail_murid);
        qrImage = (ImageView) findViewById(R.id.icon);

        statusText = (TextView)findViewById(R.id.text_status);
        startDateText = (TextView)findViewById(R.id.tgl_pengadaan);
        endDateText = (TextView)findViewById(R.id.tgl_berakhir);
        teacherText = (TextView)findViewById(R.id.text_pengajar);
        descriptionText = (TextView)findViewById(R.id.deskripsi);
        scheduleIdText = (TextView)findViewById(R.id.text_id_jadwal);


        studentListButton = findViewById(R.id.btn_kurir);



        // The adapter receives the same list instance, which is what lets loadStudents update the
        // rows by changing the list and calling notifyDataSetChanged.
        students = new ArrayList<>();
        adapter = new StudentAdapter(DetailAbsen.this,students);


        recyclerView = findViewById(R.id.recycler_jenis);
        // A one-column vertical grid lays rows out like a plain vertical list.
        GridLayoutManager gridLayoutManager= new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL,false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // Each clickable view gets a listener object that holds this activity. The finish, start
        // and continue buttons are the views whose visibility the status switch in loadDetail
        // controls.
        studentListButton.setOnClickListener(new DetailAbsenToggleListener(this));
        findViewById(R.id.selesaikan_laporan).setOnClickListener(new DetailAbsenUpdateListener(this));
        findViewById(R.id.mulai_pengajaran).setOnClickListener(new DetailAbsenCreateListener(this));
        findViewById(R.id.melanjutkan_absen).setOnClickListener(new DetailOpenListAbsenClickListener(this));




        // Create the URL using the string data as the QR code data
        String qrCodeUrl = "https://chart.googleapis.com/chart?cht=qr&chs=300x300&chl=" + absenId + "&choe=UTF-8";
        // Load the QR code image into the ImageView
        Glide.with(getApplicationContext())
                .load(qrCodeUrl)
                .error(R.color.shimmer_color)
                .into(qrImage);


        // Pull-to-refresh and the close view are wired to listener classes that receive this
        // activity.
        swipeRefresh.setOnRefreshListener(new DetailRefreshListener(this));
        findViewById(R.id.close).setOnClickListener(new DetailCloseClickListener(this));

    }
    /**
     * Loading in onResume rather than onCreate refreshes the status and counts whenever the user
     * returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDetail();
    }

    /**
     * Dismisses the non-cancelable dialog when the activity is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideProgress();
    }

    /**
     * Inner adapter that renders each AbsenItem as a row showing its student name, schedule id and
     * attendance status.
     */
    public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.StudentViewHolder> {
        public List<AbsenItem> items;
        public StudentAdapter(Context context,List<AbsenItem> items) {
            this.items = items;
        }


        @Override
        public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_absen_tetap, parent, false);
            return new StudentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StudentViewHolder holder, int position) {
            // The position is always below items.size(), because getItemCount returns that size
            // from the same list.
            AbsenItem item = items.get(position);
            holder.titleText.setText(item.namaSiswa);
            holder.idText.setText(item.idJadwal);
            holder.descriptionText.setText(item.statusAbsen);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
        /**
         * Looks up the three row TextViews once per inflated row, so onBindViewHolder only sets
         * their text when rows are recycled.
         */
        public class StudentViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText, idText, descriptionText;
            public StudentViewHolder(View itemView) {
                super(itemView);

                titleText = (TextView) itemView.findViewById(R.id.judul);
                idText = (TextView) itemView.findViewById(R.id.id_judul);
                descriptionText = (TextView) itemView.findViewById(R.id.deskripsi);
            }
        }
    }

}
