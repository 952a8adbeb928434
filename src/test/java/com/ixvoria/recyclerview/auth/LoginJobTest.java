/*
 * Tests the start screen and logging in. The session is kept in the "user_session" shared
 * preferences: a successful login sets IsLoggedIn, the user name and the student's OTP code.
 * Failed logins must leave that flag unset. A session stored beforehand makes the login screen
 * skip its form and open home.
 */
package com.ixvoria.recyclerview.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.TampilanAwal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.App;

/** Jobs 1 and 2: the start screen, and logging in with NIS and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    private static SharedPreferences session() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0);
    }

    @Test
    public void startScreenOpensLoginAfterTwoSeconds() {
        TampilanAwal start = Robolectric.buildActivity(TampilanAwal.class).setup().get();
        long begin = System.currentTimeMillis();
        App.next(LoginActivity.class);
        // The check requires only that at least 1500 ms pass before LoginActivity starts, and that
        // the start screen then finishes.
        assertTrue(System.currentTimeMillis() - begin >= 1500);
        assertTrue(start.isFinishing());
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        BerandaActivity home = App.login("1001", "siswa123");
        assertTrue(session().getBoolean("IsLoggedIn", false));
        assertEquals("1001", session().getString("name", null));
        // The key "0" holds the student's kode_otp, read back from the backend for comparison.
        assertEquals(App.query("select kode_otp from siswa where username_siswa = '1001'"), session().getString("0", null));
        assertTrue(home != null);
    }

    private static String loginDialog(String nis, String password) {
        // A new LoginActivity is built for each call, so the two failure cases share no field
        // values.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.nisField.setText(nis);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        // The result is the message of the dialog that the login attempt shows.
        return App.message();
    }

    @Test
    public void wrongDataAndDeactivatedAccountsShowTheirMessages() {
        assertEquals("Data yang anda masukan salah..", loginDialog("1001", "salah"));
        assertEquals("Anda telah dinon-aktifkan", loginDialog("1011", "siswa123"));
        // Neither failed login sets the session flag.
        assertTrue(!session().getBoolean("IsLoggedIn", false));
    }

    @Test
    public void anEmptyFieldIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password is left empty; the refusal comes as a toast, and no progress dialog is
        // shown.
        login.nisField.setText("1001");
        login.loginButton.performClick();
        assertEquals("NIS dan kata sandi tidak boleh kosong", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.progressDialog.isShowing());
    }

    @Test
    public void aStoredSessionSkipsTheForm() {
        // commit() writes synchronously, so the activity built next already sees the stored
        // session.
        session().edit().putBoolean("IsLoggedIn", true).putString("name", "1001").putString("data", "0").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a session present, the login screen finishes at once and starts home.
        assertTrue(login.isFinishing());
        App.started(BerandaActivity.class);
    }
}
