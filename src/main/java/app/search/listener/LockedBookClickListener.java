/*
 * Opens the book detail screen for a search result only when its fileStatus is "Y", passing the
 * book id as the "id_buku" extra. Any other status shows a one-button dialog saying the book is
 * locked and the admin should be contacted.
 */
package app.search.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.model.BookItem;

import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;
import com.ixvoria.recyclerview.valnodex.search.SearchActivity;

public class LockedBookClickListener implements View.OnClickListener {
  public final BookItem entry;
  public final SearchActivity.SearchBookAdapter adapter;

  public LockedBookClickListener(SearchActivity.SearchBookAdapter adapter, BookItem entry) {
    this.adapter = adapter;
    this.entry = entry;
  }

  @Override
  public void onClick(View view) {
    // The comparison is exact and case-sensitive, so a status of "y" or "N" is treated as locked.
    if (entry.fileStatus.equals("Y")) {
      Intent intent = new Intent(adapter.context, DetailActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("id_buku", entry.id);
      adapter.context.startActivity(intent);
    } else {
      new AlertDialog.Builder(adapter.activity)
          .setMessage("Mohon maaf buku ini masih dikunci, silahkan hubungi admin.")
          .setCancelable(false)
          .setNegativeButton("Mengerti", null)
          .show();
    }
  }
}
