/*
 * Leaves DetailSewa for MainValnodex when clicked. It forwards detailSewa.id_user as "id_user",
 * starts the new screen, closes the given dialog and finishes DetailSewa, so the user cannot go
 * back to it.
 */
package app.detail;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;

public class OpenHomeClickListener implements View.OnClickListener
{

	public final DetailSewa detailSewa;
	public final AlertDialog dialog;

	public OpenHomeClickListener(DetailSewa detailSewa, AlertDialog dialog)
	{
		this.detailSewa = detailSewa;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View p1)
	{

		Intent intent = new Intent(detailSewa, MainValnodex.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id_user", detailSewa.id_user);
		detailSewa.startActivity(intent);
		// The dialog is dismissed before finish(), so that its window is not still attached when
		// the activity is destroyed.
		dialog.dismiss();
		detailSewa.finish();

	}
}
