package app.rental.callbacks;

import android.view.View;

import app.model.TransactionItem;

import com.ixvoria.recyclerview.valnodex.transaksi.TransaksiSewa;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

/**
 * Handles the JSON response from the rental transaction API.
 *
 * Responsibilities:
 *   - Parse the JSON array and build {@link TransactionItem} objects.
 *   - Wire the transaction adapter to the RecyclerView.
 *   - Toggle visibility of empty / loading / content layouts based on
 *     whether any transactions were returned.
 *   - Show a connection-error Snackbar on error.
 */
public class SewaResponseHandler implements JSONObjectRequestListener {

    /**
     * Activity whose lists, views and index counter this handler fills. Held for as long as the
     * handler lives.
     */
    public final TransaksiSewa sewa;

    public SewaResponseHandler(TransaksiSewa sewa) {
        this.sewa = sewa;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray result = response.optJSONArray("result");

            // A missing field in any entry makes getString throw and ends the loop. Entries added
            // before it stay in transactions, and the layouts below are not switched.
            for (int i = 0; i < result.length(); i++) {
                // index is not reset here, so it counts every entry added since it was last set.
                // The empty check below reads it, not result.length().
                sewa.index += 1;

                JSONObject object = result.getJSONObject(i);

                TransactionItem transaction = new TransactionItem(
                        object.getString("id_transaksi"),
                        object.getString("kode_transaksi"),
                        object.getString("id_buku"),
                        object.getString("judul"),
                        object.getString("tanggal_sewa"),
                        object.getString("lama_sewa"),
                        object.getString("tanggal_exp_sewa"),
                        object.getString("batas_pembayaran"),
                        object.getString("total_pembayaran"),
                        object.getString("status_aktif_sewa")
                );
                sewa.list.add(transaction);
            }

            // A new adapter is built over the whole transactions list on each response, so earlier
            // entries stay listed.
            TransaksiSewa.TransaksiAdapter adapter = sewa.new TransaksiAdapter(sewa.getApplicationContext(), sewa.list);
            sewa.recyclerView.setAdapter(adapter);

            // Show "empty" layout if no results, otherwise show recycler.
            if (sewa.index == 0) {
                sewa.shimmerLayout.stopShimmerAnimation();
                sewa.loadingLayout.setVisibility(View.GONE);
                sewa.contentLayout.setVisibility(View.VISIBLE);
                sewa.emptyLayout.setVisibility(View.VISIBLE);
                sewa.recyclerView.setVisibility(View.GONE);
            } else {
                sewa.shimmerLayout.stopShimmerAnimation();
                sewa.loadingLayout.setVisibility(View.GONE);
                sewa.contentLayout.setVisibility(View.VISIBLE);
                sewa.emptyLayout.setVisibility(View.GONE);
                sewa.recyclerView.setVisibility(View.VISIBLE);
            }
            // dismissLoading runs on both the success path and the JSONException path.
            TransaksiSewa.dismissLoadingDialog(sewa);
        } catch (JSONException ex) {
            ex.printStackTrace();
            TransaksiSewa.dismissLoadingDialog(sewa);
        }
    }

    @Override
    public void onError(ANError error) {
        // On a request error the content replaces the loading view, the loading dialog closes and
        // a Snackbar shows.
        sewa.shimmerLayout.stopShimmerAnimation();
        sewa.loadingLayout.setVisibility(View.GONE);
        sewa.contentLayout.setVisibility(View.VISIBLE);
        TransaksiSewa.dismissLoadingDialog(sewa);
        // Show internet connection error Snackbar
        Snackbar.make(sewa.liniLayout, "Koneksi internet terganggu", Snackbar.LENGTH_LONG).show();
    }
}
