/*
 * Re-checks after every edit whether the trimmed new and confirm passwords are equal, then sets
 * the message text and its color to match. The message therefore follows typing in whichever field
 * this watcher is attached to.
 */
package c.c.a.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixvoria.recyclerview.profil.GantiPassword;
import com.smkn1sewon.indopustakaplus.R;

public class PasswordTextWatcher implements TextWatcher
{
    public final GantiPassword password;

    public PasswordTextWatcher(GantiPassword password) {
        this.password = password;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read again instead of using s, so the result is the same whichever field
        // fired the event.
        String new_password = password.newPasswordField.getText().toString().trim(), confirm_password = password.confirmPasswordField.getText().toString().trim();

        // The comparison is case-sensitive: "Abc" against "abc" shows the red message.
        if(new_password.equals(confirm_password)) {
            password.messageView.setText("Password cocok");
            password.messageView.setTextColor(password.getResources().getColor(R.color.colorHijau));
        }else{
            password.messageView.setText("Password Tidak cocok");
            password.messageView.setTextColor(password.getResources().getColor(R.color.colorRed));
        }
    }
}
