/*
 * Runs a multiple-choice question screen backed by the local SQLite table soal, drawing one
 * question per grid cell. onCreate posts a request for the set whose JSON reply goes to
 * SoalActivityResponseListener, and it also collects values from rows already stored. insertSoal
 * adds one row per id_soal and nomor pair. onResume and every option tap run QuestionLoader, which
 * reads the rows of questionCode whose nomor equals currentNumber and hands them to
 * QuestionAdapter. The static fields currentNumber, questionCode, answerMode and dbHelper are
 * shared by the activity, its inner classes and any code holding the activity. A tap writes the
 * option number into status, and review mode compares status with jawaban.
 */
package com.ixvoria.recyclerview.alratec;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.bumptech.glide.Glide;

import app.session.AppConfig;
import app.session.DatabaseHelper;
import app.session.SessionManager;
import app.alratec.listeners.ExitSoalConfirmListener;
import app.alratec.listeners.FinishSoalListener;
import app.alratec.listeners.NextSoalListener;
import app.alratec.listeners.PreviousSoalListener;
import app.alratec.listeners.SoalActivityResponseListener;
import app.alratec.listeners.TtsInitListener;
import c.c.a.model.SoalItem;

import com.smkn1sewon.indopustakaplus.R;

import java.util.ArrayList;

/**
 * The static fields below outlive any one instance of this screen, so onCreate has to reset
 * currentNumber and reread questionCode and classCode each time it runs.
 */
public class SoalActivity extends AppCompatActivity {

    // Views and services
    public GridView gridView;
    /**
     * Made visible and indeterminate at the start of every QuestionLoader.loadQuestions call, then
     * set to GONE once the adapter is bound.
     */
    public ProgressBar progressBar;
    /**
     * The non-cancelable download dialog. It is shown in onCreate and is dismissed only through
     * hideProgress or hideProgressOf.
     */
    public ProgressDialog progressDialog;
    /**
     * Both are built in onCreate from raw resources. MediaPlayer.create returns null when a
     * resource cannot be prepared.
     */
    public MediaPlayer openingSound, clickSound;
    /**
     * Built in onCreate. Each cell's volume button speaks through it, and onDestroy stops and
     * shuts it down.
     */
    public TextToSpeech tts;
    /**
     * checkLogin is called on it before the user details are read for username.
     */
    public SessionManager session;
    public TextView titleView;

    // Data
    public static int answerMode;
    /**
     * The question number being shown, counted from 1. QuestionLoader compares it as text with the
     * nomor column. answerMode, declared above, selects the mode: 0 means answering, where taps
     * store a choice, and any other value means review, where choices are coloured against the
     * key.
     */
    public static int currentNumber = 1;
    /**
     * The session's "name" entry, sent as the username body parameter of the download request.
     */
    public static String username;
    /**
     * Taken from the kodesoal extra. It filters id_soal in every query and update of this class
     * and is also sent as the kodesoal parameter.
     */
    public static String questionCode;
    public static String classCode;
    /**
     * Built in onCreate from column index 8 of every stored row of questionCode, with each value
     * followed by "|". Two rows holding "2" and "4" give "2|4|", and a set with no rows gives "".
     */
    public static String allAnswers;
    public static String soalTitle;
    /**
     * Static so the inner classes and any code holding the activity reach the same helper. It is
     * replaced on each onCreate.
     */
    public static DatabaseHelper dbHelper;

    public String[] rows;
    /**
     * Shared by every query here. Each query (onCreate, insertSoal, loadQuestions) replaces the
     * previous cursor with its own.
     */
    public Cursor cursor;
    /**
     * After onCreate it holds column 8 of the last stored row it read, or stays null when the set
     * has no rows.
     */
    public String value;
    /**
     * Parsed from column 9 of the loaded row and shown as the total in "n dari total". It stays 0
     * until a row has been loaded.
     */
    public Integer totalQuestions = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soal);

        // Initialize sounds
        openingSound = MediaPlayer.create(this, R.raw.pembuka);
        clickSound = MediaPlayer.create(this, R.raw.click);

        // Secure activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Get intent data
        Intent intent = getIntent();
        currentNumber = 1;
        // When the kodesoal extra is missing, questionCode is null, and String.valueOf then turns
        // it into the text "null" in the queries below.
        questionCode = intent.getStringExtra("kodesoal");
        classCode = intent.getStringExtra("kdkelas");

        // Initialize views
        titleView = (TextView) findViewById(R.id.jduultugas);

        // Initialize database and session
        dbHelper = new DatabaseHelper(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(getApplicationContext());
        session.checkLogin();
        // getUserDetails is read as a map, and its "name" value is cast to String.
        username = (String) session.getUserDetails().get("name");

        // Initialize progress dialog
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so back or an outside touch cannot close the download dialog; only
        // hideProgress can.
        progressDialog.setCancelable(false);

        // Initialize grid view and progress bar
        gridView = (GridView) findViewById(R.id.myGridView);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        // Initialize buttons
        findViewById(R.id.back).setOnClickListener(new PreviousSoalListener(this));
        // Each navigation listener is constructed with this activity, which exposes its public
        // fields and methods to it.
        findViewById(R.id.next).setOnClickListener(new NextSoalListener(this));
        findViewById(R.id.close).setOnClickListener(new ExitSoalConfirmListener(this));
        findViewById(R.id.selesai).setOnClickListener(new FinishSoalListener(this));

        // Initialize TextToSpeech
        tts = new TextToSpeech(this, new TtsInitListener(this));

        // Load questions
        progressDialog.setMessage("Mendownload soal");
        // The guard keeps the dialog from being shown a second time while it is already up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The endpoint is the configured base URL followed by HalamanSoal.php.
        String url = AppConfig.soalJsonUrl + "HalamanSoal.php";

        // A form-encoded POST body that carries the question code, the username and the fixed tag
        // "pilgan".
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>(url);
        requestBuilder.addBodyParameter("kodesoal", questionCode);
        requestBuilder.addBodyParameter("username", username);
        requestBuilder.addBodyParameter("tag", "pilgan");
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest apiRequest = new ANRequest<>(requestBuilder);
        // The download dialog stays up until hideProgress runs. insertSoal calls it on a failed
        // insert or when the row ID reaches banyak, the listener once the response is handled,
        // and onStop calls it too.
        SoalActivityResponseListener responseListener = new SoalActivityResponseListener(this);
        // getAsJSONObject queues the request and returns immediately; the parsed reply reaches
        // responseListener later.
        apiRequest.getAsJSONObject(responseListener);

        // Load existing answers from database
        allAnswers = "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Reads every stored row of this set, whatever its nomor.
        cursor = db.rawQuery("SELECT * FROM soal WHERE id_soal = ?", new String[]{String.valueOf(questionCode)});
        rows = new String[cursor.getCount()];

        // The loop body does not run on an empty cursor, and allAnswers then stays "".
        cursor.moveToFirst();
        for (int index = 0; index < cursor.getCount(); index++) {
            cursor.moveToPosition(index);
            // Columns are read by position, so these indexes depend on the table's column order.
            // Only column 8 is used in the loop; the other locals are read and left unused.
            String idSoal = cursor.getString(0);
            String nomor = cursor.getString(1);
            String soal = cursor.getString(2);
            String jawaban1 = cursor.getString(3);
            String jawaban2 = cursor.getString(4);
            String jawaban3 = cursor.getString(5);
            String jawaban4 = cursor.getString(6);
            String jawaban5 = cursor.getString(7);
            value = cursor.getString(8);
            String banyak = cursor.getString(9);

            String resultGabung = value + "|";
            allAnswers += resultGabung;
        }

        // Logs the joined values under the tag datagabung.
        Log.d("datagabung", allAnswers);
    }

    /**
     * Static form of hideProgress for code that holds a SoalActivity reference; it has the same
     * effect.
     */
    public static void hideProgressOf(SoalActivity activity) {
        activity.hideProgress();
    }

    /**
     * Stores one downloaded question unless a row with the same id_soal and nomor already exists,
     * so a repeated delivery of a question changes nothing. banyak must parse as an int, or
     * Integer.parseInt throws once an insert succeeds.
     */
    public void insertSoal(String idSoal, String nomor, String soal, String jawaban1, String jawaban2,
                    String jawaban3, String jawaban4, String jawaban5, String status, String banyak,
                    String jawaban, String soal2, String jawaban12, String jawaban22, String jawaban32,
                    String jawaban42, String jawaban52) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Looks up an existing row by the pair (set code, question number) before inserting.
        cursor = db.rawQuery("SELECT * FROM soal WHERE id_soal = ? AND nomor = ?",
                new String[]{String.valueOf(idSoal), String.valueOf(nomor)});
        rows = new String[cursor.getCount()];

        if (cursor.getCount() == 0) {
            ContentValues cv = new ContentValues();
            cv.put("id_soal", idSoal);
            cv.put("nomor", nomor);
            cv.put("soal", soal);
            cv.put("jawaban1", jawaban1);
            cv.put("jawaban2", jawaban2);
            cv.put("jawaban3", jawaban3);
            cv.put("jawaban4", jawaban4);
            cv.put("jawaban5", jawaban5);
            cv.put("status", status);
            cv.put("banyak", banyak);
            cv.put("jawaban", jawaban);
            cv.put("soal2", soal2);
            cv.put("jawaban12", jawaban12);
            cv.put("jawaban22", jawaban22);
            cv.put("jawaban32", jawaban32);
            cv.put("jawaban42", jawaban42);
            cv.put("jawaban52", jawaban52);

            // SQLiteDatabase.insert returns the new row ID, or -1 on error. For example, banyak
            // "10" with a returned ID of 10 closes the dialog.
            long result = db.insert("soal", null, cv);
            if (result == -1) {
                hideProgress();
                Toast.makeText(getApplicationContext(), "Data gagal ditambahkan, reset aplikasi dulu", Toast.LENGTH_SHORT).show();
            } else if (result == Integer.parseInt(banyak)) {
                // The last question has been stored
                hideProgress();
            }
        }
    }

    /**
     * Deletes every row in soal for all sets, not only questionCode, and then closes the database.
     */
    public void clearSoal() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM soal");
        // After close, the next getReadableDatabase or getWritableDatabase call on dbHelper opens
        // it again.
        db.close();
    }

    /**
     * Dismisses only while the dialog is showing, so the repeated calls from insertSoal, the
     * listener and onStop have no further effect.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with a confirmation. "Tidak" only closes the dialog,
        // and setCancelable(false) blocks dismissing it any other way.
        new AlertDialog.Builder(this)
                .setMessage("Jawaban akan hilang bila anda kembali")
                .setCancelable(false)
                .setNegativeButton("Tidak", null)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Wipes the stored table before closing the screen, so neither the answers
                        // nor the downloaded questions remain.
                        clearSoal();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        // Speech stops and the engine is released when the screen is destroyed.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs after onCreate on first start and again each time the screen returns, redrawing
        // currentNumber from the rows stored at that moment. Rows that arrive later appear on a
        // later reload.
        super.onResume();
        new QuestionLoader(this).loadQuestions(gridView, progressBar);
    }

    @Override
    public void onStop() {
        // Closes the download dialog whenever the screen stops, even if the download has not
        // finished.
        super.onStop();
        hideProgress();
    }

    /**
     * Reads the stored row or rows for currentNumber and binds them to the grid. The context it
     * holds is passed only to QuestionAdapter.
     */
    public class QuestionLoader {
        public final Context context;

        public QuestionLoader(Context context) {
            this.context = context;
        }

        public void loadQuestions(GridView gridView, ProgressBar progressBar) {
            ArrayList<SoalItem> questionList = new ArrayList<>();
            int count = 0;

            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);

            // Reaches the activity's static helper, and so opens the database again if an option
            // tap closed it.
            SQLiteDatabase db = SoalActivity.dbHelper.getReadableDatabase();
            // Rows of questionCode are matched on nomor, compared as text, so currentNumber 3
            // becomes nomor = '3'.
            cursor = db.rawQuery("SELECT * FROM soal WHERE id_soal = ? AND nomor = ?",
                    new String[]{String.valueOf(questionCode), String.valueOf(currentNumber)});
            rows = new String[cursor.getCount()];

            cursor.moveToFirst();
            for (int index = 0; index < cursor.getCount(); index++) {
                cursor.moveToPosition(index);
                // Column 9 must be a decimal integer, or parseInt throws. If several rows match,
                // the last one sets the total.
                totalQuestions = Integer.parseInt(cursor.getString(9));
                count++;

                // SoalItem takes columns 0 to 8 and 10 to 16, skipping column 9, which went into
                // totalQuestions above.
                questionList.add(new SoalItem(
                        cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getString(7), cursor.getString(8),
                        cursor.getString(10), cursor.getString(11), cursor.getString(12),
                        cursor.getString(13), cursor.getString(14), cursor.getString(15),
                        cursor.getString(16)
                ));
            }

            // A new adapter on every load makes the grid rebind all its cells, and that is how a
            // tap's new status becomes visible.
            gridView.setAdapter(new QuestionAdapter(context, questionList));
            progressBar.setVisibility(View.GONE);

            // count is 0 when no row of this set has that nomor yet, for example before the
            // download has stored it, and the grid is then hidden.
            if (count > 0) {
                // Uses the activity's field, which is the same GridView that every call in this
                // class passes in.
                SoalActivity.this.gridView.setVisibility(View.VISIBLE);
            } else {
                SoalActivity.this.gridView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Turns each SoalItem into one question cell with five option rows, their images and a speech
     * button.
     */
    public class QuestionAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<SoalItem> items;

        public QuestionAdapter(Context context, ArrayList<SoalItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position serves as the item ID.
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Inflates a cell only when no recycled view is offered, and otherwise reuses
            // convertView.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.model_soal, parent, false);
            } else {
                view = convertView;
            }

            final SoalItem item = items.get(position);

            TextView soal = (TextView) view.findViewById(R.id.text_soal);
            ImageView imageSoal = (ImageView) view.findViewById(R.id.gambarsoal);
            ImageView img1 = (ImageView) view.findViewById(R.id.gj1);
            ImageView img2 = (ImageView) view.findViewById(R.id.gj2);
            ImageView img3 = (ImageView) view.findViewById(R.id.gj3);
            ImageView img4 = (ImageView) view.findViewById(R.id.gj4);
            ImageView img5 = (ImageView) view.findViewById(R.id.gj5);
            final TextView jwb1 = (TextView) view.findViewById(R.id.jb1);
            final TextView jwb2 = (TextView) view.findViewById(R.id.jb2);
            final TextView jwb3 = (TextView) view.findViewById(R.id.jb3);
            final TextView jwb4 = (TextView) view.findViewById(R.id.jb4);
            final TextView jwb5 = (TextView) view.findViewById(R.id.jb5);
            TextView mengerjakan = (TextView) view.findViewById(R.id.mengerjakan);

            // Produces text such as "3 dari 10" from currentNumber and the totalQuestions set by
            // the latest load.
            mengerjakan.setText(currentNumber + " dari " + totalQuestions);

            final LinearLayout lyt1 = (LinearLayout) view.findViewById(R.id.lr);
            final LinearLayout lyt2 = (LinearLayout) view.findViewById(R.id.lr2);
            final LinearLayout lyt3 = (LinearLayout) view.findViewById(R.id.lr3);
            final LinearLayout lyt4 = (LinearLayout) view.findViewById(R.id.lr4);
            final LinearLayout lyt5 = (LinearLayout) view.findViewById(R.id.lr5);


            // Glide loads the question image and each option image asynchronously into the
            // ImageViews of this cell.
            Glide.with(context).load(item.gambarSoal).into(imageSoal);
            Glide.with(context).load(item.gambarJawaban1).into(img1);
            Glide.with(context).load(item.gambarJawaban2).into(img2);
            Glide.with(context).load(item.gambarJawaban3).into(img3);
            Glide.with(context).load(item.gambarJawaban4).into(img4);
            Glide.with(context).load(item.gambarJawaban5).into(img5);

            // Click listeners are set only in answering mode. Tapping row k stores status k for
            // the stored row of questionCode whose nomor equals this item's nomor, and then
            // reloads so the colours below show the choice.
            if (answerMode == 0) {
                lyt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens, updates and closes the database. The reload right after reopens
                        // it through getReadableDatabase.
                        SQLiteDatabase db = SoalActivity.dbHelper.getWritableDatabase();
                        db.execSQL("UPDATE soal SET status = '1' WHERE id_soal = ? AND nomor = ?",
                                new Object[]{String.valueOf(questionCode), String.valueOf(item.nomor)});
                        db.close();
                        // Rebinds the grid so this cell is redrawn with the new status.
                        new QuestionLoader(SoalActivity.this).loadQuestions(gridView, progressBar);
                    }
                });

                // Same as the first row, with status 2.
                lyt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SQLiteDatabase db = SoalActivity.dbHelper.getWritableDatabase();
                        db.execSQL("UPDATE soal SET status = '2' WHERE id_soal = ? AND nomor = ?",
                                new Object[]{String.valueOf(questionCode), String.valueOf(item.nomor)});
                        db.close();
                        new QuestionLoader(SoalActivity.this).loadQuestions(gridView, progressBar);


                    }
                });


                // Same as the first row, with status 3.
                lyt3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SQLiteDatabase db = SoalActivity.dbHelper.getWritableDatabase();
                        db.execSQL("UPDATE soal SET status = '3' WHERE id_soal = ? AND nomor = ?",
                                new Object[]{String.valueOf(questionCode), String.valueOf(item.nomor)});
                        db.close();
                        new QuestionLoader(SoalActivity.this).loadQuestions(gridView, progressBar);
                    }
                });

                // Same as the first row, with status 4.
                lyt4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SQLiteDatabase db = SoalActivity.dbHelper.getWritableDatabase();
                        db.execSQL("UPDATE soal SET status = '4' WHERE id_soal = ? AND nomor = ?",
                                new Object[]{String.valueOf(questionCode), String.valueOf(item.nomor)});
                        db.close();
                        new QuestionLoader(SoalActivity.this).loadQuestions(gridView, progressBar);
                    }
                });

                // Same as the fifth option with status 5; this is the last of the five tap
                // handlers.
                lyt5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        SQLiteDatabase db = SoalActivity.dbHelper.getWritableDatabase();
                        db.execSQL("UPDATE soal SET status = '5' WHERE id_soal = ? AND nomor = ?",
                                new Object[]{String.valueOf(questionCode), String.valueOf(item.nomor)});
                        db.close();
                        new QuestionLoader(SoalActivity.this).loadQuestions(gridView, progressBar);
                    }
                });
            } else {
                // Review only: the key row turns grey first. If status is 1 to 5, the review block
                // below recolours all five rows; otherwise, for example with no choice stored, the
                // grey key is what stays. A null jawaban makes this switch throw
                // NullPointerException.
                switch (item.jawaban) {
                    case "1":
                        lyt1.setBackgroundColor(Color.parseColor("#b1b1b1"));
                        lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case "2":
                        lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt2.setBackgroundColor(Color.parseColor("#b1b1b1"));
                        lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case "3":
                        lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt3.setBackgroundColor(Color.parseColor("#b1b1b1"));
                        lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case "4":
                        lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt4.setBackgroundColor(Color.parseColor("#b1b1b1"));
                        lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case "5":
                        lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt5.setBackgroundColor(Color.parseColor("#b1b1b1"));
                        break;
                }
            }

            // The text passes through Html.fromHtml twice. The first pass drops tags and the
            // second decodes entities once more, so "&amp;amp;" ends as "&". The number and ". "
            // are put in front, as in "3. ".
            String soalText = Html.fromHtml(item.soal).toString();
            soal.setText(item.nomor + ". " + Html.fromHtml(soalText));

            // Created on every bind, started only in review mode and released below.
            final MediaPlayer salah = MediaPlayer.create(context, R.raw.wrong);
            final MediaPlayer benar = MediaPlayer.create(context, R.raw.correct);

            // The letters A to E match lyt1 to lyt5 and the status and jawaban values "1" to "5".
            jwb1.setText("A. " + item.jawaban1);
            jwb2.setText("B. " + item.jawaban2);
            jwb3.setText("C. " + item.jawaban3);
            jwb4.setText("D. " + item.jawaban4);
            jwb5.setText("E. " + item.jawaban5);

            // Tested again after the grey key above, so in review these colours override it
            // whenever status is 1 to 5.
            if (answerMode != 0) {
                // Review: the key is green, a wrong choice is red
                switch (item.status) {
                    // The outer switch is the stored choice and the inner one is the key. For
                    // example, status "2" with jawaban "4" turns row 2 red and row 4 green and
                    // plays salah.
                    case "1":
                        switch (item.jawaban) {
                            case "1":
                                // The benar sound plays only when the choice equals the key; each
                                // mismatch plays salah instead.
                                benar.start();
                                lyt1.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "2":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt2.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "3":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "4":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "5":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#8BC34A"));
                                break;
                        }
                        break;
                    // Choice 2: row 2 is red and the key row is green, unless the key is also 2.
                    case "2":
                        switch (item.jawaban) {
                            case "1":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt2.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "2":
                                benar.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "3":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt3.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "4":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "5":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#8BC34A"));
                                break;
                        }

                        break;
                    // Choice 3: row 3 is red and the key row is green, unless the key is also 3.
                    case "3":
                        switch (item.jawaban) {
                            case "1":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "2":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt3.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "3":
                                benar.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "4":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt4.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "5":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#8BC34A"));
                                break;
                        }

                        break;
                    // Choice 4: row 4 is red and the key row is green, unless the key is also 4.
                    case "4":
                        switch (item.jawaban) {
                            case "1":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "2":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "3":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt4.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "4":
                                benar.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                break;
                            case "5":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#E91E63"));
                                lyt5.setBackgroundColor(Color.parseColor("#8BC34A"));
                                break;
                        }

                        break;
                    // Choice 5: row 5 is red and the key row is green, unless the key is also 5.
                    case "5":
                        switch (item.jawaban) {
                            case "1":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#E91E63"));
                                break;
                            case "2":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#E91E63"));
                                break;
                            case "3":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#E91E63"));
                                break;
                            case "4":
                                salah.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#8BC34A"));
                                lyt5.setBackgroundColor(Color.parseColor("#E91E63"));
                                break;
                            case "5":
                                benar.start();
                                lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                lyt5.setBackgroundColor(Color.parseColor("#8BC34A"));
                                break;
                        }

                        break;
                }
            } else {
                // Answering: the chosen option is green
                switch (item.status) {
                    // Only the stored choice turns green. A status outside 1 to 5 leaves every
                    // background as it is.
                    case "1":
                        lyt1.setBackgroundColor(Color.parseColor("#8BC34A"));
                        lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case "2":
                        lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt2.setBackgroundColor(Color.parseColor("#8BC34A"));
                        lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case "3":
                        lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt3.setBackgroundColor(Color.parseColor("#8BC34A"));
                        lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case "4":
                        lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt4.setBackgroundColor(Color.parseColor("#8BC34A"));
                        lyt5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case "5":
                        lyt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        lyt5.setBackgroundColor(Color.parseColor("#8BC34A"));
                        break;
                }
            }
            // Each player is released when its sound ends, or at once when it does not play.
            for (MediaPlayer player : new MediaPlayer[]{salah, benar}) {
                // isPlaying is checked right after start, so a player started above counts as
                // playing and is freed by its completion listener. The null check covers
                // MediaPlayer.create failing.
                if (player != null && player.isPlaying()) {
                    player.setOnCompletionListener(MediaPlayer::release);
                } else if (player != null) {
                    player.release();
                }
            }

            // Captured by the speech listener. The text is read at tap time, so it is the text set
            // by the latest bind of this view.
            final TextView finalSoal = soal;
            final TextView finalJwb1 = jwb1;
            final TextView finalJwb2 = jwb2;
            final TextView finalJwb3 = jwb3;
            final TextView finalJwb4 = jwb4;
            final TextView finalJwb5 = jwb5;

            view.findViewById(R.id.volume).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the question, a comma, then each option after a period, as in "3.
                    // Question,A. x.B. y.C. z.D. w.E. v".
                    String msg = finalSoal.getText().toString() + "," + finalJwb1.getText().toString() +
                            "." + finalJwb2.getText().toString() +
                            "." + finalJwb3.getText().toString() +
                            "." + finalJwb4.getText().toString() +
                            "." + finalJwb5.getText().toString();
                    // API 21 and later use the speak overload with a Bundle and an utterance ID,
                    // and older versions use the three-argument form. QUEUE_FLUSH drops any speech
                    // still queued.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tts.speak(msg, TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        tts.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            });
            // The same view is returned whether it was newly inflated or recycled.
            return view;
        }
    }
}
