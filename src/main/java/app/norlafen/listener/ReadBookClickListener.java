/*
 * Opens the Baca screen for a book row, passing the row's pdfUrl under the "PATH" extra. It starts
 * from the adapter's context with the new-task flag and leaves the current screen open.
 */
package app.norlafen.listener;

import android.content.Intent;
import android.view.View;

import app.model.BorrowInfo;

import com.ixvoria.recyclerview.valnodex.buku.Baca;
import com.ixvoria.recyclerview.valnodex.het_siswa.NorlaFenActivity;

public class ReadBookClickListener implements View.OnClickListener {
  public final NorlaFenActivity.HetBookAdapter holder;
  public final BorrowInfo item;

  public ReadBookClickListener(NorlaFenActivity.HetBookAdapter holder, BorrowInfo item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(holder.context, Baca.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("PATH", item.pdfUrl);
    holder.context.startActivity(intent);
  }
}
