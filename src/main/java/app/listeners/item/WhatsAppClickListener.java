/*
 * On click, shows DetailItem's progress dialog, then opens a wa.me link to the item's phone number
 * with a prefilled question that names the product. If the link opens, the detail screen is
 * finished.
 */
package app.listeners.item;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvoria.recyclerview.POS.DetailItem;

public class WhatsAppClickListener implements View.OnClickListener {
    private final DetailItem item;

    public WhatsAppClickListener(DetailItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.progressDialog.setMessage("Memuat Tampilan . .");
        if (!item.progressDialog.isShowing()) {
            item.progressDialog.show();
        }
        goToHtmlLink(item.phone, item.productName);
    }

    private void goToHtmlLink(String phone, String productName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://wa.me/" + phone + "?text=Apakah barang : *" + productName + "* Masih tersedia ?"));
            item.startActivity(intent);
            // finish runs only when startActivity does not throw; if no app can handle the link,
            // the exception is printed and the screen stays open with its dialog showing.
            item.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
