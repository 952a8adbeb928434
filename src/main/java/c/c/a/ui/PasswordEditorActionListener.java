/*
 * Handles the keyboard's search action on a GantiPassword field. It compares the trimmed new and
 * confirm passwords and writes a green match message or a red mismatch message into messageView.
 */
package c.c.a.ui;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixvoria.recyclerview.profil.GantiPassword;
import com.smkn1sewon.indopustakaplus.R;

public class PasswordEditorActionListener implements TextView.OnEditorActionListener
{
    public final GantiPassword password;

    public PasswordEditorActionListener(GantiPassword password) {
        this.password = password;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is consumed; returning false for any other action leaves it to
        // the default handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            // Because of trimming, "abc " and "abc" count as a match; two empty fields also match.
            String new_password = password.newPasswordField.getText().toString().trim(), confirm_password = password.confirmPasswordField.getText().toString().trim();

            if(new_password.equals(confirm_password)) {
                password.messageView.setText("Password cocok");
                password.messageView.setTextColor(password.getResources().getColor(R.color.colorHijau));;
            }else{
                password.messageView.setText("Password Tidak cocok");
                password.messageView.setTextColor(password.getResources().getColor(R.color.colorRed));
            }
            return true;
        }
        return false;
    }
}
