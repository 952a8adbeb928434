/*
 * Click handler on the ListAbsen screen: it sets the progress message, shows the dialog, empties
 * studentList and passes a fixed status to ListAbsen.updateAbsen.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.ListAbsen;

/**
 * Sends status code "01" for selectedUsername under idAbsenUtama; studentList is emptied before
 * updateAbsen runs.
 */
public class ListAbsenMasukListener implements View.OnClickListener {
	public final ListAbsen target;

	public ListAbsenMasukListener(ListAbsen absen) {
		super();
		this.target = absen;
	}

	@Override
	public void onClick(View v) {
		target.progressDialog.setMessage("Memuat Tampilan . .");
		ListAbsen.showProgress(target);
		target.studentList.clear();
		// The notify follows the clear, so the adapter never sees a list that changed without
		// being told.
		target.adapter.notifyDataSetChanged();
		ListAbsen.updateAbsen(target, target.idAbsenUtama, target.selectedUsername, "01");
	}
}
