/*
 * Click handler for a row of MainGuruValnodex.BookAdapter that opens the Baca screen for the row's
 * BorrowInfo and hands over its pdfUrl.
 */
package app.valnodex.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainGuruValnodex;
import com.ixvoria.recyclerview.valnodex.buku.Baca;

import app.model.BorrowInfo;

public class OpenReadBookListener implements View.OnClickListener {
    public final MainGuruValnodex.BookAdapter adapter;
    public final BorrowInfo book;

    public OpenReadBookListener(MainGuruValnodex.BookAdapter adapter, BorrowInfo book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, Baca.class);
        // FLAG_ACTIVITY_NEW_TASK lets adapter.context start the screen even when it is not an
        // Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "PATH" key must match the name under which Baca reads this extra.
        intent.putExtra("PATH", book.pdfUrl);
        adapter.context.startActivity(intent);
    }
}
