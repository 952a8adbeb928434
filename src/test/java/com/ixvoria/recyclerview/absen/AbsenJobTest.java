/*
 * Covers the teacher's attendance flow. AbsenActivity lists a teacher's schedule by day tab and
 * hour, DetailAbsen starts and ends today's session for one schedule and class, and ListAbsen
 * marks each student through a bottom sheet. Every screen loads in the background, so each has a
 * settle overload that waits for its dialog and spinner, or its ly00 view, to clear before
 * anything is asserted. Database state is seeded with sql and read back with query, so the tests
 * check what the screens actually wrote.
 */
package com.ixvoria.recyclerview.absen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.App.alert;
import static support.App.colour;
import static support.App.query;
import static support.App.refresh;
import static support.App.row;
import static support.App.sql;
import static support.App.started;
import static support.App.text;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import support.App;

/** Job 23: the teacher's attendance, from the schedule to marking each student and ending the session. */
@RunWith(RobolectricTestRunner.class)
public class AbsenJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    /**
     * Logs the teacher in with the shared password, opens the m10 menu entry and waits for the
     * first schedule load.
     */
    private static AbsenActivity schedule(String teacher) {
        App.click(App.login(teacher, "guru123"), R.id.m10);
        AbsenActivity a = App.next(AbsenActivity.class);
        settle(a);
        return a;
    }

    private static void settle(AbsenActivity a) {
        // The schedule counts as loaded only once both the progress dialog is gone and ly00 is
        // hidden. Checking either one alone could pass too early.
        App.waitFor("the schedule", () -> !a.progressDialog.isShowing() && a.findViewById(R.id.ly00).getVisibility() == View.GONE);
    }

    private static DetailAbsen detail(String schedule, String kelas) {
        // Opens DetailAbsen directly with the schedule and class extras, without going through the
        // schedule list.
        DetailAbsen d = App.open(DetailAbsen.class, new Intent().putExtra("id_absen", schedule).putExtra("id_kelas", kelas));
        settle(d);
        return d;
    }

    private static void settle(DetailAbsen d) {
        App.waitFor("the session", () -> !d.swipeRefresh.isRefreshing() && !d.progressDialog.isShowing());
    }

    private static void settle(ListAbsen l) {
        App.waitFor("the students", () -> !l.swipeRefresh.isRefreshing() && !l.progressDialog.isShowing());
    }

    @Test
    public void scheduleByDayAndHourWithMoreAndRefresh() throws Exception {
        // A session for J03 today with statusabsen '2' makes the third row read as ended.
        sql("INSERT INTO absen_utama (id_jadwal, tgl_pengajaran, statusabsen) VALUES ('J03', CURRENT_DATE, '2')");
        AbsenActivity a = schedule("G001");
        // The first page holds 8 rows; the fab below appends the rest, giving 8 + 1 = 9.
        assertEquals(8, a.adapter.getItemCount());
        View first = row(a, R.id.recycler, 0), running = row(a, R.id.recycler, 1), ended = row(a, R.id.recycler, 2);
        assertEquals("ID : J01", text(first, R.id.kodedata));
        assertEquals("Matematika (X IPA 1)", text(first, R.id.tanggal));
        assertEquals("Senin", text(first, R.id.penjualan));
        assertEquals("Belum Berlangsung", text(first, R.id.statushistori));
        assertEquals(a.getColor(R.color.color1), colour(first, R.id.masuk));
        assertEquals("Sedang Berlangsung", text(running, R.id.statushistori));
        assertEquals(a.getColor(R.color.color2), colour(running, R.id.masuk));
        assertEquals("Sudah berakhir", text(ended, R.id.statushistori));
        assertEquals(a.getColor(R.color.color3), colour(ended, R.id.masuk));

        App.click(a, R.id.fab);
        settle(a);
        assertEquals(9, a.adapter.getItemCount());

        // Tab 1 filters by day, which leaves 2 rows.
        a.tabLayout.getTabAt(1).select();
        settle(a);
        assertEquals(2, a.adapter.getItemCount());
        App.click(a, R.id.tanggal);
        // Item 2 of the hour picker is "Jam Ke-2", which narrows the list to J02. The refresh that
        // follows keeps that filter, so 1 row remains.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        settle(a);
        assertEquals("Jam Ke-2", text(a, R.id.tanggal));
        assertEquals(1, a.adapter.getItemCount());
        assertEquals("J02", a.absenList.get(0).idJadwal);
        refresh(a.swipeRefresh);
        settle(a);
        assertEquals(1, a.adapter.getItemCount());

        // The row's detail button passes both its schedule id and its class id on to DetailAbsen.
        row(a, R.id.recycler, 0).findViewById(R.id.detail).performClick();
        Intent open = started(DetailAbsen.class);
        assertEquals("J02", open.getStringExtra("id_absen"));
        assertEquals("K2", open.getStringExtra("id_kelas"));
    }

    /**
     * Opens the sheet for one row, waits until it is expanded and checks it names that student. It
     * then types the note, presses the status button, and expects the sheet hidden once the save
     * settles.
     */
    private static void mark(ListAbsen l, int position, int button, String note) {
        row(l, R.id.recycler, position).findViewById(R.id.card).performClick();
        App.waitFor("the sheet", () -> l.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(l.studentList.get(position).namaSiswa, l.textNama.getText().toString());
        l.keterangan.setText(note);
        App.click(l, button);
        settle(l);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, l.bottomSheet.getState());
    }

    @Test
    public void aSessionIsStartedMarkedAndEnded() throws Exception {
        DetailAbsen d = detail("J01", "K1");
        assertEquals("Belum Berlangsung", text(d, R.id.text_status));
        assertEquals("Senin (Jam ke-1)", text(d, R.id.deskripsi));
        assertEquals("10", text(d, R.id.detail_murid));
        assertEquals(10, d.adapter.getItemCount());
        // btn_kurir toggles the student panel: the first tap shows it, the second hides it.
        App.click(d, R.id.btn_kurir);
        assertEquals(View.VISIBLE, d.findViewById(R.id.lihat_detail_siswa).getVisibility());
        App.click(d, R.id.btn_kurir);
        assertEquals(View.GONE, d.findViewById(R.id.lihat_detail_siswa).getVisibility());

        // Starting creates today's absen_utama row, and the screen keeps its id in mainAbsenId for
        // later calls.
        App.click(d, R.id.mulai_pengajaran);
        settle(d);
        assertEquals("Sedang Berlangsung", text(d, R.id.text_status));
        String session = query("SELECT id_absen_utama FROM absen_utama WHERE id_jadwal = 'J01' AND tgl_pengajaran = CURRENT_DATE");
        assertEquals(session, d.mainAbsenId);
        // Ending while students are unmarked is refused with an alert, and statusabsen stays '1'.
        App.click(d, R.id.selesaikan_laporan);
        assertEquals("Masih ada siswa yang belum absen!", alert());
        assertEquals("1", query("SELECT statusabsen FROM absen_utama WHERE id_absen_utama = " + session));

        App.click(d, R.id.melanjutkan_absen);
        ListAbsen l = App.next(ListAbsen.class);
        settle(l);
        assertEquals(10, l.adapter.getItemCount());
        int[] buttons = {R.id.btnmasuk, R.id.btnizin, R.id.btnsakit, R.id.btnalpha};
        // Math.min(i, 3) gives students 0, 1 and 2 masuk, izin and sakit, and everyone from index
        // 3 alpha. The query below shows these stored as '01', '02', '03' and '00'.
        for (int i = 0; i < 10; i++) {
            mark(l, i, buttons[Math.min(i, 3)], "catatan " + i);
        }
        // LISTAGG checks the first five students in username order: 1001 to 1005.
        assertEquals("1001 01 catatan 0,1002 02 catatan 1,1003 03 catatan 2,1004 00 catatan 3,1005 00 catatan 4",
                query("SELECT LISTAGG(username_siswa || ' ' || status_absen || ' ' || keterangan, ',') WITHIN GROUP"
                        + " (ORDER BY username_siswa) FROM absensi WHERE id_absen_utama = " + session + " AND username_siswa <= '1005'"));
        // Tab 3 shows only the one sakit student. Tab 4 shows the alpha students, 10 − 3 = 7.
        l.tabs.getTabAt(3).select();
        settle(l);
        assertEquals(1, l.adapter.getItemCount());
        assertEquals("Cahya Pratama", l.studentList.get(0).namaSiswa);
        l.tabs.getTabAt(4).select();
        settle(l);
        assertEquals(7, l.adapter.getItemCount());
        refresh(l.swipeRefresh);
        settle(l);
        assertEquals(7, l.adapter.getItemCount());

        // After the refresh, DetailAbsen counts all 10 as marked, so ending now succeeds, hides
        // its button and stores '2'.
        refresh(d.swipeRefresh);
        settle(d);
        assertEquals("10", text(d, R.id.detail_total));
        App.click(d, R.id.selesaikan_laporan);
        settle(d);
        assertEquals("Sudah Berakhir", text(d, R.id.text_status));
        assertEquals(View.GONE, d.findViewById(R.id.selesaikan_laporan).getVisibility());
        assertEquals("2", query("SELECT statusabsen FROM absen_utama WHERE id_absen_utama = " + session));
    }

    @Test
    public void theBackendsRefusalsShowTheirMessages() throws Exception {
        DetailAbsen d = detail("J01", "K1");
        // A running session for today is inserted behind the screen. Starting then uses that row,
        // and the count stays 1 instead of making a second one.
        sql("INSERT INTO absen_utama (id_jadwal, tgl_pengajaran, statusabsen) VALUES ('J01', CURRENT_DATE, '1')");
        App.click(d, R.id.mulai_pengajaran);
        settle(d);
        assertEquals("Sedang Berlangsung", text(d, R.id.text_status));
        assertEquals("1", query("SELECT COUNT(*) FROM absen_utama WHERE id_jadwal = 'J01' AND tgl_pengajaran = CURRENT_DATE"));

        App.click(d, R.id.melanjutkan_absen);
        ListAbsen l = App.next(ListAbsen.class);
        settle(l);
        // Every active K1 student is marked present straight in the database, so the end request
        // passes the unmarked check.
        sql("INSERT INTO absensi (id_absen_utama, username_siswa, status_absen, keterangan) SELECT " + d.mainAbsenId
                + ", username_siswa, '01', '' FROM siswa WHERE id_kelas = 'K1' AND status_rmv_anggota = 'N'");
        refresh(d.swipeRefresh);
        settle(d);
        // The session is then forced to ended, so the backend refuses to end it again.
        sql("UPDATE absen_utama SET statusabsen = '2' WHERE id_absen_utama = " + d.mainAbsenId);
        App.click(d, R.id.selesaikan_laporan);
        assertEquals("Gagal mengakhiri absen..", alert());

        // Marking in an ended session is refused: 1001 keeps '01' and the reloaded list still has
        // 10 rows.
        row(l, R.id.recycler, 0).findViewById(R.id.card).performClick();
        App.click(l, R.id.btnsakit);
        assertEquals("Gagal melakukan absen..", alert());
        assertEquals("01", query("SELECT status_absen FROM absensi WHERE username_siswa = '1001' AND id_absen_utama = " + d.mainAbsenId));
        settle(l);
        assertEquals(10, l.adapter.getItemCount());
        // With the backend stopped, marking fails with the weak-signal alert and the list is
        // emptied.
        App.backend.stop();
        row(l, R.id.recycler, 0).findViewById(R.id.card).performClick();
        App.click(l, R.id.btnsakit);
        assertEquals("Sinyal anda lemah", alert());
        assertEquals(0, ((RecyclerView) l.findViewById(R.id.recycler)).getChildCount());
    }

    @Test
    public void fewRowsHideMoreAnEmptyDayShowsItsPanelAndALostLinkWarns() {
        // G002 has 3 rows, fewer than a page, so the fab is made invisible.
        App.click(App.login("G002", "guru123"), R.id.m10);
        // The screen is rebuilt from the intent the menu click started, so the test holds its
        // controller and can pause and resume it.
        ActivityController<AbsenActivity> screen = Robolectric.buildActivity(AbsenActivity.class, started(AbsenActivity.class)).setup();
        AbsenActivity a = screen.get();
        settle(a);
        assertEquals(3, a.adapter.getItemCount());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.fab).getVisibility());
        // Tab 7 has no rows: ly33 is shown and ly22 hidden.
        a.tabLayout.getTabAt(7).select();
        settle(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly33).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ly22).getVisibility());
        a.tabLayout.getTabAt(0).select();
        row(a, R.id.recycler, 2);

        App.backend.stop();
        // Resuming reloads the list. With the backend stopped, this warns and clears the rows, and
        // a manual refresh warns again and stops the spinner.
        screen.pause().resume();
        assertEquals("Sinyal anda lemah..", alert());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler)).getChildCount());
        refresh(a.swipeRefresh);
        assertEquals("Sinyal anda lemah..", alert());
        assertEquals(false, a.swipeRefresh.isRefreshing());
    }
}
