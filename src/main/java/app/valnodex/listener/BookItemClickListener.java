/*
 * Click handler for one book row in MainValnodex.BukuAdapter: a book whose fileStatus is exactly
 * "Y" opens DetailActivity with its id, and any other value shows a notice dialog that cannot be
 * cancelled.
 */
package app.valnodex.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

import app.model.BookItem;

public class BookItemClickListener implements View.OnClickListener {
    public final MainValnodex.BukuAdapter holder;
    public final BookItem book;

    public BookItemClickListener(MainValnodex.BukuAdapter holder, BookItem book) {
        this.holder = holder;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        // Only unlocked books ("Y") open their detail page
        if (book.fileStatus.equals("Y")) {
            // The equals check is case-sensitive, so "y" or any other value takes the dialog
            // branch.
            Intent intent = new Intent(holder.context, DetailActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets holder.context start the screen even when that context
            // is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id_buku", book.id);
            holder.context.startActivity(intent);
        } else {
            // The dialog is built on holder.activity rather than holder.context because a dialog
            // needs an Activity window, and its only button closes it.
            new AlertDialog.Builder(holder.activity).setMessage("Mohon maaf buku ini masih dikunci, silahkan hubungi admin.")
                    .setCancelable(false)
                    .setNegativeButton("Mengerti", null)
                    .show();
        }
    }
}
