/*
 * Dismisses the ListAbsen bottom sheet on click by hiding the hitam view and setting the sheet to
 * STATE_HIDDEN.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.ListAbsen;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.smkn1sewon.indopustakaplus.R;

public class ListAbsenHideClickListener implements View.OnClickListener {
    public final ListAbsen listAbsen;

    public ListAbsenHideClickListener(ListAbsen listAbsen) {
        this.listAbsen = listAbsen;
    }

    @Override
    public void onClick(View v) {
        // hitam is hidden here directly, and ListAbsenSheetCallback also hides it once the sheet
        // reports STATE_HIDDEN.
        listAbsen.findViewById(R.id.hitam).setVisibility(View.GONE);
        listAbsen.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
