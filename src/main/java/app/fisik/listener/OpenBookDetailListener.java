/*
 * Opens the physical book detail screen for one listing row, passing the book id as the "id_buku"
 * extra, then finishes the list activity held by the adapter.
 */
package app.fisik.listener;

import android.content.Intent;
import android.view.View;

import app.model.BookListing;

import com.ixvoria.recyclerview.valnodex.fisik.BukuFisikLengkap;
import com.ixvoria.recyclerview.valnodex.fisik.DetailFisikBuku;

public class OpenBookDetailListener implements View.OnClickListener {
  public final BookListing item;
  public final BukuFisikLengkap.BukuAdapter holder;

  public OpenBookDetailListener(BukuFisikLengkap.BukuAdapter holder, BookListing item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(holder.context, DetailFisikBuku.class);
    // The new-task flag lets startActivity succeed from the adapter's context even when that
    // context is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("id_buku", item.id);
    holder.context.startActivity(intent);
    holder.activity.finish();
  }
}
