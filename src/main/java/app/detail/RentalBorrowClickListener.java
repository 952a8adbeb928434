/*
 * Handles a tap on a loan row in BukuSaya. When the item's loanStatus is "Y", it opens
 * DetailActivity for the book id. Otherwise it asks a non-cancelable yes/no question and opens
 * DetailActivity only on "Ya". The immediate and confirmed paths build the same intent, so both
 * must change together.
 */
package app.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.model.ReadingInfo;

import com.ixvoria.recyclerview.valnodex.buku.BukuSaya;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class RentalBorrowClickListener implements View.OnClickListener
{

	public final BukuSaya.PeminjamanAdapter holder;
	public final ReadingInfo item;

	public RentalBorrowClickListener(BukuSaya.PeminjamanAdapter holder, ReadingInfo item)
	{
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View p1)
	{

		// loanStatus must be non-null; only the exact, case-sensitive "Y" opens the screen
		// directly.
		if (item.loanStatus.equals("Y"))
		{
			Intent intent = new Intent(holder.context, DetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("id_buku", item.id);
			holder.context.startActivity(intent);
		}
		else
		{
			// holder.bukuSaya, not holder.context, serves as the dialog's context, because an
			// AlertDialog needs an Activity window.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(holder.bukuSaya);
			dialogBuilder
				.setMessage("Buku sudah tidak aktif. Ingin pinjam lagi?")
				.setCancelable(false)
				.setNegativeButton("Tidak", null)
				.setPositiveButton("Ya", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{

						// This runs only for "Ya"; "Tidak" carries a null listener and simply
						// closes the dialog.
						Intent intent2 = new Intent(holder.context, DetailActivity.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("id_buku", item.id);
						holder.context.startActivity(intent2);

					}
				})
				.show();
		}

	}
}
