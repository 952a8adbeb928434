/*
 * Click handler that raises ListAbsen's jumlah by 8, clears tanggalFilter and reloads the students
 * through loadMurid; other filters stay as they are.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.ListAbsen;

public class ListAbsenResetListener implements View.OnClickListener {
	public final ListAbsen target;

	public ListAbsenResetListener(ListAbsen absen) {
		super();
		this.target = absen;
	}

	@Override
	public void onClick(View v) {
		this.target.jumlah += 8;
		this.target.tanggalFilter = "";
		this.target.loadMurid();
	}
}
