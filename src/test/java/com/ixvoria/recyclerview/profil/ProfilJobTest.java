/*
 * Drives the profile screen and the screens it opens, logged in as student 1001, and checks the
 * texts, the session, the started screens and the stored password. `profil()` gives every test the
 * same route in from the home. The password tests read the siswa table directly, to show whether a
 * change was saved. The help test covers searching, opening an entry and the clear icon in the
 * search field.
 */
package com.ixvoria.recyclerview.profil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.session.AppConfig;
import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.WebView;
import com.ixvoria.recyclerview.auth.LoginActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/** Job 5: the profile, password change, help, language, terms and privacy. */
@RunWith(RobolectricTestRunner.class)
public class ProfilJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    /**
     * Logs in as student 1001, taps the profile button on the home and returns the ProfilActivity
     * it starts.
     */
    private static ProfilActivity profil() {
        BerandaActivity home = App.home("1001", "siswa123");
        App.click(home, R.id.img_setting22);
        return App.next(ProfilActivity.class);
    }

    private static String password() throws Exception {
        // Reads the password column for username 1001, so a test can check that a change reached
        // the database.
        return App.query("SELECT password FROM siswa WHERE username_siswa = '1001'");
    }

    /** Fills the form (old, new, repeated), sends it and gives the message of the dialog it shows. */
    private static String send(GantiPassword form, String old, String fresh, String repeated) {
        form.oldPasswordField.setText(old);
        // The repeated field is filled before the new one, as in the match test, where each change
        // to the new field updates the match message.
        form.confirmPasswordField.setText(repeated);
        form.newPasswordField.setText(fresh);
        App.click(form, R.id.btnReset);
        return App.alert();
    }

    @Test
    public void profileShowsTheUserAndLogsOut() {
        ProfilActivity profil = profil();
        assertEquals("Ahmad Fauzi", App.text(profil, R.id.text_nama));
        assertEquals("X IPA 1", App.text(profil, R.id.text_email));
        App.click(profil, R.id.keluar);
        // Logging out sets IsLoggedIn in the user_session preferences to false, and the login
        // screen starts.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0)
                .getBoolean("IsLoggedIn", false));
        App.started(LoginActivity.class);
    }

    @Test
    public void changePasswordShowsTheMatchAndSavesTheNewOne() throws Exception {
        ProfilActivity profil = profil();
        App.click(profil, R.id.gantipassword);
        GantiPassword form = App.next(GantiPassword.class);
        form.confirmPasswordField.setText("rahasia1");
        form.newPasswordField.setText("rahasia2");
        assertEquals("Password Tidak cocok", App.text(form, R.id.pesan));
        form.newPasswordField.setText("rahasia1");
        // The match message compares the new field with the repeated one: rahasia2 against
        // rahasia1 gives the mismatch, and rahasia1 against rahasia1 gives the match.
        assertEquals("Password cocok", App.text(form, R.id.pesan));
        form.oldPasswordField.setText("siswa123");
        App.click(form, R.id.btnReset);
        AlertDialog done = App.dialog();
        assertEquals("Mengubah Password Berhasil", ((TextView) done.findViewById(R.id.text_nama)).getText().toString());
        // The dialog's button starts the home and closes the form, and the new password is then in
        // the database.
        done.findViewById(R.id.btnLogin).performClick();
        App.started(BerandaActivity.class);
        assertTrue(form.isFinishing());
        assertEquals("rahasia1", password());
    }

    @Test
    public void changePasswordRefusesBadInputAndAWrongOldPassword() throws Exception {
        ProfilActivity profil = profil();
        App.click(profil, R.id.gantipassword);
        GantiPassword form = App.next(GantiPassword.class);
        // The checks run in this order: an empty old password, a new one that is too short ("abc"
        // is 3 characters), new and repeated that differ, then a wrong old password.
        assertEquals("Masukan password lama anda", send(form, "", "rahasia1", "rahasia1"));
        assertEquals("Mohon masukan lebih dari 6 karakter", send(form, "siswa123", "abc", "abc"));
        assertEquals("Password tidak sama", send(form, "siswa123", "rahasia2", "rahasia1"));
        assertEquals("Password lama anda salah", send(form, "salah99", "rahasia1", "rahasia1"));
        // None of the refused sends changed the stored password.
        assertEquals("siswa123", password());
    }

    @Test
    public void helpListsSearchesAndOpensTheDetail() {
        ProfilActivity profil = profil();
        App.click(profil, R.id.bantuan);
        BantuanActivity help = App.next(BantuanActivity.class);
        // The whole help list holds 4 entries, and "buku" narrows it to 2.
        App.waitFor("the help list", () -> help.listView.getAdapter() != null && help.listView.getCount() == 4);
        assertEquals(View.VISIBLE, help.layoutList.getVisibility());

        help.searchInput.setText("buku");
        App.waitFor("the search", () -> help.listView.getAdapter() != null && !help.progressDialog.isShowing());
        assertEquals(2, help.listView.getCount());
        View row = help.listView.getAdapter().getView(1, null, help.listView);
        // The row view comes from the adapter because the ListView holds no laid-out children; the
        // second match opens its detail.
        help.listView.performItemClick(row, 1, 1);
        DetailBantuan detail = App.next(DetailBantuan.class);
        assertEquals("Cara mengembalikan buku", App.text(detail, R.id.judul));
        assertEquals("Buka Buku Saya lalu tekan Kembalikan pada buku yang ingin dikembalikan.", App.text(detail, R.id.isi));

        long now = SystemClock.uptimeMillis();
        help.searchInput.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("buku", help.searchInput.getText().toString());
        // A touch near the left edge keeps the text. One at width minus 1, on the clear icon,
        // empties it and reloads all 4 entries.
        help.searchInput.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, help.searchInput.getWidth() - 1, 1, 0));
        assertEquals("", help.searchInput.getText().toString());
        App.waitFor("the whole list", () -> help.listView.getAdapter() != null && !help.progressDialog.isShowing());
        assertEquals(4, help.listView.getCount());

        help.searchInput.setText("zzz");
        // A search that finds nothing shows a message that quotes the term.
        assertEquals("Bantuan \"zzz\" tidak ditemukan", App.message());
    }

    @Test
    public void languageTermsPrivacyAndAccountInfoOpenTheirScreens() {
        ProfilActivity profil = profil();
        App.click(profil, R.id.bahasa);
        App.next(BahasaActivity.class);
        App.click(profil, R.id.trems);
        WebView terms = App.next(WebView.class);
        // Terms and privacy open the same WebView screen, each loading its own page under
        // AppConfig.baseUrl.
        assertEquals(AppConfig.baseUrl + "/admin/Json_utama/term.html", shadowOf(terms.webView).getLastLoadedUrl());
        App.click(profil, R.id.privasi);
        WebView privacy = App.next(WebView.class);
        assertEquals(AppConfig.baseUrl + "/admin/Json_utama/privacy.html", shadowOf(privacy.webView).getLastLoadedUrl());
        App.click(profil, R.id.informasi);
        App.next(InformasiAkun.class);
    }
}
