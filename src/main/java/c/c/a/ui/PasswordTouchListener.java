/*
 * Runs the same trimmed password comparison whenever the view it is attached to is touched and
 * updates messageView, but only once the new-password field holds text.
 */
package c.c.a.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.ixvoria.recyclerview.profil.GantiPassword;
import com.smkn1sewon.indopustakaplus.R;

public class PasswordTouchListener implements View.OnTouchListener
{
    public final GantiPassword password;

    public PasswordTouchListener(GantiPassword password) {
        this.password = password;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the new field is empty nothing changes, so touching before typing leaves any
        // earlier message as it was.
        if (password.newPasswordField.getText().length() > 0) {
            String new_password = password.newPasswordField.getText().toString().trim(), confirm_password = password.confirmPasswordField.getText().toString().trim();

            if (new_password.equals(confirm_password)) {
                password.messageView.setText("Password cocok");
                password.messageView.setTextColor(password.getResources().getColor(R.color.colorHijau));
            } else {
                password.messageView.setText("Password Tidak cocok");
                password.messageView.setTextColor(password.getResources().getColor(R.color.colorRed));
            }
        }
        // Returning false leaves the touch unconsumed, so the view still gets its usual focus,
        // cursor and click handling.
        return false;
    }
}
