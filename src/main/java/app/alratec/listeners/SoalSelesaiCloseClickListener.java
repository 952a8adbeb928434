/*
 * Closes the score dialog, empties the soal table through the shared SoalSelesai.dbHelper, and
 * returns to BerandaActivity. FLAG_ACTIVITY_CLEAR_TOP brings an existing BerandaActivity to the
 * front and finishes the activities above it in the task.
 */
package app.alratec.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.alratec.SoalSelesai;

public class SoalSelesaiCloseClickListener implements View.OnClickListener {
    public final SoalSelesai soalSelesai;
    public final AlertDialog dialog;

    public SoalSelesaiCloseClickListener(SoalSelesai soalSelesai, AlertDialog dialog) {
        this.soalSelesai = soalSelesai;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        SQLiteDatabase db1 = SoalSelesai.dbHelper.getWritableDatabase();
        // This deletes every row in the table, not only the rows for this quiz.
        db1.execSQL("DELETE FROM soal");
        db1.close();
        soalSelesai.finish();
        Intent hom = new Intent(soalSelesai, BerandaActivity.class);
        hom.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        soalSelesai.startActivity(hom);
        soalSelesai.finish();
    }
}
