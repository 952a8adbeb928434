/*
 * Performs the same dismissal as ListAbsenHideClickListener in the opposite order: the sheet is
 * set to STATE_HIDDEN first, then the hitam view is hidden.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.ListAbsen;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.smkn1sewon.indopustakaplus.R;

public class ListAbsenHideSheetClickListener implements View.OnClickListener {
    public final ListAbsen listAbsen;

    public ListAbsenHideSheetClickListener(ListAbsen listAbsen) {
        this.listAbsen = listAbsen;
    }

    @Override
    public void onClick(View view) {
        listAbsen.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        listAbsen.findViewById(R.id.hitam).setVisibility(View.GONE);
    }
}
