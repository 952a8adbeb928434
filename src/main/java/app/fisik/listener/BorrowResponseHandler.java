/*
 * Reacts to the borrow endpoint's JSON reply by reading its "response" code. Code "1" hands off to
 * the detail screen's validation dialog, while "2", "3", "4" and "0" each show their own
 * one-button notice. The progress indicator is dismissed after any reply or network error.
 */
package app.fisik.listener;

import android.app.AlertDialog;

import com.ixvoria.recyclerview.valnodex.fisik.DetailFisikBuku;

import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class BorrowResponseHandler implements JSONObjectRequestListener {
  public final DetailFisikBuku activity;

  public BorrowResponseHandler(DetailFisikBuku activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(JSONObject response) {
    // optString does not throw when the key is absent, so a missing code, or any code other than
    // the five listed, matches no case and only dismisses the progress indicator.
    String query_status = response.optString("response");
    switch (query_status) {
      case "1":
        DetailFisikBuku.showValidationDialog(activity);
        break;
      case "2":
        AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
        builder2
            .setMessage("Kuota Peminjaman anda habis")
            .setCancelable(false)
            .setNegativeButton("Ok", null)
            .show();
        break;
      case "3":
        AlertDialog.Builder builder3 = new AlertDialog.Builder(activity);
        builder3
            .setMessage("Stok Buku ini sudah habis")
            .setCancelable(false)
            .setNegativeButton("Ok", null)
            .show();
        break;
      case "4":
        AlertDialog.Builder builder4 = new AlertDialog.Builder(activity);
        builder4
            .setMessage("Kamu masih punya buku ini lho")
            .setCancelable(false)
            .setNegativeButton("Ok", null)
            .show();
        break;
      case "0":
        AlertDialog.Builder builder0 = new AlertDialog.Builder(activity);
        builder0
            .setMessage("Peminjaman gagal terjadi kesalahan teknis")
            .setCancelable(false)
            .setNegativeButton("Ok", null)
            .show();
        break;
    }
    // This runs after the switch whichever branch was taken, so the progress closes for every
    // parsed reply.
    DetailFisikBuku.dismissProgress(activity);
  }

  @Override
  public void onError(ANError error) {
    // A network failure shows no message to the user; it only stops the progress indicator.
    DetailFisikBuku.dismissProgress(activity);
  }
}
