/*
 * Click handler for leaving a quiz. It plays the click sound and asks for confirmation in a dialog
 * that back cannot dismiss. Choosing Tidak only closes the dialog. Choosing Ya clears the answers
 * through clearSoal and then finishes SoalActivity.
 */
package app.alratec.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixvoria.recyclerview.alratec.SoalActivity;

public class ExitSoalConfirmListener implements View.OnClickListener{
    public final SoalActivity activity;

    public ExitSoalConfirmListener(SoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clickSound.start();

        new AlertDialog.Builder(activity)
                .setMessage("Jawaban akan hilang bila anda kembali")
                .setCancelable(false).setNegativeButton("Tidak", null)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Runs before finish so the stored answers are cleared before the activity
                        // closes.
                        activity.clearSoal();
                        activity.finish();
                    }
                }).show();

    }
}
