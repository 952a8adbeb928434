/*
 * Asks the user to confirm a loan before anything is sent. A click on the attached view opens a
 * dialog that cannot be cancelled, and only its positive button goes on to
 * DetailActivity.borrowBook.
 */
package app.detail;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class BorrowClickListener implements View.OnClickListener {

    private final DetailActivity activity;

    public BorrowClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setMessage("Apakah mau meminjam buku ini?")
                .setCancelable(false)
                .setNegativeButton("Tidak", null)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The stored activity is passed, because inside this anonymous class
                        // 'this' refers to the dialog listener.
                        DetailActivity.borrowBook(activity);
                    }
                }).show();
    }
}
