/*
 * Handles a pick in AbsenActivity's lesson-hour dialog. The chosen label is matched against fixed
 * texts, and a match dismisses the dialog, shows the progress dialog, empties absenList and sets
 * the hour filter and header text. Loading then restarts from count 0. The sequences array must
 * hold the dialog's labels in the same order, since which indexes into it.
 */
package app.absen.listener;

import android.content.DialogInterface;

import com.ixvoria.recyclerview.absen.AbsenActivity;

public class AbsenActivityHourDialogListener implements DialogInterface.OnClickListener {
	public final AbsenActivity target;
	public final CharSequence[] sequences;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Matching goes by label text, not by position, so a renamed item falls through to the
		// final branch. "Semua" maps to an empty hour, and the header then reads "(Semua)".
		if (sequences[which].equals("Semua")) {
			dialog.dismiss();
			target.progressDialog.setMessage("Memuat Tampilan . .");
			AbsenActivity.showProgress(target);
			target.absenList.clear();
			target.hour = "";
			target.dateText.setText("(Semua)");
		} else if (sequences[which].equals("Jam Ke-1")) {
			dialog.dismiss();
			target.progressDialog.setMessage("Memuat Tampilan . .");
			AbsenActivity.showProgress(target);
			target.absenList.clear();
			target.hour = "1";
			target.dateText.setText("Jam Ke-1");
		} else if (sequences[which].equals("Jam Ke-2")) {
			dialog.dismiss();
			target.progressDialog.setMessage("Memuat Tampilan . .");
			AbsenActivity.showProgress(target);
			target.absenList.clear();
			target.hour = "2";
			target.dateText.setText("Jam Ke-2");
		} else if (sequences[which].equals("Jam Ke-3")) {
			dialog.dismiss();
			target.progressDialog.setMessage("Memuat Tampilan . .");
			AbsenActivity.showProgress(target);
			target.absenList.clear();
			target.hour = "3";
			target.dateText.setText("Jam Ke-3");
		} else if (sequences[which].equals("Jam Ke-4")) {
			dialog.dismiss();
			target.progressDialog.setMessage("Memuat Tampilan . .");
			AbsenActivity.showProgress(target);
			target.absenList.clear();
			target.hour = "4";
			target.dateText.setText("Jam Ke-4");
		} else if (sequences[which].equals("Jam Ke-5")) {
			dialog.dismiss();
			target.progressDialog.setMessage("Memuat Tampilan . .");
			AbsenActivity.showProgress(target);
			target.absenList.clear();
			target.hour = "5";
			target.dateText.setText("Jam Ke-5");
		} else if (sequences[which].equals("Jam Ke-6")) {
			dialog.dismiss();
			target.progressDialog.setMessage("Memuat Tampilan . .");
			AbsenActivity.showProgress(target);
			target.absenList.clear();
			target.hour = "6";
			target.dateText.setText("Jam Ke-6");
		} else if (sequences[which].equals("Jam Ke-7")) {
			dialog.dismiss();
			target.progressDialog.setMessage("Memuat Tampilan . .");
			AbsenActivity.showProgress(target);
			target.absenList.clear();
			target.hour = "7";
			target.dateText.setText("Jam Ke-7");
		} else {
			return;
		}

		// Shared by all eight matched branches: with the list already cleared, count goes back to
		// 0 so loadAbsen starts again from the beginning under the new hour.
		target.count = 0;
		target.loadAbsen();
	}

	public AbsenActivityHourDialogListener(AbsenActivity activity, CharSequence[] sequences) {
		super();
		this.target = activity;
		this.sequences = sequences;
	}
}
