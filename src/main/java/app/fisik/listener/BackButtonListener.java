/*
 * Closes the physical book detail screen by finishing the activity passed in at construction when
 * its back control is tapped.
 */
package app.fisik.listener;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.fisik.DetailFisikBuku;

public class BackButtonListener implements View.OnClickListener {
  public final DetailFisikBuku activity;

  public BackButtonListener(DetailFisikBuku activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
