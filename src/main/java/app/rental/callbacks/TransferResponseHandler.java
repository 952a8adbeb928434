package app.rental.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertController;

import b.b.k.g_2;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.ixvoria.recyclerview.valnodex.transaksi.TransaksiTransfer;

import org.json.JSONObject;

/**
 * Handles the JSON response returned after uploading a bank-transfer receipt.
 *
 * Response protocol:
 *   - "1" → receipt sent; show a success dialog that navigates back to
 *            {@link MainValnodex}.
 *   - "0" → upload failed due to a technical error; show a plain error dialog.
 * The loading dialog is dismissed afterwards in every case.
 */
public class TransferResponseHandler implements c.b.e.f_2 {

    public final TransaksiTransfer transfer;

    public TransferResponseHandler(TransaksiTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public void b(JSONObject response) {
        // optString gives "" when "response" is absent, so absent or unknown codes show no dialog.
        // Only the loading dialog is closed.
        String status = response.optString("response");

        switch (status) {
            case "1":
                // Success: show a dialog that navigates back to the main screen
                // when the user taps Ok.
                g_2.a_2 builder = new g_2.a_2(transfer);
                AlertController.b_2 params = builder.a;
                params.h = "Berhasil mengirimkan bukti transfer sedang diverifikasi admin";
                params.m = false;
                params.i = "Ok";
                params.j = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent insIntent = new Intent(transfer, MainValnodex.class);
                        // CLEAR_TOP returns to an existing MainValnodex in the task and removes the
                        // screens above it. finish() then closes this screen as well.
                        insIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        transfer.startActivity(insIntent);
                        transfer.finish();
                    }
                };
                builder.b();
                break;

            case "0":
                // Technical failure: show an error dialog.
                g_2.a_2 builderx = new g_2.a_2(transfer);
                AlertController.b_2 paramsx = builderx.a;
                paramsx.h = "Peminjaman gagal terjadi kesalahan teknis";
                paramsx.m = false;
                paramsx.k = "Ok";
                paramsx.l = null;
                builderx.b();
                break;
        }
        // Runs after the switch for every status. The isShowing check skips a dialog that is
        // already closed.
        if (transfer.loadingDialog.isShowing()) {
            transfer.loadingDialog.dismiss();
        }
    }

    @Override
    public void a(c.b.c.a_2 error) {
        // A request error shows no message, only closes the loading dialog.
        if (transfer.loadingDialog.isShowing()) {
            transfer.loadingDialog.dismiss();
        }
    }
}
