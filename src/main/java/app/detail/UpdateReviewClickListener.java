/*
 * Handles a click when the user has already reviewed the book. It asks in a non-cancelable yes/no
 * dialog whether to update the review. Only "Ya" calls the static DetailActivity.showReviewDialog
 * with the stored activity; "Tidak" closes the dialog and changes nothing.
 */
package app.detail;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class UpdateReviewClickListener implements View.OnClickListener
{

	public final DetailActivity activity;

	public UpdateReviewClickListener(DetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View p1)
	{

		// This is the androidx AlertDialog, so the activity must use an AppCompat theme.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder
			.setMessage("Sudah pernah review buku ini, apakah mau upadte review?")
			.setCancelable(false)
			.setNegativeButton("Tidak", null)
			.setPositiveButton("Ya", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					DetailActivity.showReviewDialog(activity);
				}
			})
			.show();

	}
}
