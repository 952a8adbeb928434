/*
 * Handles the server's answer to a loan request by reading the string field "response" and showing
 * a matching dialog. Codes 0, 2, 3 and 4 each show a message with a single dismiss button, and
 * code 1 hands off to DetailActivity.showValidationDialog. Both the response path and the error
 * path end with DetailActivity.dismissLoading, so the loading indicator shown for the request is
 * cleared either way.
 */
package app.detail;

import androidx.appcompat.app.AlertDialog;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

import org.json.JSONObject;

public class BorrowResponseListener implements JSONObjectRequestListener
{

    private final DetailActivity activity;

    public BorrowResponseListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString yields an empty string when the key is absent. That matches no case, so only
        // the loading indicator is dismissed.
        String result = response.optString("response");

        // "1" means the loan succeeded; the other codes report why it failed.
        switch (result)
        {
            case "2":
                new AlertDialog.Builder(activity)
                        .setMessage("Kuota Peminjaman anda habis")
                        .setCancelable(false)
                        .setNegativeButton("Ok",null)
                        .show();
                break;

            case "3":
                new AlertDialog.Builder(activity)
                        .setMessage("Stok Buku ini sudah habis")
                        .setCancelable(false)
                        .setNegativeButton("Ok",null)
                        .show();
                break;

            case "4":
                new AlertDialog.Builder(activity)
                        .setMessage("Kamu masih punya buku ini lho")
                        .setCancelable(false)
                        .setNegativeButton("Ok",null)
                        .show();
                break;

            case "0":
                new AlertDialog.Builder(activity)
                        .setMessage("Peminjaman gagal terjadi kesalahan teknis")
                        .setCancelable(false)
                        .setNegativeButton("Ok",null)
                        .show();
                break;

            case "1":
                DetailActivity.showValidationDialog(activity);
                break;
        }
        // Runs after the switch for every value, including values no case matches.
        DetailActivity.dismissLoading(activity);
    }

    @Override
    public void onError(ANError anError) {
        // A network error shows no message; only the loading indicator is cleared.
        DetailActivity.dismissLoading(activity);
    }

}
