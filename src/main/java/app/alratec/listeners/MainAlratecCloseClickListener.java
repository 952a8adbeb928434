/*
 * Click handler that finishes the MainAlratec activity it holds, which removes it from the back
 * stack.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.MainAlratec;

public class MainAlratecCloseClickListener implements View.OnClickListener {
    public final MainAlratec mainAlratec;

    public MainAlratecCloseClickListener(MainAlratec mainAlratec) {
        this.mainAlratec = mainAlratec;
    }

    @Override
    public void onClick(View view) {
        mainAlratec.finish();
    }
}
