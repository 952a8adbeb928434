/*
 * Keeps the hitam view in step with the ListAbsen bottom sheet. hitam is visible only while the
 * sheet is expanded or half expanded, and gone in the hidden, collapsed, dragging and settling
 * states.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.ListAbsen;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.smkn1sewon.indopustakaplus.R;

public class ListAbsenSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ListAbsen listAbsen;

    public ListAbsenSheetCallback(ListAbsen listAbsen) {
        this.listAbsen = listAbsen;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {}

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // States not listed here leave hitam as it is.
        switch (newState) {
            case BottomSheetBehavior.STATE_HIDDEN:
                listAbsen.findViewById(R.id.hitam).setVisibility(View.GONE);
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                listAbsen.findViewById(R.id.hitam).setVisibility(View.VISIBLE);
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                listAbsen.findViewById(R.id.hitam).setVisibility(View.GONE);
                break;
            // Dragging hides hitam, so it disappears as soon as the user starts moving the sheet,
            // even from the expanded state.
            case BottomSheetBehavior.STATE_DRAGGING:
                listAbsen.findViewById(R.id.hitam).setVisibility(View.GONE);
                break;
            case BottomSheetBehavior.STATE_SETTLING:
                listAbsen.findViewById(R.id.hitam).setVisibility(View.GONE);
                break;
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                listAbsen.findViewById(R.id.hitam).setVisibility(View.VISIBLE);
                break;
        }
    }
}
