/*
 * Click handler on MainAlratec that sets the shared progress dialog's message, shows it through
 * MainAlratec.showProgress, and then opens RaporActivity.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.MainAlratec;
import com.ixvoria.recyclerview.alratec.RaporActivity;

public class OpenRaporListener implements View.OnClickListener{
    public final MainAlratec alratec;

    public OpenRaporListener(MainAlratec mainAlratec) { alratec = mainAlratec; }

    @Override
    public void onClick(View view) {
        // Set before showProgress so the dialog opens with this text rather than text left from an
        // earlier use.
        alratec.progressDialog.setMessage("Memuat Tampilan . .");
        MainAlratec.showProgress(alratec);
        Intent intent = new Intent(alratec, RaporActivity.class);
        alratec.startActivity(intent);
    }
}
