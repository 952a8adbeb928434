/*
 * Closes the main screen by finishing the MainActivity given at construction when the view is
 * clicked.
 */
package app.listeners.item;

import android.view.View;

import com.ixvoria.recyclerview.POS.MainActivity;

public class MainCloseListener implements View.OnClickListener {
    private final MainActivity activity;

    public MainCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
