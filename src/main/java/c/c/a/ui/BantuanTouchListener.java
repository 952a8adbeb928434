package c.c.a.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ixvoria.recyclerview.profil.BantuanActivity;

public class BantuanTouchListener implements View.OnTouchListener
{
    public final BantuanActivity activity;

    public BantuanTouchListener(BantuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the delete icon of a non-empty field clears it and reloads the list.
        if(activity.searchInput.getText().length() > 0
                && event.getX() >= v.getWidth() - activity.searchInput.getTotalPaddingRight()) {
            activity.searchInput.setText("");
            activity.loadBantuan();
        }
        // Returning false lets the field still handle the touch.
        return false;
    }
}
