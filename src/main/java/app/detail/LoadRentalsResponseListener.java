/*
 * Fills the BukuSaya screen with rentals from a JSON reply. Each element of "result" is turned
 * into a BookDetailInfo, added to bukuSaya.sewaList, and counted in bukuSaya.sewaCount. A new
 * SewaAdapter over the whole list is then set on recyclerSewa. The count chooses between the empty
 * layout and the list. Success, parse error and network error all stop the shimmer, hide
 * layoutLoading, show layoutContent2 and dismiss the progress dialog. Only the network error
 * reports anything, through a Snackbar on scrollView.
 */
package app.detail;

import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.ixvoria.recyclerview.valnodex.buku.BukuSaya;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.BookDetailInfo;

public class LoadRentalsResponseListener implements JSONObjectRequestListener
{

	public final BukuSaya bukuSaya;

	public LoadRentalsResponseListener(BukuSaya bukuSaya)
	{
		this.bukuSaya = bukuSaya;
	}

	@Override
	public void onResponse(JSONObject jsonObject)
	{
		try
		{
			JSONArray jsonArray = jsonObject.optJSONArray("result");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				// The listener only adds to sewaCount and sewaList and never resets them, so their
				// values include whatever they held before this reply.
				bukuSaya.sewaCount = bukuSaya.sewaCount + 1;
				JSONObject object = jsonArray.getJSONObject(i);
				// A missing key makes getString throw JSONException. Rentals already added stay in
				// the list, and the catch block restores the layout without setting a new adapter.
				BookDetailInfo rental = new BookDetailInfo(
					object.getString("id_transaksi"),
					object.getString("id_buku"),
					object.getString("kode_sewa"),
					object.getString("judul"),
					object.getString("penulis"),
					object.getString("tanggal_sewa"),
					object.getString("harga_sewa"),
					object.getString("tanggal_exp_sewa"),
					object.getString("status_aktif_sewa")
				);
				bukuSaya.sewaList.add(rental);
			}

			// SewaAdapter is an inner class of BukuSaya, which is why it is created with
			// bukuSaya.new; it gets the application context and the full list.
			BukuSaya.SewaAdapter adapter = bukuSaya.new SewaAdapter(bukuSaya.getApplicationContext(), bukuSaya.sewaList);
			bukuSaya.recyclerSewa.setAdapter(adapter);

			// Example: a reply with no elements, on a count of 0, shows layoutEmpty2 and hides the
			// recycler. Three elements would show the list instead.
			if (bukuSaya.sewaCount == 0)
			{
				bukuSaya.shimmerLayout.stopShimmerAnimation();
				bukuSaya.layoutLoading.setVisibility(View.GONE);
				bukuSaya.layoutContent2.setVisibility(View.VISIBLE);
				bukuSaya.layoutEmpty2.setVisibility(View.VISIBLE);
				bukuSaya.recyclerSewa.setVisibility(View.GONE);
			}
			else
			{
				bukuSaya.shimmerLayout.stopShimmerAnimation();
				bukuSaya.layoutLoading.setVisibility(View.GONE);
				bukuSaya.layoutContent2.setVisibility(View.VISIBLE);
				bukuSaya.layoutEmpty2.setVisibility(View.GONE);
				bukuSaya.recyclerSewa.setVisibility(View.VISIBLE);
			}
			BukuSaya.dismissProgress(bukuSaya);

		}
		catch (JSONException exception)
		{
			// on a parse error the loading view gives way to the content and the dialog closes
			exception.printStackTrace();
			bukuSaya.shimmerLayout.stopShimmerAnimation();
			bukuSaya.layoutLoading.setVisibility(View.GONE);
			bukuSaya.layoutContent2.setVisibility(View.VISIBLE);
			BukuSaya.dismissProgress(bukuSaya);
		}
	}

	@Override
	public void onError(ANError anError)
	{
		bukuSaya.shimmerLayout.stopShimmerAnimation();
		bukuSaya.layoutLoading.setVisibility(View.GONE);
		bukuSaya.layoutContent2.setVisibility(View.VISIBLE);
		BukuSaya.dismissProgress(bukuSaya);
		Snackbar
			.make(bukuSaya.scrollView, "Koneksi internet terganggu", Snackbar.LENGTH_LONG)
			.show();
	}

}
