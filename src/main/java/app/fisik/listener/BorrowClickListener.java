/*
 * Handles a tap on the borrow control of the physical book detail screen. It first checks for an
 * active network, then checks that the stock text isn't "0", and only then posts the user and book
 * ids to the borrow endpoint. The JSON reply goes to BorrowResponseHandler. If either check fails,
 * a one-button dialog is shown instead, and it can only be closed with its button.
 */
package app.fisik.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.androidnetworking.common.Priority;

import com.ixvoria.recyclerview.valnodex.fisik.DetailFisikBuku;

import app.session.AppConfig;
import com.androidnetworking.common.ANRequest;

public class BorrowClickListener implements View.OnClickListener {
  public final DetailFisikBuku activity;

  public BorrowClickListener(DetailFisikBuku activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
    // A null active network counts as offline, so the null test has to run before isConnected is
    // called.
    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

    if (isConnected) {
      // Stock is compared as text, so only the exact string "0" blocks the request; "00" or "1"
      // would let it through.
      if (!activity.stok.equals("0")) {
        // Post the borrow request for this user and book
        String url = AppConfig.apiUrl + "tambah_peminjaman_fisik.php";
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
        builder.addBodyParameter("id_user", activity.id_anggota);
        builder.addBodyParameter("id_buku", activity.id_buku);
        builder.setPriority(Priority.MEDIUM);
        ANRequest request = new ANRequest<>(builder);
        // The request runs asynchronously, and the handler receives the reply or the error later.
        request.getAsJSONObject(new BorrowResponseHandler(activity));
      } else
        new AlertDialog.Builder(activity)
            .setMessage("Stok buku ini di perpustakaanmu kosong.")
            .setCancelable(false)
            .setNegativeButton("Mengerti", null)
            .show();
    } else
      new AlertDialog.Builder(activity)
          .setMessage("Koneksi internet sedang terganggu.")
          .setCancelable(false)
          .setNegativeButton("Mengerti", null)
          .show();
  }
}
