/*
 * Watches the search field of a BantuanActivity. Every text change calls BantuanActivity.reload,
 * and after each change a delete icon is shown at the field's right end while the field holds
 * text.
 */
package c.c.a.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvoria.recyclerview.profil.BantuanActivity;

/**
 * Each edit reloads the list once, with the changed text.
 */
public class BantuanTextWatcher implements TextWatcher
{
    public final BantuanActivity activity;

    public BantuanTextWatcher(BantuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        BantuanActivity.reload(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The right icon widens the field's right padding, which is the area BantuanTouchListener
        // treats as a tap to clear.
        if (s.length() > 0){
            activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_delete, 0);
        }else{
            activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
