/*
 * Static helpers that let tests drive the app through its real screens. startBackend runs a new
 * backend and rewrites the AppConfig URLs. login, library, elearning and canteen reach a screen
 * through the taps a user makes, and the lookups (row, dialog, snackbar) wait for their data
 * before reading it. Answers arrive on network threads and are posted to the main looper, so most
 * helpers go through waitFor: it idles the looper, checks a condition and sleeps 20 ms, failing
 * after 15 s. Robolectric does not launch started activities, so next() reads the started intent
 * and builds the activity itself. All helpers share the backend field, so startBackend must run
 * first.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.function.BooleanSupplier;

import app.session.AppConfig;
import app.session.DatabaseHelper;
import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.alratec.MainAlratec;
import com.ixvoria.recyclerview.auth.LoginActivity;
import com.ixvoria.recyclerview.cymetec.CymetecActivity;
import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.smkn1sewon.indopustakaplus.R;
import backend.Backend;

/** Runs the app as a user would: the backend stand-in, AppConfig pointed at it, screens opened by their intents. */
public final class App {
    /**
     * The one running backend: sql and query read it, and each startBackend replaces it.
     */
    public static Backend backend;

    private App() {
    }

    /** Starts a fresh backend stand-in (its own seeded database) and points the app's URLs at it. */
    public static Backend startBackend() {
        // The previous backend is stopped first, so only one runs at a time.
        if (backend != null) backend.stop();
        // The QR images that the app asks of an outside chart service over https are not fetched here:
        // https goes to a closed port on this machine.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        backend = Backend.start();
        String url = backend.url();
        // Every URL is the backend's base URL with a path appended: for a base u, the catalogue is
        // u + "/katalog/".
        AppConfig.baseUrl = url;
        AppConfig.catalogUrl = url + "/katalog/";
        AppConfig.soalJsonUrl = url + "/admin/Json_Soal/";
        AppConfig.apiUrl = url + "/admin/valnodex/api/";
        AppConfig.utamaJsonUrl = url + "/admin/Json_utama/";
        return backend;
    }

    /** Changes the backend's data as another user or the admin would. */
    public static void sql(String sql) throws Exception {
        // try-with-resources closes the statement after each call; the connection from db() is not
        // closed here.
        try (Statement st = backend.db().createStatement()) {
            st.execute(sql);
        }
    }

    /** The first column of the query's first row (null when there is none), read from the backend's database. */
    public static String query(String sql) throws Exception {
        try (Statement st = backend.db().createStatement(); ResultSet r = st.executeQuery(sql)) {
            // Only column 1 of row 1 is read and further rows are ignored; getString turns a
            // number into text, so a length of 1234 comes back as "1234".
            return r.next() ? r.getString(1) : null;
        }
    }

    /** Runs the main looper until the condition holds (answers arrive from the network threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline runs from the first call; a condition that already holds returns after one
        // idle, without sleeping.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper is idled before each check, so work posted by network threads has run
            // before the condition is read.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            // The deadline is checked only after a failed check, so the condition gets one last
            // look once time is up.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        // Runs only what the main looper already holds; work still on network threads is not
        // waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due, waits until an answer from the network threads is due on the main looper, then runs it. */
    public static void answer() throws InterruptedException {
        // The first idle clears what is already due, so the loop below waits only for new work.
        idle();
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(20);
        // The loop sleeps while the main looper is empty, for up to 15 s; unlike waitFor it does
        // not fail on timeout and just runs whatever has arrived.
        idle();
    }

    /** The next activity that the app started, leaving out the system's permission requests. */
    public static Intent nextIntent() {
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] found = new Intent[1];
        waitFor("an activity to start", () -> {
            Intent i;
            // Each getNextStartedActivity call consumes an intent, so intents with no component
            // are dropped for good and a later call never sees them.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Never null here, since waitFor throws unless the lambda has set it.
        return found[0];
    }

    /** The next screen the app started must be the class; gives its intent. */
    public static Intent started(Class<?> type) {
        Intent intent = nextIntent();
        // Full class names are compared, so a wrong screen fails here with both names shown.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next activity the app started, which must be of the given class, opened as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        // started() consumes the intent, so the next call to next or started sees the activity
        // started after this one.
        return open(type, started(type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in through the login form, as a user would, and returns the home screen it opens. */
    public static BerandaActivity login(String nis, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form's public fields are set directly; the click sends the login, and next() waits
        // for BerandaActivity to start.
        login.nisField.setText(nis);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        return next(BerandaActivity.class);
    }

    /** Logs in and waits until the home request and both lists have answered. */
    public static BerandaActivity home(String user, String password) {
        BerandaActivity home = login(user, password);
        // All three must hold because the home requests answer separately: the book list has its
        // adapter, the goods list has rows and the loading dialog has closed.
        waitFor("the home lists", () -> home.recyclerBuku.getAdapter() != null
                && home.barangAdapter.getItemCount() > 0 && !home.loadingDialog.isShowing());
        return home;
    }

    /** Logs in and opens the library home from the home menu, as the student does. */
    public static MainValnodex library(String nis) {
        // Unlike elearning, this does not wait for the home lists; m1 is clicked right after
        // login.
        click(login(nis, "siswa123"), R.id.m1);
        return next(MainValnodex.class);
    }

    /** Logs in (home answered), opens the e-learning home from the home menu and waits for its three lists. */
    public static MainAlratec elearning(String nis) {
        click(home(nis, "siswa123"), R.id.m2);
        MainAlratec elearning = next(MainAlratec.class);
        // The results list may be empty, so either rows in it or the layar_hasil panel hidden
        // counts as loaded.
        waitFor("the three lists", () -> elearning.quizList.size() > 0 && elearning.taskList.size() > 0
                && (elearning.hasilList.size() > 0 || elearning.findViewById(R.id.layar_hasil).getVisibility() == View.GONE));
        return elearning;
    }

    /** Logs in and opens the canteen from the home menu, with its categories, goods and promos. */
    public static CymetecActivity canteen() {
        // Always logs in as NIS 1001.
        click(login("1001", "siswa123"), R.id.m3);
        CymetecActivity c = next(CymetecActivity.class);
        waitFor("categories, goods and promos", () -> c.categories.size() > 0 && c.items.size() > 0
                && c.findViewById(R.id.cardpromo).getVisibility() == View.VISIBLE);
        return c;
    }

    /** Rows of the local cart table (barang in katalog.db). */
    public static long cart() {
        // A new DatabaseHelper is opened on each call, and it counts rows in the app's local
        // database, not the backend's.
        return DatabaseUtils.queryNumEntries(new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), "barang");
    }

    /** Waits until the screen's loading panel (ly00) is gone. */
    public static void loaded(Activity screen) {
        // The screen must hold a view with id ly00; otherwise the check throws a
        // NullPointerException instead of waiting.
        waitFor("the list", () -> screen.findViewById(R.id.ly00).getVisibility() == View.GONE);
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        // A missing id fails here with an assertion, rather than with a NullPointerException on
        // the click.
        assertNotNull(v);
        v.performClick();
        // Idling after the click runs what the click posted, such as a dialog being shown or an
        // activity being started.
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar that the screen shows, once it shows one. */
    public static String snackbar(Activity activity) {
        // The id comes from the Material library's resources; the view exists only while a
        // snackbar is attached.
        int id = com.google.android.material.R.id.snackbar_text;
        waitFor("a snackbar", () -> activity.findViewById(id) != null);
        return text(activity, id);
    }

    public static int colour(View view, int id) {
        // Works only when the background is a plain ColorDrawable; the colour comes back as an
        // ARGB int.
        return ((ColorDrawable) view.findViewById(id).getBackground()).getColor();
    }

    /** The row at the position as the list lays it out on screen, once the list holds that many rows. */
    public static View row(RecyclerView list, int position) {
        // Waits for more rows than the position, and count is -1 before an adapter is set: row 0
        // needs at least one row.
        waitFor("row " + position, () -> count(list) > position);
        // Scrolling makes the list lay out that position, so its view holder exists even when it
        // starts off screen.
        list.scrollToPosition(position);
        waitFor("row " + position + " laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View row(Activity activity, int list, int position) {
        return row((RecyclerView) activity.findViewById(list), position);
    }

    /** Rows in the list: -1 before its first adapter. */
    public static int count(RecyclerView list) {
        // -1 tells "no adapter yet" apart from an empty list, which counts 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    public static int count(Activity activity, int list) {
        return count((RecyclerView) activity.findViewById(list));
    }

    /** Pulls to refresh: the spinner shows, as under the finger, and the listener the screen registered runs. */
    public static void refresh(SwipeRefreshLayout layout) {
        // setRefreshing(true) does not notify the listener, so the listener is read from the
        // private mListener field and called directly.
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** Types the text into the field and presses the keyboard's search key. */
    public static void search(EditText field, String text) {
        field.setText(text);
        // onEditorAction hands IME_ACTION_SEARCH to the OnEditorActionListener that the screen set
        // on the field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks the item from the popup menu shown last, as a user's tap would. */
    public static void pick(int itemId) {
        // performIdentifierAction runs the item's action as a tap would, through the popup menu's
        // listener.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
    }

    /** The latest shown alert dialog that is not a progress dialog, once there is one. */
    public static AlertDialog dialog() {
        waitFor("a dialog", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog is a subclass of AlertDialog, so without this check a loading spinner
            // would be taken for the answer.
            return d != null && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message() {
        // Waits as dialog() does, then returns the message text.
        return shadowOf(dialog()).getMessage().toString();
    }

    /** The message of the alert shown now, which is then closed with its positive button, as the user would. */
    public static String alert() {
        AlertDialog d = dialog();
        // The message is read before the press, because the press dismisses the dialog.
        String message = shadowOf(d).getMessage().toString();
        press(d, AlertDialog.BUTTON_POSITIVE);
        return message;
    }

    /** The showing dialog (platform or AppCompat) whose message is the text (waits for it). */
    public static Dialog dialog(String message) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog saying " + message, () -> {
            // Every dialog shown so far is scanned, and only one still showing counts; both dialog
            // kinds put their message in android.R.id.message.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView m = d.findViewById(android.R.id.message);
                // The whole message must match exactly; a text with extra words is not found.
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
        waitFor("a dialog with its view", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // For dialogs with their own layout, found by one of their view ids rather than by
                // a message.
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
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which)).performClick();
        // A dialog that is not a platform AlertDialog is cast to the AppCompat one, so other
        // dialog kinds throw ClassCastException; the idle then runs what the button's listener
        // posted, such as starting the next screen.
        idle();
    }
}
