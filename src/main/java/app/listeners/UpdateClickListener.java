/*
 * Click handler for the update dialog's button that dismisses the dialog, opens the store details
 * page with ACTION_VIEW, then finishes BerandaActivity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;

/**
 * The only way out of the blocking update dialog: opens this app's store page and closes the home
 * screen.
 */
public class UpdateClickListener implements View.OnClickListener {
    public final BerandaActivity activity;
    public final AlertDialog dialog;

    public UpdateClickListener(BerandaActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the activity finishes, so it is not left attached to a window
        // that is going away.
        dialog.dismiss();
        // The page id comes from getPackageName(), so it always matches the installed package.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        activity.finish();
    }
}
