/*
 * Opens the detail screen for one book when its row is clicked, starting DetailActivity from the
 * adapter's context and passing the book's id under the "id_buku" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model.BookItem;
import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class DetailClickListener implements View.OnClickListener {
    private final BerandaActivity.BukuAdapter owner;
    private final BookItem book;

    public DetailClickListener(BerandaActivity.BukuAdapter owner, BookItem book) {
        this.owner = owner;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        // The new-task flag lets startActivity succeed even when owner.context is not an Activity
        // context.
        Intent intent = new Intent(owner.context, DetailActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("id_buku", book.id);
        owner.context.startActivity(intent);
    }
}
