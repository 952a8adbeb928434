/*
 * Click handler that finishes the BantuanActivity it holds, revealing whatever activity lies
 * beneath it in the back stack.
 */
package c.c.a.ui;

import android.view.View;

import com.ixvoria.recyclerview.profil.BantuanActivity;

public class BantuanBackListener implements View.OnClickListener
{
    public final BantuanActivity activity;

    public BantuanBackListener(BantuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
