/*
 * Reads SoalActivity's static questionCode, soalTitle and username once on creation, lists the
 * local soal rows of that code in a grid, and writes a tapped number back into
 * SoalActivity.currentNumber before closing. onCreate also joins column 8 of the same rows into
 * studentAnswer before any tap can reach the button, so a submission sends the answers as they
 * stood when the screen opened. Sending happens only when SoalActivity.answerMode is 0 and the
 * user confirms, and the reply goes to SoalSelesaiResponseListener, which is given this activity.
 */
package com.ixvoria.recyclerview.alratec;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import app.alratec.listeners.SoalSelesaiResponseListener;
import app.session.AppConfig;
import app.session.DatabaseHelper;
import c.c.a.model.SoalItem;

import com.smkn1sewon.indopustakaplus.R;

import java.util.ArrayList;

/**
 * Shows a grid of the question numbers of SoalActivity.questionCode in the local soal table. A
 * tap on a number goes back to that question, and the selesai button submits all the answers.
 */
public class SoalSelesai extends AppCompatActivity{

    public TextView titleView;
    public String title;
    public String currentValue;
    /**
     * Used as the key for both soal queries and sent as id_soal_foreign.
     */
    public String soalId;
    public String username;
    /**
     * The joined answer string that submitAnswers sends as jawaban_siswa.
     */
    public String studentAnswer;
    public ProgressDialog progressDialog;
    /**
     * Replaced with a helper for the new activity each time onCreate runs.
     */
    @SuppressLint("StaticFieldLeak")
    public static DatabaseHelper dbHelper;

    /**
     * Holds the first query's cursor, then the second's.
     */
    public Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soal_selesai);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        // Copied once here, so later changes to these SoalActivity fields do not reach this
        // instance.
        soalId = SoalActivity.questionCode;
        title = SoalActivity.soalTitle;
        username = SoalActivity.username;
        titleView = (TextView)findViewById(R.id.judul);
        titleView.setText(title);
        dbHelper = new DatabaseHelper(this);
        // Closing through this button sends nothing.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        GridView myGridView = (GridView) findViewById(R.id.myGridView);
        ProgressBar myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        ArrayList<SoalItem> answers = new ArrayList<>();
        // The bar is shown only while the rows are read synchronously below, and hidden once the
        // grid has its adapter.
        myProgressBar.setIndeterminate(true);
        myProgressBar.setVisibility(View.VISIBLE);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The soal table needs at least 17 columns for the reads below. Only rows of soalId are
        // listed.
        cursor = db.rawQuery("SELECT * FROM soal WHERE id_soal = ?", new String[]{String.valueOf(soalId)});
        String[] rowIds = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            // Columns 0 to 8 and 10 to 16 go to SoalItem in that order; column 9 is skipped, so
            // the tenth argument comes from column 10.
            SoalItem answer = new SoalItem(cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    cursor.getString(10),
                    cursor.getString(11),
                    cursor.getString(12),
                    cursor.getString(13),
                    cursor.getString(14),
                    cursor.getString(15),
                    cursor.getString(16)
            );
            answers.add(answer);
        }
        myGridView.setAdapter(new SoalAnswerAdapter(this, answers));
        myProgressBar.setVisibility(View.GONE);

        findViewById(R.id.selesai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A nonzero answerMode only shows an alert, and submitAnswers is not called.
                if (SoalActivity.answerMode != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SoalSelesai.this);
                    builder.setMessage("Anda telah mengerjakan soal ini ..");
                    builder.setCancelable(true);
                    builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // With answerMode 0 a confirmation is shown; only its oke button closes it and
                    // calls submitAnswers, so cancelling the dialog sends nothing.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SoalSelesai.this);
                    builder.setMessage("Apakah anda yakin menyudahi tugas ini?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            submitAnswers(SoalSelesai.this);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        // Builds jawaban_siswa from column 8 of each soal row of soalId, each value followed by
        // "|". For example, the answers A, empty and C give "A||C|". A NULL value gives the text
        // "null", and no rows give "".
        studentAnswer = "";
        String[] rowIds1;
        SQLiteDatabase db1 = dbHelper.getReadableDatabase();
        cursor = db1.rawQuery("SELECT * FROM soal WHERE id_soal = ?", new String[]{String.valueOf(soalId)});
        rowIds1 = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            cursor.getString(0);
            cursor.getString(1);
            cursor.getString(2);
            cursor.getString(3);
            cursor.getString(4);
            cursor.getString(5);
            cursor.getString(6);
            cursor.getString(7);
            currentValue = cursor.getString(8);
            cursor.getString(9);
            String gabung = currentValue+"|";
            studentAnswer = studentAnswer+gabung;
        }

        // Logs the joined string under datagabung.
        Log.d("datagabung", studentAnswer);

    }

    /**
     * Shows the dialog and posts the answers with five parameters; classCode is read from
     * SoalActivity at send time, while the other values come from fields copied in onCreate.
     */
    public static void submitAnswers(SoalSelesai activity) {
        activity.progressDialog.setMessage("Menyimpan Transaksi . .");
        if (!activity.progressDialog.isShowing())
            activity.progressDialog.show();
        String url = AppConfig.soalJsonUrl+"HalamanSoal.php";
        ANRequest.PostRequestBuilder req = new ANRequest.PostRequestBuilder<>(url);
        req.addBodyParameter("tag", "jawabanpilgan");
        req.addBodyParameter("id_soal_foreign", activity.soalId);
        req.addBodyParameter("username", activity.username);
        req.addBodyParameter("kdkelas", SoalActivity.classCode);
        req.addBodyParameter("jawaban_siswa", activity.studentAnswer);
        // The request goes out at medium priority, and the JSON object reply is handled by the
        // listener, which receives the activity.
        req.setPriority(Priority.MEDIUM);
        ANRequest request = new ANRequest<>(req);
        SoalSelesaiResponseListener listener = new SoalSelesaiResponseListener(activity);
        request.getAsJSONObject(listener);
    }

    /**
     * Feeds the grid one numbered cell per SoalItem, in the order the query returned them.
     */
    public class SoalAnswerAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<SoalItem> answers;
        /**
         * Private, so only SoalSelesai creates it, with the list built in onCreate.
         */
        private SoalAnswerAdapter(Context context, ArrayList<SoalItem> answers) {
            this.context = context;
            this.answers = answers;
        }
        @Override
        @SuppressLint("SetTextI18n")
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, and a new one is inflated only when none is
            // given.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.model_jawaban, parent, false);
            }
            final SoalItem item = answers.get(position);
            TextView textView = (TextView) convertView.findViewById(R.id.jawaban);
            // The cast to FrameLayout works because CardView extends FrameLayout.
            FrameLayout frameLayout = (CardView) convertView.findViewById(R.id.nomor);
            textView.setText(item.nomor);
            // The listener is set again on every getView call, so a recycled cell opens the number
            // it now shows.
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item.nomor must parse as an int, or the tap throws NumberFormatException.
                    // The chosen number goes back through SoalActivity.currentNumber before this
                    // screen closes.
                    SoalActivity.currentNumber = Integer.parseInt(item.nomor);
                    finish();
                }
            });
            // An empty answer shows black text on no background; an answered number shows white
            // text on the accent colour.
            if (item.status.isEmpty()) {
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setBackgroundResource(0);
            } else {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.color.colorAccent);
            }
            return convertView;
        }
        @Override
        public int getCount() {
            return answers.size();
        }
        @Override
        public Object getItem(int position) {
            return answers.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Ids are grid positions, not row keys from the soal table.
            return position;
        }
    }
}
