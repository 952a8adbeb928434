/*
 * Click handler that ends the AbsenActivity passed to its constructor by calling finish on it.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.AbsenActivity;

public class AbsenActivityBackListener implements View.OnClickListener {

	public final AbsenActivity target;

	public AbsenActivityBackListener(AbsenActivity activity) {
		super();
		this.target = activity;
	}

	@Override
	public void onClick(View v) {
		target.finish();
	}
}
