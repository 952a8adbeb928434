package app.rental.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.ixvoria.recyclerview.valnodex.transaksi.TransaksiTransfer;

import org.json.JSONObject;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

/**
 * Handles the JSON response returned after uploading a bank-transfer receipt.
 *
 * Response protocol:
 *   - "1" → receipt sent; show a success dialog that navigates back to
 *            {@link MainValnodex}.
 *   - "0" → upload failed due to a technical error; show a plain error dialog.
 * The loading dialog is dismissed afterwards in every case.
 */
public class TransferResponseHandler implements JSONObjectRequestListener {

    public final TransaksiTransfer transfer;

    public TransferResponseHandler(TransaksiTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString gives "" when "response" is absent, so absent or unknown codes show no dialog.
        // Only the loading dialog is closed.
        String status = response.optString("response");

        switch (status) {
            case "1":
                // Success: show a dialog that navigates back to the main screen
                // when the user taps Ok.
                AlertDialog.Builder builder = new AlertDialog.Builder(transfer);
                builder.setMessage("Berhasil mengirimkan bukti transfer sedang diverifikasi admin");
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent insIntent = new Intent(transfer, MainValnodex.class);
                        // CLEAR_TOP returns to an existing MainValnodex in the task and removes the
                        // screens above it. finish() then closes this screen as well.
                        insIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        transfer.startActivity(insIntent);
                        transfer.finish();
                    }
                });
                builder.show();
                break;

            case "0":
                // Technical failure: show an error dialog.
                AlertDialog.Builder builderx = new AlertDialog.Builder(transfer);
                builderx.setMessage("Peminjaman gagal terjadi kesalahan teknis");
                builderx.setCancelable(false);
                builderx.setNegativeButton("Ok", null);
                builderx.show();
                break;
        }
        // Runs after the switch for every status. The isShowing check skips a dialog that is
        // already closed.
        if (transfer.loadingDialog.isShowing()) {
            transfer.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(ANError error) {
        // A request error shows no message, only closes the loading dialog.
        if (transfer.loadingDialog.isShowing()) {
            transfer.loadingDialog.dismiss();
        }
    }
}
