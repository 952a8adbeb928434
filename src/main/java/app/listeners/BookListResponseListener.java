/*
 * Parses the book-list reply into BookItem objects appended to the activity's bukuList. It then
 * binds recyclerBuku to a new BukuAdapter, shows or hides the listBuku section, and chains to the
 * shop-item request through BerandaActivity.loadBarang. Book loading and shop loading are
 * therefore sequential. loadBarang runs after a parsed list or a network error, but not after a
 * JSONException.
 */
package app.listeners;

import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.BookItem;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class BookListResponseListener implements JSONObjectRequestListener {
    public final BerandaActivity activity;

    public BookListResponseListener(BerandaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ANError anError) {
        // The shop items still load when the book list fails; their listener stops the spinner, and
        // says so when they fail too.
        BerandaActivity.loadBarang(activity);
    }

    @Override
    public void onResponse(JSONObject respon) {
        try {
            JSONArray bukuArray = respon.optJSONArray("result");

            // No "result" array counts as no books.
            for (int i = 0; bukuArray != null && i < bukuArray.length(); i++) {
                // page goes up once per parsed book, not once per request, and nothing here resets
                // it. Starting at 0, a three-book reply leaves it at 3.
                activity.page = activity.page + 1;
                JSONObject bukuObject = bukuArray.getJSONObject(i);

                // Every field uses getString, so one missing key throws JSONException. The loop
                // stops with earlier books already in bukuList, and the adapter and loadBarang
                // steps are skipped.
                BookItem buku = new BookItem(
                        bukuObject.getString("id_buku"),
                        bukuObject.getString("judul"),
                        bukuObject.getString("sinopsis"),
                        bukuObject.getString("penulis"),
                        bukuObject.getString("penerbit"),
                        bukuObject.getString("nama_kategori"),
                        bukuObject.getString("halaman"),
                        bukuObject.getString("cover"),
                        bukuObject.getString("status_file"),
                        bukuObject.getString("stok_buku"),
                        bukuObject.getString("avg_rating"),
                        bukuObject.getString("jumlah_rating"),
                        bukuObject.getString("jumlah_riwayat_peminjam")
                );

                activity.bukuList.add(buku);

            }
            // A new adapter over the same list is set on every reply, rather than notifying an
            // existing one.
            BerandaActivity.BukuAdapter bukuAdapter = new BerandaActivity.BukuAdapter(
                    activity.getApplicationContext(), activity.bukuList);
            activity.recyclerBuku.setAdapter(bukuAdapter);

            // page 0 means no book has been parsed into this activity, so the section is hidden.
            // After any earlier load with books, it stays visible even if this reply is empty.
            if (activity.page == 0) {
                activity.findViewById(R.id.listBuku).setVisibility(View.GONE);
            } else {
                activity.findViewById(R.id.listBuku).setVisibility(View.VISIBLE);
            }

            // Shop items are requested once the book list has parsed without error, or failed (onError).
            BerandaActivity.loadBarang(activity);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.swipeRefresh.setRefreshing(false);
        }
        // Reached after both the normal path and the catch, so the spinner stops even when parsing
        // fails.
        activity.swipeRefresh.setRefreshing(false);
    }
}
