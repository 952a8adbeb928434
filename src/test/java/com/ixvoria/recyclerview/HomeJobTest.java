/*
 * Robolectric tests of BerandaActivity, the home screen, run against a backend started through
 * App.startBackend before each test. Tests change backend rows with sql(...) and then pull to
 * refresh so the screen reloads what changed. They cover the logged-in name and role, the book and
 * goods lists and how they hide when empty, the open-work badge, the favorite toggle, and which
 * screen each menu entry starts for a student and for a teacher. They also cover the account
 * checks: a session used on another device, a deactivated account and a different app version.
 */
package com.ixvoria.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.App.alert;
import static support.App.dialog;
import static support.App.home;
import static support.App.refresh;
import static support.App.row;
import static support.App.sql;
import static support.App.started;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.session.AppConfig;

import com.ixvoria.recyclerview.absen.AbsenActivity;
import com.ixvoria.recyclerview.absen.Kehadiran;
import com.ixvoria.recyclerview.alratec.HalamanMapel;
import com.ixvoria.recyclerview.alratec.MainAlratec;
import com.ixvoria.recyclerview.alratec.guru.HalamanGuru;
import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;
import com.ixvoria.recyclerview.auth.LoginActivity;
import com.ixvoria.recyclerview.cymetec.CymetecActivity;
import com.ixvoria.recyclerview.cymetec.DetailBarang;
import com.ixvoria.recyclerview.cymetec.FavoritActivity;
import com.ixvoria.recyclerview.helper.BadgeIntentService;
import com.ixvoria.recyclerview.profil.ProfilActivity;
import com.ixvoria.recyclerview.siswa.HalamanKelas;
import com.ixvoria.recyclerview.valnodex.MainGuruValnodex;
import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.ixvoria.recyclerview.valnodex.buku.BukuLengkap;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import support.App;

/** Jobs 3 and 4: the home screen, its menus and lists, and its account checks. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    /**
     * Clicks the view and returns the class name of the next intent App.nextIntent gives, so
     * callers can compare it with a screen class.
     */
    private static String next(View clicked) {
        clicked.performClick();
        return App.nextIntent().getComponent().getClassName();
    }

    @Test
    public void homeShowsTheUserTheListsAndTheBadgeAndRefreshes() throws Exception {
        // The application shadow records started services, which is how the badge service is
        // observed.
        var app = shadowOf(RuntimeEnvironment.getApplication());
        BerandaActivity home = home("1001", "siswa123");
        assertEquals("Ahmad Fauzi", App.text(home, R.id.text_nama));
        assertEquals("Anda login sebagai Siswa", App.text(home, R.id.text_kelas));
        // The expected counts of 5 books and 8 goods follow the rows the backend holds for this
        // student.
        assertEquals(5, home.recyclerBuku.getAdapter().getItemCount());
        assertEquals(8, home.barangAdapter.getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.listBuku).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.listbarang).getVisibility());
        // Open quizzes KS01, KS03 and tasks TG01, TG02 of class K1.
        App.waitFor("the badge", () -> app.peekNextStartedService() != null);
        // The service is taken only after the wait finds it. Its count of 4 is the two quizzes
        // plus the two tasks, and agenda2 shows the same number.
        Intent badge = app.getNextStartedService();
        assertEquals(BadgeIntentService.class.getName(), badge.getComponent().getClassName());
        assertEquals(4, badge.getIntExtra("badgeCount", -1));
        assertEquals("4", App.text(home, R.id.agenda2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.agenda2).getVisibility());

        // The name changes on the backend only. The wait also requires the book list to be back at
        // 5 and not 10, which shows the refresh replaces the list instead of appending to it.
        sql("UPDATE siswa SET nama_siswa = 'Ahmad F.' WHERE username_siswa = '1001'");
        refresh(home.swipeRefresh);
        App.waitFor("the new name and books", () -> App.text(home, R.id.text_nama).equals("Ahmad F.")
                && home.bukuList.size() == 5);

        // cv_model is the clickable card of the first book row, and the DetailActivity it starts
        // carries that book's id as id_buku.
        row(home.recyclerBuku, 0).findViewById(R.id.cv_model).performClick();
        assertEquals(home.bukuList.get(0).id, started(DetailActivity.class).getStringExtra("id_buku"));

        RecyclerView goodsList = home.findViewById(R.id.recycler);
        var goods = (BerandaActivity.BarangAdapter.BarangViewHolder) goodsList.getChildViewHolder(row(goodsList, 0));
        // The goods title is the item's label followed by " KM".
        assertEquals(home.listBarang.get(0).label + " KM", goods.textJudul.getText().toString());
        goods.textJudul.performClick();
        assertEquals(home.listBarang.get(0).code, started(DetailBarang.class).getStringExtra("idkategori"));

        // The first tap adds the item and the barang counter shows 1. The second tap removes it,
        // and the counter is hidden with GONE instead of showing 0.
        goods.imageSukai.performClick();
        assertEquals("Berhasil ditambah ke favorit", ShadowToast.getTextOfLatestToast());
        assertEquals("1", App.text(home, R.id.barang));
        goods.imageSukai.performClick();
        assertEquals("Berhasil menghapus barang favorit", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.barang).getVisibility());
    }

    @Test
    public void emptyListsHideTheirRows() throws Exception {
        BerandaActivity home = home("1001", "siswa123");
        // After this update no book reaches the home list (count 0 below), and with barang emptied
        // as well both lists are empty.
        sql("UPDATE buku SET jenis = 'F'");
        sql("DELETE FROM barang");
        refresh(home.swipeRefresh);
        // Empty lists hide their whole rows with GONE instead of showing an empty list.
        App.waitFor("both rows hidden", () -> home.findViewById(R.id.listBuku).getVisibility() == View.GONE
                && home.findViewById(R.id.listbarang).getVisibility() == View.GONE);
        assertEquals(0, home.recyclerBuku.getAdapter().getItemCount());
        assertEquals(0, home.barangAdapter.getItemCount());
    }

    @Test
    public void theGoodsLoadWhenTheBookListFailsAndSaySoWhenTheyFailToo() {
        // Port 9 on the local host refuses the connection, so requests to apiUrl fail. catalogUrl
        // still points at the backend, so the goods load anyway, which the wait below shows.
        AppConfig.apiUrl = "http://127.0.0.1:9/";
        BerandaActivity home = App.login("1001", "siswa123");
        App.waitFor("the goods", () -> home.barangAdapter.getItemCount() == 8);
        // Now the goods address fails too, so the refresh must show the connection snackbar and
        // stop the spinner.
        AppConfig.catalogUrl = AppConfig.apiUrl;
        refresh(home.swipeRefresh);
        assertEquals("Koneksi internet terganggu", App.snackbar(home));
        assertFalse(home.swipeRefresh.isRefreshing());
    }

    @Test
    public void studentMenuOpensItsScreens() {
        BerandaActivity home = home("1001", "siswa123");
        // For a student, m5 and laporan are INVISIBLE and keep their space, while m10 is GONE. The
        // teacher test shows that these three open teacher screens.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.m5).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.laporan).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.m10).getVisibility());
        assertEquals(MainValnodex.class.getName(), next(home.findViewById(R.id.m1)));
        assertEquals(MainAlratec.class.getName(), next(home.findViewById(R.id.m2)));
        assertEquals(CymetecActivity.class.getName(), next(home.findViewById(R.id.m3)));
        // WebView is not imported, so the name resolves to the class of that name in this package
        // and not to android.webkit.WebView.
        assertEquals(WebView.class.getName(), next(home.findViewById(R.id.m4)));
        assertEquals(Kehadiran.class.getName(), next(home.findViewById(R.id.m7)));
        assertEquals(HalamanMapel.class.getName(), next(home.findViewById(R.id.img_setting2)));
        assertEquals(FavoritActivity.class.getName(), next(home.findViewById(R.id.img_setting)));
        assertEquals(ProfilActivity.class.getName(), next(home.findViewById(R.id.img_setting22)));
        assertEquals(BukuLengkap.class.getName(), next(home.findViewById(R.id.katalogbuku)));
    }

    @Test
    public void teacherMenuOpensItsScreensAndHasNoBadge() {
        // jumlahTugas is static and keeps its value from earlier tests. Clearing it makes the wait
        // below see this teacher's value and not a leftover "0".
        BerandaActivity.jumlahTugas = null;
        BerandaActivity home = home("G001", "guru123");
        assertEquals("Budi Santoso", App.text(home, R.id.text_nama));
        assertEquals("Anda login sebagai Guru", App.text(home, R.id.text_kelas));
        assertEquals(View.GONE, home.findViewById(R.id.m7).getVisibility());
        App.waitFor("the task count", () -> BerandaActivity.jumlahTugas != null && BerandaActivity.jumlahTugas.equals("0"));
        // With a task count of "0", agenda2 stays GONE and no badge service is started at all.
        assertEquals(View.GONE, home.findViewById(R.id.agenda2).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        assertEquals(MainGuruValnodex.class.getName(), next(home.findViewById(R.id.m1)));
        // For a teacher, m2 opens the teacher's own detail page and passes the login id G001 as
        // id_guru.
        home.findViewById(R.id.m2).performClick();
        assertEquals("G001", started(HalamanGuruDetail.class).getStringExtra("id_guru"));
        assertEquals(HalamanGuru.class.getName(), next(home.findViewById(R.id.m5)));
        assertEquals(HalamanKelas.class.getName(), next(home.findViewById(R.id.m6)));
        assertEquals(LaporanGuru.class.getName(), next(home.findViewById(R.id.laporan)));
        assertEquals(AbsenActivity.class.getName(), next(home.findViewById(R.id.m10)));
    }

    /**
     * Reads the session flag directly from the user_session preferences, where mode 0 is
     * MODE_PRIVATE. A missing flag counts as logged out.
     */
    private static boolean loggedOut() {
        return !RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0)
                .getBoolean("IsLoggedIn", false);
    }

    @Test
    public void anotherLoginWipesTheDataAndLogsOut() throws Exception {
        BerandaActivity home = home("1001", "siswa123");
        // A file in the app's files directory shows whether logout removes stored files as well as
        // the session.
        File kept = new File(home.getFilesDir(), "kept.txt");
        assertTrue(kept.createNewFile());
        // Changing kode_otp on the backend is what the refresh reads as a login on another device.
        // It leads to the alert, the cleared session, the deleted file and LoginActivity.
        sql("UPDATE siswa SET kode_otp = '1' WHERE username_siswa = '1001'");
        refresh(home.swipeRefresh);
        assertEquals("Akun anda sedang dipakai diperangkat lain", alert());
        assertTrue(loggedOut());
        assertFalse(kept.exists());
        started(LoginActivity.class);
    }

    @Test
    public void aDeactivatedAccountLogsOut() throws Exception {
        BerandaActivity home = home("1001", "siswa123");
        // With status_rmv_anggota set to 'Y', the refresh ends the session with a toast and
        // LoginActivity, not with a dialog.
        sql("UPDATE siswa SET status_rmv_anggota = 'Y' WHERE username_siswa = '1001'");
        refresh(home.swipeRefresh);
        started(LoginActivity.class);
        assertEquals("Anda sedang dinon-aktifkan admin", ShadowToast.getTextOfLatestToast());
        assertTrue(loggedOut());
    }

    @Test
    public void anotherVersionAsksForTheUpdate() throws Exception {
        // A versi different from the app's own makes login show the update dialog, which cannot be
        // cancelled.
        sql("UPDATE sekolah SET versi = '3.5'");
        BerandaActivity home = App.login("1001", "siswa123");
        AlertDialog dialog = dialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // The update button closes the dialog, opens the Play Store page for this package name and
        // finishes the home screen.
        dialog.findViewById(R.id.update).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        assertTrue(home.isFinishing());
    }
}
