/*
 * Click handler that ends a quiz. It plays the click sound, shows the activity's shared progress
 * dialog, and opens SoalSelesai with datastatus set to pilihan.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.SoalActivity;
import com.ixvoria.recyclerview.alratec.SoalSelesai;

public class FinishSoalListener implements View.OnClickListener {
    public final SoalActivity activity;

    public FinishSoalListener(SoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clickSound.start();
        this.activity.progressDialog.setMessage("Memuat Tampilan . .");
        // The message is updated either way, but show is called only when the dialog is not
        // already visible, for example after a repeated tap.
        if (!this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.show();
        }
        Intent intent = new Intent(this.activity, SoalSelesai.class);
        intent.putExtra("datastatus", "pilihan");
        this.activity.startActivity(intent);
    }
}
