/*
 * Click handler that passes its ProfilActivity to the static ProfilActivity.clearCache, which does
 * all of the clearing work.
 */
package c.c.a.ui;

import android.view.View;

import com.ixvoria.recyclerview.profil.ProfilActivity;

public class ProfilDialogClickListener implements View.OnClickListener
{
    public final ProfilActivity activity;

    public ProfilDialogClickListener(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProfilActivity.clearCache(activity);
    }
}
