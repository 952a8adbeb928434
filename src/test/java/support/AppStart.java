/*
 * Prints what the first two screens show, for a run by hand: it starts the backend, builds
 * TampilanAwal, then builds the LoginActivity that screen starts, and walks each window's view
 * tree. It goes through App.next, so it fails if LoginActivity is not started within 15 s.
 */
package support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoria.recyclerview.TampilanAwal;
import com.ixvoria.recyclerview.auth.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, run only on request (its name is outside surefire's default test names):
 * starts the backend stand-in, points AppConfig at it, launches TampilanAwal under Robolectric and
 * prints what each screen shows up to the login form.
 * mvn -B -ntp -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("Backend stand-in at " + App.startBackend().url());
        // The first screen is built without an intent, as a launcher would open it.
        show(Robolectric.buildActivity(TampilanAwal.class).setup().get());
        show(App.next(LoginActivity.class));
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        show(screen.getWindow().getDecorView());
    }

    /** The text, or hint, of each visible TextView (buttons and fields included). */
    private static void show(View view) {
        // A view that is invisible or gone is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shortens class names: AppCompatTextView prints as TextView and MaterialButton as
            // Button.
            String kind = view.getClass().getSimpleName().replace("AppCompat", "").replace("Material", "");
            if (text.getText().length() > 0) {
                System.out.println("   " + kind + ": " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("   " + kind + " (hint): " + text.getHint());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
