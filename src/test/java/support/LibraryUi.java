package support;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.smkn1sewon.indopustakaplus.R;

import org.robolectric.shadows.ShadowDialog;

/** The library part's screens as a user meets them: its home, list rows, dialogs and pull-to-refresh. */
public final class LibraryUi {
    private LibraryUi() {
    }

    /** Logs in and opens the library home from the home menu, as the student does. */
    public static MainValnodex library(String nis) {
        App.click(App.login(nis, "siswa123"), R.id.m1);
        return App.next(MainValnodex.class);
    }

    /** The laid-out row at the position, once the list holds that many rows. */
    public static View row(RecyclerView list, int position) {
        App.waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        App.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The showing dialog whose message is the text (waits for it). */
    public static Dialog dialog(String message) {
        Dialog[] found = new Dialog[1];
        App.waitFor("a dialog saying " + message, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView m = d.findViewById(android.R.id.message);
                if (d.isShowing() && m != null && message.equals(m.getText().toString())) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The showing dialog that holds a view with the id (waits for it). */
    public static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        App.waitFor("a dialog with its view", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of a platform or AppCompat alert dialog. */
    public static void press(Dialog d, int which) {
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which)).performClick();
        App.idle();
    }

    /** Pulls to refresh: runs the listener the screen registered on its SwipeRefreshLayout. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first column of the query's first row (null when there is none), read from the backend's database. */
    public static String query(String sql) throws Exception {
        try (java.sql.Statement st = App.backend.db().createStatement(); java.sql.ResultSet r = st.executeQuery(sql)) {
            return r.next() ? r.getString(1) : null;
        }
    }

    /** Changes the backend's data as another user or the admin would. */
    public static void sql(String sql) throws Exception {
        try (java.sql.Statement st = App.backend.db().createStatement()) {
            st.execute(sql);
        }
    }

    /** The next screen the app started must be the class; gives its intent. */
    public static Intent started(Class<?> type) {
        Intent i = App.nextIntent();
        org.junit.Assert.assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }
}
