/*
 * Sets the shared progress message and shows the dialog through MainAlratec.showProgress before
 * starting HalamanGuru, so the message is in place when the dialog appears.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.MainAlratec;
import com.ixvoria.recyclerview.alratec.guru.HalamanGuru;

public class MainAlratecGuruClickListener implements View.OnClickListener {
    public final MainAlratec mainAlratec;

    public MainAlratecGuruClickListener(MainAlratec mainAlratec) {
        this.mainAlratec = mainAlratec;
    }

    @Override
    public void onClick(View view) {
        mainAlratec.progressDialog.setMessage("Memuat Tampilan . .");
        MainAlratec.showProgress(mainAlratec);
        // No extras are attached to this Intent.
        Intent beranda = new Intent(mainAlratec, HalamanGuru.class);
        mainAlratec.startActivity(beranda);
    }
}
