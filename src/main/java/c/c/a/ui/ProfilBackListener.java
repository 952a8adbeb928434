/*
 * Click handler that finishes the ProfilActivity it holds, closing that screen and revealing the
 * activity beneath it.
 */
package c.c.a.ui;

import android.view.View;

import com.ixvoria.recyclerview.profil.ProfilActivity;

public class ProfilBackListener implements View.OnClickListener
{
    public final ProfilActivity activity;

    public ProfilBackListener(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
