/*
 * Shows a non-cancelable dialog saying a review is not possible. Its single button is labelled for
 * borrowing but has a null listener, so it only closes the dialog. Because it uses the androidx
 * AlertDialog, the activity must have an AppCompat theme.
 */
package app.detail;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class NoReviewDialogClickListener implements View.OnClickListener
{

	public final DetailActivity activity;

	public NoReviewDialogClickListener(DetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View p1)
	{

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder
			.setMessage("Tidak bisa review kamu belum pernah pinjam buku ini")
			.setCancelable(false)
			.setNegativeButton("Pinjam Buku", null)
			.show();

	}
}
