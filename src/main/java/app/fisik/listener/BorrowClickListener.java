package app.fisik.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import c.b.a.i;
import c.b.a.j;

import com.ixvoria.recyclerview.valnodex.fisik.DetailFisikBuku;

import app.session.AppConfig;

/**
 * Sends a borrow request for the shown book only when a network is connected and the stock text is
 * not "0".
 */
public class BorrowClickListener implements View.OnClickListener {
  public final DetailFisikBuku activity;

  public BorrowClickListener(DetailFisikBuku activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
    // A null active network counts as offline, the same as a network that is not connected.
    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

    if (isConnected) {
      // Stock is compared as text, so only the exact string "0" blocks the request.
      if (!activity.stock.equals("0")) {
        // Post the borrow request for this user and book
        String url = AppConfig.BASE_URL + "tambah_peminjaman_fisik.php";
        c.b.a.e_2.g_2 builder = new c.b.a.e_2.g_2<>(url);
        builder.i_2.put("id_user", activity.userId);
        builder.i_2.put("id_buku", activity.bookId);
        builder.a = i.MEDIUM;
        c.b.a.e_2 request = new c.b.a.e_2<>(builder);
        request.g_4 = j.JSON_OBJECT;
        // Both the reply and any request error go to BorrowResponseHandler, which closes the
        // progress dialog.
        request.y = new BorrowResponseHandler(activity);
        c.b.f.a_2.b().a(request);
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
