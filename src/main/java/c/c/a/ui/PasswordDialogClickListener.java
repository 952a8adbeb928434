/*
 * Button handler for a dialog on the GantiPassword screen: it dismisses the dialog, starts
 * BerandaActivity and finishes GantiPassword.
 */
package c.c.a.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.profil.GantiPassword;

public class PasswordDialogClickListener implements View.OnClickListener
{
    public final AlertDialog dialog;
    public final GantiPassword password;

    public PasswordDialogClickListener(GantiPassword password, AlertDialog dialog) {
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish() keeps the dialog from outliving its activity's window.
        dialog.dismiss();
        Intent intent = new Intent(password, BerandaActivity.class);
        // CLEAR_TOP finishes the activities above an existing BerandaActivity in the task, so Back
        // from it skips the profile screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        password.startActivity(intent);
        password.finish();
    }
}
