/*
 * Consumes the JSON reply to a rental-history request. Each element of the "result" array becomes
 * a BookDetailInfo appended to riwayatBuku.sewaList, and riwayatBuku.sewaCount is raised once per
 * element. A new RiwayatSewaAdapter is then installed over the whole list, and the screen switches
 * from its shimmer loading layout to either the empty view or the list. Every outcome (success,
 * parse error or network error) stops the shimmer, hides loading, dismisses the progress dialog
 * and ends the swipe refresh. Only the network error also shows a Snackbar.
 */
package app.detail;

import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.ixvoria.recyclerview.valnodex.buku.RiwayatBuku;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.BookDetailInfo;

public class LoadHistoryResponseListener implements JSONObjectRequestListener
{

	public final RiwayatBuku riwayatBuku;

	public LoadHistoryResponseListener(RiwayatBuku riwayatBuku)
	{
		this.riwayatBuku = riwayatBuku;
	}

	@Override
	public void onResponse(JSONObject jsonObject)
	{
		try
		{
			// getJSONArray throws JSONException when "result" is missing or is not an array, which
			// sends control to the catch block without any adapter being set.
			JSONArray jsonArray = jsonObject.getJSONArray("result");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				// sewaCount and sewaList live on the activity, and this listener only adds to them
				// and never clears them. The empty-view decision below reads the accumulated
				// count.
				riwayatBuku.sewaCount = riwayatBuku.sewaCount + 1;
				JSONObject object = jsonArray.getJSONObject(i);
				// Each getString throws when its key is absent. Items parsed before a failing
				// element remain in sewaList, and the catch block runs. The argument order must
				// match the BookDetailInfo constructor.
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
				riwayatBuku.sewaList.add(rental);
			}

			// RiwayatSewaAdapter is an inner class, so it is created through the outer riwayatBuku
			// instance and receives the application context together with the full list.
			RiwayatBuku.RiwayatSewaAdapter adapter = riwayatBuku.new RiwayatSewaAdapter(riwayatBuku.getApplicationContext(), riwayatBuku.sewaList);
			riwayatBuku.recyclerSewa.setAdapter(adapter);

			// Example: an empty "result" array with sewaCount starting at 0 leaves it at 0, so the
			// empty layout shows and the recycler hides. Two elements give 2, and the list is
			// shown.
			if (riwayatBuku.sewaCount == 0)
			{
				riwayatBuku.shimmerLayout.stopShimmerAnimation();
				riwayatBuku.loadingLayout.setVisibility(View.GONE);
				riwayatBuku.sewaLayout.setVisibility(View.VISIBLE);
				riwayatBuku.emptyLayout2.setVisibility(View.VISIBLE);
				riwayatBuku.recyclerSewa.setVisibility(View.GONE);
			}
			else
			{
				riwayatBuku.shimmerLayout.stopShimmerAnimation();
				riwayatBuku.loadingLayout.setVisibility(View.GONE);
				riwayatBuku.sewaLayout.setVisibility(View.VISIBLE);
				riwayatBuku.emptyLayout2.setVisibility(View.GONE);
				riwayatBuku.recyclerSewa.setVisibility(View.VISIBLE);
			}
			RiwayatBuku.dismissProgress(riwayatBuku);
			riwayatBuku.swipeRefreshLayout.setRefreshing(false);
		}
		catch (JSONException exception)
		{
			// Unlike onError, a parse failure shows no message to the user.
			exception.printStackTrace();
			// on a parse error the loading view gives way to the content, the progress dialog is
			// dismissed and the refresh spinner stops
			riwayatBuku.shimmerLayout.stopShimmerAnimation();
			riwayatBuku.loadingLayout.setVisibility(View.GONE);
			riwayatBuku.sewaLayout.setVisibility(View.VISIBLE);
			RiwayatBuku.dismissProgress(riwayatBuku);
			riwayatBuku.swipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * A failed request leaves sewaList and the adapter untouched, but it clears the loading state
	 * in the same way as the other paths.
	 */
	@Override
	public void onError(ANError anError)
	{
		riwayatBuku.shimmerLayout.stopShimmerAnimation();
		riwayatBuku.loadingLayout.setVisibility(View.GONE);
		riwayatBuku.sewaLayout.setVisibility(View.VISIBLE);
		RiwayatBuku.dismissProgress(riwayatBuku);
		riwayatBuku.swipeRefreshLayout.setRefreshing(false);
		Snackbar
			.make(riwayatBuku.rootLayout, "Koneksi internet terganggu", Snackbar.LENGTH_LONG)
			.show();
	}

}
