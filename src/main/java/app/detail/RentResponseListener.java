/*
 * Handles the server reply to a rental request. The "response" value "1" shows the validation
 * dialog through DetailSewa.showValidasiDialog, and "0" shows a technical-failure dialog. Any
 * other value shows nothing. The progress dialog is dismissed on every reply and on network
 * errors, which produce no message.
 */
package app.detail;

import androidx.appcompat.app.AlertDialog;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;

import org.json.JSONObject;

public class RentResponseListener implements JSONObjectRequestListener
{

	public final DetailSewa detailSewa;

	public RentResponseListener(DetailSewa detailSewa)
	{
		this.detailSewa = detailSewa;
	}

	@Override
	public void onResponse(JSONObject jsonObject)
	{

		// optString never returns null, which a string switch would reject with a
		// NullPointerException. A missing key simply matches no case.
		String response = jsonObject.optString("response");

		switch (response)
		{
			case "1":
				DetailSewa.showValidasiDialog(detailSewa);
				break;

			case "0":
				AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(detailSewa);
				dialogBuilder2
					.setMessage("Peminjaman gagal terjadi kesalahan teknis")
					.setCancelable(false)
					.setNegativeButton("Ok", null)
					.show();
				break;
		}

		// This dismissal runs after the switch, so it covers both known codes and any unexpected
		// one.
		DetailSewa.dismissProgress(detailSewa);

	}

	@Override
	public void onError(ANError anError)
	{
		DetailSewa.dismissProgress(detailSewa);
	}

}
