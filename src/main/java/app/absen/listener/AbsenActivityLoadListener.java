/*
 * Click handler that opens AbsenActivity's download dialog through the static showDownloadDialog,
 * passing the activity held here.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.AbsenActivity;

public class AbsenActivityLoadListener implements View.OnClickListener {
	public final AbsenActivity target;

	public AbsenActivityLoadListener(AbsenActivity activity) {
		super();
		this.target = activity;
	}

	@Override
	public void onClick(View v) {
		AbsenActivity.showDownloadDialog(target);
	}
}
