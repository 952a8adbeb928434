package app.valnodex.listener;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.BookInfo;
import c.b.c.a_2;
import c.b.e.f_2;

public class ValnodexResponseCallback implements f_2 {
    public final MainValnodex activity;

    public ValnodexResponseCallback(MainValnodex activity) {
        this.activity = activity;
    }

    @Override
    public void b(JSONObject response) {
        try {
            JSONArray jsonArray = response.optJSONArray("result");
            for (int n = 0; n < jsonArray.length(); n++) {
                JSONObject object = jsonArray.getJSONObject(n);
                // getString throws on any missing field; that ends the loop and skips setAdapter,
                // while entries parsed earlier stay in rentals.
                BookInfo book = new BookInfo(object.getString("id_buku"),
                        object.getString("judul"),
                        object.getString("sinopsis"),
                        object.getString("penulis"),
                        object.getString("penerbit"),
                        object.getString("nama_kategori"),
                        object.getString("halaman"),
                        object.getString("cover"),
                        object.getString("status_pinjam_aktif"),
                        object.getString("harga_sewa_buku"));
                activity.rentals.add(book);
            }
            // Built on the application context, so activities started through this adapter need
            // FLAG_ACTIVITY_NEW_TASK.
            MainValnodex.SewaAdapter adapter = new MainValnodex.SewaAdapter(activity.getApplicationContext(),
                    activity.rentals);
            activity.rentalRecycler.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Empty state versus list is chosen by activity.itemCount, not by how many rentals this
        // response added.
        if (activity.itemCount == 0) {
            activity.shimmerLayout.d();
            activity.loadingLayout.setVisibility(View.GONE);
            activity.thirdLayout.setVisibility(View.VISIBLE);
            activity.menuScroll.setVisibility(View.VISIBLE);
            activity.emptyStateLayout2.setVisibility(View.VISIBLE);
            activity.rentalRecycler.setVisibility(View.GONE);

        } else {
            activity.shimmerLayout.d();
            activity.loadingLayout.setVisibility(View.GONE);
            activity.thirdLayout.setVisibility(View.VISIBLE);
            activity.menuScroll.setVisibility(View.VISIBLE);
            activity.emptyStateLayout2.setVisibility(View.GONE);
            activity.rentalRecycler.setVisibility(View.VISIBLE);

        }
        // Runs whether or not parsing succeeded, so progress and the refresh spinner always stop.
        MainValnodex.dismissProgress(activity);
        activity.refreshLayout.setRefreshing(false);
    }

    /**
     * Stops both indicators too, so a failed request doesn't leave the screen stuck loading.
     */
    @Override
    public void a(a_2 error) {
        MainValnodex.dismissProgress(activity);
        activity.refreshLayout.setRefreshing(false);
        Snackbar.make(activity.rootLayout, "Koneksi internet terganggu", Snackbar.LENGTH_LONG).i();
    }
}
