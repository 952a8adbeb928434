/*
 * Handles the reply that carries a question set for SoalActivity. It records status_ujian in a
 * static field and warns when that value is non-zero. It then rebuilds the question store from the
 * "result" array and hands off to QuestionLoader to fill the grid. On a network failure it only
 * hides the download dialog and the progress bar.
 */
package app.alratec.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

import com.ixvoria.recyclerview.alratec.SoalActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class SoalActivityResponseListener implements JSONObjectRequestListener {
    public final SoalActivity activity;

    public SoalActivityResponseListener(SoalActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(JSONObject response) {
        // dipanggil ketika mendapatkan respon sukses dari sebuah permintaan
        // penanganan respon response parsing
        SoalActivity.answerMode = response.optInt("status_ujian");
        // A non-zero status shows a dismissible notice but does not stop the load, so the
        // questions are still cleared, inserted and shown below.
        if (SoalActivity.answerMode != 0) {
            // soal sudah pernah dikerjakan
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
            builder1.setMessage("Anda telah mengerjakan soal ini ..");
            builder1.setCancelable(true);

            builder1.setPositiveButton(
                    "oke",
                    (dialog, id) -> {
                        dialog.cancel();
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }

        try {
            // clearSoal and the opening sound run before "result" is read, so both happen even
            // when the reply has no question array.
            activity.clearSoal();
            activity.openingSound.start();
            // ambil data soal
            // A response without the result array throws into the handler below.
            JSONArray dataLogin = response.getJSONArray("result");

            for (int i = 0; i < dataLogin.length(); i++) {
                JSONObject jsonObject = dataLogin.getJSONObject(i);

                // The title comes from the top-level "judul" and not from the element, so every
                // pass sets the same value; with an empty array it is never set.
                String title = response.optString("judul");
                SoalActivity.soalTitle = title;
                activity.titleView.setText(title);

                // Each element becomes one insertSoal call with its fields in a fixed positional
                // order. Any missing key arrives as an empty string from optString.
                activity.insertSoal(
                        jsonObject.optString("id_soal"),
                        jsonObject.optString("no"),
                        jsonObject.optString("soal"),
                        jsonObject.optString("jawaban1"),
                        jsonObject.optString("jawaban2"),
                        jsonObject.optString("jawaban3"),
                        jsonObject.optString("jawaban4"),
                        jsonObject.optString("jawaban5"),
                        "",
                        jsonObject.optString("banyak"),
                        jsonObject.optString("kunci"),
                        jsonObject.optString("soal2"),
                        jsonObject.optString("jawaban12"),
                        jsonObject.optString("jawaban22"),
                        jsonObject.optString("jawaban32"),
                        jsonObject.optString("jawaban42"),
                        jsonObject.optString("jawaban52"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressBar.setVisibility(View.GONE);
        }

        // This runs whether or not parsing failed, and the progress bar and the download dialog
        // are hidden afterwards in every case.
        activity.new QuestionLoader(activity).loadQuestions(activity.gridView, activity.progressBar);
        SoalActivity.hideProgressOf(activity);

        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(ANError error) {
        // dipanggil ketika permintaan error
        SoalActivity.hideProgressOf(activity);
        // Unlike onResponse, this path never calls QuestionLoader, so the grid is not refilled
        // after a failed request.
        activity.progressBar.setVisibility(View.GONE);
    }
}
