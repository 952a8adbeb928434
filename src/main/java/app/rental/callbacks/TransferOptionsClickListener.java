package app.rental.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixvoria.recyclerview.valnodex.transaksi.TransaksiTransfer;

/**
 * OnClickListener for the options dialog in {@link TransaksiTransfer}.
 *
 * The dialog presents three options:
 *   1. "Pilih dari galeri"       → sets base64Image to "isi" and opens the
 *                                  image picker so the user can select a receipt photo.
 *   2. "Konfirmasi via Whatsapp" → opens a WhatsApp chat link containing the
 *                                  transaction code and closes the screen.
 *   3. "Batal"                   → sets base64Image to "kosong" and dismisses
 *                                  the dialog.
 *
 * The {@code options} array holds the exact string labels of each item
 * so the listener can compare them with {@code equals()}.
 */
public class TransferOptionsClickListener implements DialogInterface.OnClickListener {

    public final TransaksiTransfer transfer;
    /**
     * Must be the same array, in the same order, as the dialog items, because which is used as an
     * index into it.
     */
    public final CharSequence[] options;

    public TransferOptionsClickListener(TransaksiTransfer transfer, CharSequence[] options) {
        this.transfer = transfer;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Items are matched by label text. A dialog label that differs from these strings triggers
        // nothing.
        if (options[which].equals("Pilih dari galeri")) {
            transfer.base64Image = "isi";
            transfer.intent = new Intent();
            transfer.intent.setType("image/*");
            transfer.intent.setAction(Intent.ACTION_GET_CONTENT);
            // The picked image comes back to transfer with request code 1.
            transfer.startActivityForResult(Intent.createChooser(transfer.intent, "Pilih gambar"), 1);
        } else if (options[which].equals("Konfirmasi via Whatsapp")) {
            try {
                Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                whatsappIntent.setData(Uri.parse("http://wa.me/+620000000000?text=Halo admin, saya mau mengirim bukti transfer dengan kode pembayaran : *" + transfer.kode + "*."));
                // finish() runs only if startActivity did not throw. With no app to open the link,
                // the exception is logged and the screen stays open.
                transfer.startActivity(whatsappIntent);
                transfer.finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (options[which].equals("Batal")) {
            // User cancelled — clear the base64Image flag and dismiss the dialog.
            transfer.base64Image = "kosong";
            dialog.dismiss();
        }
    }
}
