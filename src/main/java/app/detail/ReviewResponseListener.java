/*
 * Reports the outcome of a review submission by reading the "response" string. "1" shows a success
 * message and "0" a failure message, each in a dialog that cannot be cancelled. Any other value
 * shows nothing, including a missing field, which optString turns into an empty string.
 */
package app.detail;

import androidx.appcompat.app.AlertDialog;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

import org.json.JSONObject;

public class ReviewResponseListener implements JSONObjectRequestListener {

    private final DetailActivity activity;

    public ReviewResponseListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        String result = response.optString("response");

        switch (result) {
            case "1":
                new AlertDialog.Builder(activity)
                        .setMessage("Berhasil mengirim review")
                        .setCancelable(false)
                        .setNegativeButton("Ok", null)
                        .show();
                break;

            case "0":
                new AlertDialog.Builder(activity)
                        .setMessage("Gagal menambah rating")
                        .setCancelable(false)
                        .setNegativeButton("Ok", null)
                        .show();
                break;
        }

        // Runs for every response value, and onError below does the same, so the loading indicator
        // is cleared in every case; a network error shows no dialog.
        DetailActivity.dismissLoading(activity);
    }

    @Override
    public void onError(ANError error) {
        DetailActivity.dismissLoading(activity);
    }
}
