/*
 * Per-row click handler for the rental transaction list that picks a destination screen from the
 * item's payment status and starts it from the adapter's context.
 */
package app.rental.callbacks;

import android.content.Intent;
import android.view.View;

import app.model.TransactionItem;

import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;
import com.ixvoria.recyclerview.valnodex.transaksi.TransaksiSelesai;
import com.ixvoria.recyclerview.valnodex.transaksi.TransaksiSewa;
import com.ixvoria.recyclerview.valnodex.transaksi.TransaksiTransfer;

/**
 * Click listener for each transaction item in the recycler.
 *
 * Routing logic:
 *   - If {@code item.paymentStatus} is "Y": opens {@link DetailSewa} with the book id.
 *   - If "N": opens {@link TransaksiTransfer}.
 *   - Otherwise: opens {@link TransaksiSelesai}.
 */
public class SewaItemClickListener implements View.OnClickListener {

    public final TransaksiSewa.TransaksiAdapter adapter;
    public final TransactionItem item;

    public SewaItemClickListener(TransaksiSewa.TransaksiAdapter adapter, TransactionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The comparison is case-sensitive, so "y" falls through to the last branch like any other
        // unlisted status.
        if (item.paymentStatus.equals("Y")) {
            intent = new Intent(adapter.context, DetailSewa.class);
            // NEW_TASK is set in every branch because SewaResponseHandler builds the adapter with
            // the application context, and Android requires that flag to start an activity from a
            // non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id_buku", item.bookId);
        } else if (item.paymentStatus.equals("N")) {
            intent = new Intent(adapter.context, TransaksiTransfer.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id_transaksi", item.transactionId);
            intent.putExtra("kode_transaksi", item.transactionCode);
            intent.putExtra("total", item.total);
            // This passes the status that chose this branch, so the transfer screen always
            // receives "N" here.
            intent.putExtra("status_pembayaran", item.paymentStatus);
        } else {
            intent = new Intent(adapter.context, TransaksiSelesai.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id_transaksi", item.transactionId);
            intent.putExtra("kode_transaksi", item.transactionCode);
            intent.putExtra("total", item.total);
            intent.putExtra("status_pembayaran", item.paymentStatus);
        }
        // One of the three branches always assigns the intent before this launch.
        adapter.context.startActivity(intent);
    }
}
