/*
 * Handles the reply that fills MainValnodex's rental list. Each object in the "result" array
 * becomes a BookInfo that is appended to activity.rentals. A fresh SewaAdapter over the whole list
 * is then set on rentalRecycler. After that the shimmer is stopped, and either the list or
 * emptyStateLayout2 is shown. On failure the loading view is cleared and a connection Snackbar
 * appears. Both paths stop the swipe-refresh spinner.
 */
package app.valnodex.listener;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.BookInfo;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class ValnodexResponseCallback implements JSONObjectRequestListener {
    public final MainValnodex activity;

    public ValnodexResponseCallback(MainValnodex activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing or non-array "result" throws and goes to the catch, so no new adapter is
            // set, but the view switching below still runs.
            JSONArray jsonArray = response.getJSONArray("result");
            for (int n = 0; n < jsonArray.length(); n++) {
                JSONObject object = jsonArray.getJSONObject(n);
                // getString throws when any of these keys is absent, ending the loop. For example,
                // with three entries where the second lacks "cover", only the first is added and
                // rentalRecycler keeps its previous adapter. The ten strings are passed by
                // position, so their order must match BookInfo's constructor.
                BookInfo book = new BookInfo(object.getString("penulis"),
                        object.getString("judul"),
                        object.getString("sinopsis"),
                        object.getString("penerbit"),
                        object.getString("id_buku"),
                        object.getString("nama_kategori"),
                        object.getString("halaman"),
                        object.getString("cover"),
                        object.getString("status_pinjam_aktif"),
                        object.getString("harga_sewa_buku"));
                // rentals is not cleared in this method, so a later response adds to the entries
                // already there.
                activity.rentals.add(book);
            }
            // A new adapter is built on every response over the whole rentals list, and it gets
            // the application context rather than the activity.
            MainValnodex.SewaAdapter adapter = new MainValnodex.SewaAdapter(activity.getApplicationContext(),
                    activity.rentals);
            activity.rentalRecycler.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Empty state versus list is chosen by how many rentals this response added.
        if (activity.rentals.isEmpty()) {
            // The test looks at the whole rentals list, which includes entries from earlier
            // responses or from a parse cut short by the catch. Both branches show thirdLayout and
            // menuScroll. They differ only in whether emptyStateLayout2 or rentalRecycler is
            // visible.
            activity.shimmerLayout.stopShimmerAnimation();
            activity.loadingLayout.setVisibility(View.GONE);
            activity.thirdLayout.setVisibility(View.VISIBLE);
            activity.menuScroll.setVisibility(View.VISIBLE);
            activity.emptyStateLayout2.setVisibility(View.VISIBLE);
            activity.rentalRecycler.setVisibility(View.GONE);

        } else {
            activity.shimmerLayout.stopShimmerAnimation();
            activity.loadingLayout.setVisibility(View.GONE);
            activity.thirdLayout.setVisibility(View.VISIBLE);
            activity.menuScroll.setVisibility(View.VISIBLE);
            activity.emptyStateLayout2.setVisibility(View.GONE);
            activity.rentalRecycler.setVisibility(View.VISIBLE);

        }
        // These steps run after both a full parse and a failed one, so the progress and the
        // refresh spinner never stay on after a reply.
        MainValnodex.dismissProgress(activity);
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(ANError error) {
        // Content and menu are shown again, but emptyStateLayout2 and rentalRecycler keep their
        // visibility from before.
        activity.shimmerLayout.stopShimmerAnimation();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.thirdLayout.setVisibility(View.VISIBLE);
        activity.menuScroll.setVisibility(View.VISIBLE);
        MainValnodex.dismissProgress(activity);
        activity.refreshLayout.setRefreshing(false);
        // This Snackbar appears for any error code, unlike the promo callbacks, which react only
        // to 400.
        Snackbar.make(activity.rootLayout, "Koneksi internet terganggu", Snackbar.LENGTH_LONG).show();
    }
}
