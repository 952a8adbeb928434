/*
 * Click handler that ends the ListAbsen activity it was given by calling finish on it; the
 * activity reference is its only state.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.ListAbsen;

public class ListAbsenCloseClickListener implements View.OnClickListener {
    public final ListAbsen listAbsen;

    public ListAbsenCloseClickListener(ListAbsen listAbsen) {
        this.listAbsen = listAbsen;
    }

    @Override
    public void onClick(View view) {
        listAbsen.finish();
    }
}
