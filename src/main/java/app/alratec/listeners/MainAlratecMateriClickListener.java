/*
 * Follows the same flow as the HalamanGuru button but targets HalamanMateri. The message is set
 * first, showProgress displays the dialog, and then the activity starts with no extras.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.HalamanMateri;
import com.ixvoria.recyclerview.alratec.MainAlratec;

public class MainAlratecMateriClickListener implements View.OnClickListener {
    public final MainAlratec mainAlratec;

    public MainAlratecMateriClickListener(MainAlratec mainAlratec) {
        this.mainAlratec = mainAlratec;
    }

    @Override
    public void onClick(View view) {
        mainAlratec.progressDialog.setMessage("Memuat Tampilan . .");
        MainAlratec.showProgress(mainAlratec);
        Intent beranda = new Intent(mainAlratec, HalamanMateri.class);
        // The progress dialog is left showing, because this handler does not dismiss it.
        mainAlratec.startActivity(beranda);
    }
}
