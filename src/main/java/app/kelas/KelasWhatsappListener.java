/*
 * Per-row handler that opens a wa.me chat link, built from the row's phone number, through the
 * adapter's activity.
 */
package app.kelas;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvoria.recyclerview.siswa.HalamanKelas;

/**
 * Opens a WhatsApp chat link and then closes the page.
 */
public class KelasWhatsappListener implements View.OnClickListener {

    public final HalamanKelas.KelasAdapter owner;
    public final KelasModel item;

    public KelasWhatsappListener(HalamanKelas.KelasAdapter owner, KelasModel item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
            emailIntent.setData(Uri.parse("http://wa.me/" + item.telepon_siswa + "?text=Halloo"));
            owner.kelas.startActivity(emailIntent);
            // Finishing only happens when startActivity does not throw; a caught failure is
            // printed and the page stays open.
            owner.kelas.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
