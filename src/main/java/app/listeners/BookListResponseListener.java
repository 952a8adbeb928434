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
            JSONArray memberArray = respon.optJSONArray("result");

            // No "result" array counts as no books.
            for (int i = 0; memberArray != null && i < memberArray.length(); i++) {
                // page grows by one per book and is never reset here, so it is the number of books
                // added so far. It stays 0 only if no book was ever added, which hides the list.
                activity.page = activity.page + 1;
                JSONObject memberObject = memberArray.getJSONObject(i);

                // getString throws on any missing field. That aborts the loop and skips loadBarang
                // below.
                BookItem newsItem = new BookItem(
                        memberObject.getString("id_buku"),
                        memberObject.getString("judul"),
                        memberObject.getString("sinopsis"),
                        memberObject.getString("penulis"),
                        memberObject.getString("penerbit"),
                        memberObject.getString("nama_kategori"),
                        memberObject.getString("halaman"),
                        memberObject.getString("cover"),
                        memberObject.getString("status_file"),
                        memberObject.getString("stok_buku"),
                        memberObject.getString("avg_rating"),
                        memberObject.getString("jumlah_rating"),
                        memberObject.getString("jumlah_riwayat_peminjam")
                );

                // Books are appended; this method never clears bukuList.
                activity.bukuList.add(newsItem);

            }
            // A new adapter is built on every response, over the whole of bukuList.
            BerandaActivity.BukuAdapter bukuAdapters = new BerandaActivity.BukuAdapter(
                    activity.getApplicationContext(), activity.bukuList);
            activity.recyclerBuku.setAdapter(bukuAdapters);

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
        activity.swipeRefresh.setRefreshing(false);
    }
}
