/*
 * Opens HalamanMapel in its all-categories state after setting the message and showing the
 * progress dialog.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMapel;
import com.ixvoria.recyclerview.alratec.MainAlratec;

public class MainAlratecSemuaClickListener implements View.OnClickListener {
    public final MainAlratec mainAlratec;

    public MainAlratecSemuaClickListener(MainAlratec mainAlratec) {
        this.mainAlratec = mainAlratec;
    }

    @Override
    public void onClick(View view) {
        mainAlratec.progressDialog.setMessage("Memuat Tampilan . .");
        MainAlratec.showProgress(mainAlratec);
        Intent i = new Intent(mainAlratec, HalamanMapel.class);
        // These extras match the values the category picker assigns for its "SEMUA" row: id
        // "semua" and name "Semua Kategori".
        i.putExtra("id", "semua");
        i.putExtra("nama_kategori", "Semua Kategori");
        mainAlratec.startActivity(i);
    }
}
