package com.ixvoria.recyclerview.valnodex;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;

import support.LibraryUi;

/** Helpers of the catalog tests (support.LibraryUi has the shared ones): menus, search, refresh. */
public final class Ui {
    private Ui() {
    }

    /** Rows in the list: -1 before its first adapter. */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Picks the item from the popup menu shown last, as a user's tap would. */
    public static void pick(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** Types the text into the field and presses the keyboard's search key. */
    public static void search(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Pulls to refresh, the spinner showing as it does under the finger. */
    public static void refresh(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        LibraryUi.pull(layout);
    }
}
