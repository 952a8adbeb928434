package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.AbsenActivity;

public class AbsenActivityPageNextListener implements View.OnClickListener {
	public final AbsenActivity target;

	public AbsenActivityPageNextListener(AbsenActivity activity) {
		super();
		this.target = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click grows count by 8; a swipe refresh, a day tab or a return to the screen sets it
		// back to 0.
		target.count = target.count + 8;
		target.loadAbsen();
	}
}
