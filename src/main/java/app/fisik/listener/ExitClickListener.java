/*
 * Finishes the book detail activity given at construction when the bound view is clicked, which
 * closes that screen.
 */
package app.fisik.listener;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.fisik.DetailFisikBuku;

public class ExitClickListener implements View.OnClickListener {
  public final DetailFisikBuku activity;

  public ExitClickListener(DetailFisikBuku activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
