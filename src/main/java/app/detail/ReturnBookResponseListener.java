/*
 * Reports the result of a book-return request on BukuSaya. A "response" of "1" shows a success
 * dialog, while "0" or any other value shows a failure dialog. Each dialog's only button calls
 * BukuSaya.reload, so the screen refreshes whichever way the return went. A network error
 * dismisses the progress dialog and shows a Snackbar on scrollView, without reloading.
 */
package app.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.ixvoria.recyclerview.valnodex.buku.BukuSaya;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

public class ReturnBookResponseListener implements JSONObjectRequestListener
{

	public final BukuSaya bukuSaya;

	public ReturnBookResponseListener(BukuSaya bukuSaya)
	{
		this.bukuSaya = bukuSaya;
	}

	@Override
	public void onResponse(JSONObject jsonObject)
	{

		// optString is read separately for each test. A missing key matches neither "1" nor "0"
		// and lands in the final else.
		if (jsonObject.optString("response").equals("1"))
		{
			// The dialog cannot be cancelled, so the user can only close it through the button,
			// and reload always runs.
			new AlertDialog.Builder(bukuSaya)
				.setMessage("Buku berhasil dikembalikan")
				.setCancelable(false)
				.setPositiveButton("Mengerti", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{

						BukuSaya.reload(bukuSaya);

					}
				})
				.show();
		}
		else if (jsonObject.optString("response").equals("0"))
		{

			// This branch and the else branch are identical, so the failure text and its reload
			// are kept in two places.
			new AlertDialog.Builder(bukuSaya)
				.setMessage("Buku gagal dikembalikan")
				.setCancelable(false)
				.setPositiveButton("Mengerti", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{

						BukuSaya.reload(bukuSaya);

					}
				})
				.show();
		}
		else
		{
			new AlertDialog.Builder(bukuSaya)
				.setMessage("Buku gagal dikembalikan")
				.setCancelable(false)
				.setPositiveButton("Mengerti", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{

						BukuSaya.reload(bukuSaya);

					}
				})
				.show();
		}

	}

	/**
	 * Unlike onError, the response path leaves the progress dialog to whatever reload does.
	 */
	@Override
	public void onError(ANError anError)
	{
		BukuSaya.dismissProgress(bukuSaya);
		Snackbar
			.make(bukuSaya.scrollView, "Koneksi internet terganggu", Snackbar.LENGTH_LONG)
			.show();
	}

}
