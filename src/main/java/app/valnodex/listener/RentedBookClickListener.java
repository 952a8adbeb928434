/*
 * Click handler for a row of MainValnodex.SewaAdapter, which ValnodexResponseCallback fills from
 * activity.rentals, that opens DetailSewa for the row's book id.
 */
package app.valnodex.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;

import app.model.BookInfo;

public class RentedBookClickListener implements View.OnClickListener {
    public final MainValnodex.SewaAdapter adapter;
    public final BookInfo book;

    public RentedBookClickListener(MainValnodex.SewaAdapter adapter, BookInfo book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DetailSewa.class);
        // If adapter.context is the application context that ValnodexResponseCallback passes to
        // SewaAdapter, the launch fails without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This is the same "id_buku" key that BookItemClickListener sends to DetailActivity.
        intent.putExtra("id_buku", book.id);
        adapter.context.startActivity(intent);
    }
}
