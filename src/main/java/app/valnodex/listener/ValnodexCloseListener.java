/*
 * Click handler that finishes MainValnodex, which closes it and returns to whatever screen lies
 * below it in the back stack.
 */
package app.valnodex.listener;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainValnodex;

public class ValnodexCloseListener implements View.OnClickListener {
    public final MainValnodex activity;

    public ValnodexCloseListener(MainValnodex activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
