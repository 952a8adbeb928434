/*
 * Confirms and sends a book return from a loan row. A click shows a yes/no dialog. On "Ya" it
 * stores the item id in bukuSaya.pendingText, then posts id_user and that id to AppConfig.apiUrl +
 * "kembalikan_buku.php" at medium priority. The JSON reply goes to ReturnBookResponseListener,
 * which reports the result and reloads BukuSaya. "Tidak" only closes the dialog.
 */
package app.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.session.AppConfig;
import app.model.ReadingInfo;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.ixvoria.recyclerview.valnodex.buku.BukuSaya;

public class ReturnConfirmClickListener implements View.OnClickListener
{

	public final BukuSaya.PeminjamanAdapter holder;
	public final ReadingInfo item;

	public ReturnConfirmClickListener(BukuSaya.PeminjamanAdapter holder, ReadingInfo item)
	{
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View p1)
	{

		new AlertDialog.Builder(holder.bukuSaya)
			.setMessage("Apakah mau mengembalikan buku?")
			.setCancelable(false)
			.setPositiveButton("Ya", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface p1, int p2)
				{
					BukuSaya bukuSaya = holder.bukuSaya;
					// pendingText is set before the request and then read back as the "id_buku"
					// body parameter, so the posted id is the one just stored. It stays on the
					// activity after the call.
					bukuSaya.pendingText = item.id;

					// The request runs asynchronously, so this click handler returns at once, and
					// the outcome arrives later through the listener's onResponse or onError.
					AndroidNetworking.post(AppConfig.apiUrl + "kembalikan_buku.php")
						.addBodyParameter("id_user", bukuSaya.idUser)
						.addBodyParameter("id_buku", bukuSaya.pendingText)
						.setPriority(Priority.MEDIUM)
						.build()
						.getAsJSONObject(new ReturnBookResponseListener(bukuSaya));
				}
			})
			.setNegativeButton("Tidak", null)
			.show();

	}

}
