/*
 * Asks for confirmation before renting. A click opens a non-cancelable yes/no dialog, and only
 * "Ya" calls the static DetailSewa.tambahSewa with the stored activity. "Tidak" has a null
 * listener and just closes the dialog.
 */
package app.detail;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;

public class RentConfirmClickListener implements View.OnClickListener
{

	public final DetailSewa detailSewa;

	public RentConfirmClickListener(DetailSewa detailSewa)
	{
		this.detailSewa = detailSewa;
	}

	@Override
	public void onClick(View view)
	{

		// detailSewa is the Activity context for the dialog. The androidx builder needs an
		// AppCompat-themed activity.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(detailSewa);
		dialogBuilder
			.setMessage("Apakah mau sewa buku ini?")
			.setCancelable(false)
			.setNegativeButton("Tidak", null)
			.setPositiveButton("Ya", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					DetailSewa.tambahSewa(detailSewa);
				}
			})
			.show();

	}
}
