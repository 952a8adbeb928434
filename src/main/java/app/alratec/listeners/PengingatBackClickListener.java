/*
 * Finishes PengingatActivity when the attached view is clicked, acting as that screen's back
 * button.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.PengingatActivity;

public class PengingatBackClickListener implements View.OnClickListener {
    public final PengingatActivity activity;

    public PengingatBackClickListener(PengingatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
