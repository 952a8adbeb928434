/*
 * Handles a tap on a book row. When the item's fileStatus is exactly "Y", it opens DetailActivity
 * for that book. For any other status it shows a non-cancelable dialog whose only button just
 * closes it, and no screen is started.
 */
package app.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.model.BookItem;

import com.ixvoria.recyclerview.valnodex.buku.BukuLengkap;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class BookOpenClickListener implements View.OnClickListener
{

	public final BukuLengkap.BookAdapter holder;
	public final BookItem item;

	public BookOpenClickListener(BukuLengkap.BookAdapter holder, BookItem item)
	{
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View p1)
	{

		// fileStatus must be non-null because equals is called on it; the match is case-sensitive,
		// so "y" or "Y " take the dialog branch.
		if (item.fileStatus.equals("Y"))
		{
			Intent intent = new Intent(holder.context, DetailActivity.class);
			// Starting an activity from a context that is not an Activity, such as an application
			// context, requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The book id is passed under the extra key "id_buku"; the started screen has to read
			// that same key.
			intent.putExtra("id_buku", item.id);
			holder.context.startActivity(intent);
		}
		else
		{
			// The dialog is built on holder.bukuLengkap instead of holder.context, because an
			// AlertDialog needs a context with a window, such as an Activity.
			new AlertDialog.Builder(holder.bukuLengkap)
				.setMessage("Mohon maaf buku ini masih dikunci, silahkan hubungi admin.")
				.setCancelable(false)
				.setNegativeButton("Mengerti", null)
				.show();
		}

	}
}
