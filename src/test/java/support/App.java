package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.session.AppConfig;
import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.auth.LoginActivity;
import backend.Backend;

/** Runs the app as a user would: the backend stand-in, AppConfig pointed at it, screens opened by their intents. */
public final class App {
    public static Backend backend;

    private App() {
    }

    /** Starts a fresh backend stand-in (its own seeded database) and points the app's URLs at it. */
    public static Backend startBackend() {
        if (backend != null) backend.stop();
        backend = Backend.start();
        String url = backend.url();
        AppConfig.baseUrl = url;
        AppConfig.catalogUrl = url + "/katalog/";
        AppConfig.soalJsonUrl = url + "/admin/Json_Soal/";
        AppConfig.apiUrl = url + "/admin/valnodex/api/";
        AppConfig.utamaJsonUrl = url + "/admin/Json_utama/";
        return backend;
    }

    /** Runs the main looper until the condition holds (answers arrive from the network threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that the app started, leaving out the system's permission requests. */
    public static Intent nextIntent() {
        Intent[] found = new Intent[1];
        waitFor("an activity to start", () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The next activity the app started, which must be of the given class, opened as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in through the login form, as a user would, and returns the home screen it opens. */
    public static BerandaActivity login(String nis, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.nisField.setText(nis);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        return next(BerandaActivity.class);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull(v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
