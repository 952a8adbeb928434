/*
 * Moves from DetailSewa to TransaksiSewa on click. It passes detailSewa.id_user under "id_user",
 * starts that screen, then dismisses the dialog it was built with and finishes DetailSewa. Both
 * the dialog and the activity are supplied at construction and must belong together.
 */
package app.detail;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;
import com.ixvoria.recyclerview.valnodex.transaksi.TransaksiSewa;

public class OpenTransactionClickListener implements View.OnClickListener
{

	public final DetailSewa detailSewa;
	public final AlertDialog dialog;

	public OpenTransactionClickListener(DetailSewa detailSewa, AlertDialog dialog)
	{
		this.detailSewa = detailSewa;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View p1)
	{

		Intent intent = new Intent(detailSewa, TransaksiSewa.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id_user", detailSewa.id_user);
		detailSewa.startActivity(intent);
		// The dialog is closed before the activity finishes, which avoids a leaked dialog window
		// when DetailSewa is torn down.
		dialog.dismiss();
		detailSewa.finish();

	}
}
