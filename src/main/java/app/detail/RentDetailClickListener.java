/*
 * Opens DetailSewa for the tapped book with no status check, passing item.id as "id_buku".
 * FLAG_ACTIVITY_NEW_TASK lets the start work even when holder.context is not an Activity.
 */
package app.detail;

import android.content.Intent;
import android.view.View;

import app.model.BookInfo;

import com.ixvoria.recyclerview.valnodex.buku.BukuSewaLengkap;
import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;

public class RentDetailClickListener implements View.OnClickListener
{

	public final BukuSewaLengkap.BookAdapter holder;
	public final BookInfo item;

	public RentDetailClickListener(BukuSewaLengkap.BookAdapter holder, BookInfo item)
	{
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View p1)
	{
		Intent intent = new Intent(holder.context, DetailSewa.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id_buku", item.id);
		holder.context.startActivity(intent);
	}

}
