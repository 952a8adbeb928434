/*
 * Leaves the detail screen for BukuSaya. On click it starts that activity with activity.userName
 * under "id_user", dismisses the dialog it was given, and finishes the DetailActivity.
 */
package app.detail;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixvoria.recyclerview.valnodex.buku.BukuSaya;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class OpenMyBooksListener implements View.OnClickListener {
    private final DetailActivity activity;
    private final AlertDialog dialog;

    public OpenMyBooksListener(DetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BukuSaya.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id_user", activity.userName);
        activity.startActivity(intent);
        // The dialog is dismissed before finish() so it is not left showing over a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
