/*
 * Checks the attendance history screen of student 1001, Kehadiran: row labels and colours, the fab
 * that loads more, the date filter, refresh, the empty panel and the lost-link warning. setUp adds
 * ten ended sessions with a record each, so the history runs past one page. settle waits until the
 * dialog is gone and ly00 is hidden, and pick drives the DatePickerDialog, then waits for the
 * filtered load.
 */
package com.ixvoria.recyclerview.absen;

import static org.junit.Assert.assertEquals;
import static support.App.alert;
import static support.App.colour;
import static support.App.refresh;
import static support.App.row;
import static support.App.sql;
import static support.App.text;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import support.App;

/** Job 24: the student's attendance history. */
@RunWith(RobolectricTestRunner.class)
public class KehadiranJobTest {

    @Before
    public void setUp() throws Exception {
        App.startBackend();
        // Ten more ended sessions of student 1001, 10 to 19 days ago, marked alpha and sick in turn.
        sql("INSERT INTO absen_utama (id_jadwal, tgl_pengajaran, statusabsen)"
                + " SELECT 'J05', DATEADD('DAY', -10 - X, CURRENT_DATE), '2' FROM SYSTEM_RANGE(0, 9)");
        // The status follows the session id's parity: even ids get '00' and odd ids '03'. Only
        // sessions with an id above 3 get a record.
        sql("INSERT INTO absensi (id_absen_utama, username_siswa, status_absen, keterangan)"
                + " SELECT id_absen_utama, '1001', CASEWHEN(MOD(id_absen_utama, 2) = 0, '00', '03'), ''"
                + " FROM absen_utama WHERE id_absen_utama > 3");
    }

    private static Kehadiran history() {
        App.click(App.login("1001", "siswa123"), R.id.m7);
        Kehadiran k = App.next(Kehadiran.class);
        settle(k);
        return k;
    }

    private static void settle(Kehadiran k) {
        App.waitFor("the history", () -> !k.progressDialog.isShowing() && k.findViewById(R.id.ly00).getVisibility() == View.GONE);
    }

    private static void pick(Kehadiran k, LocalDate day) {
        App.click(k, R.id.filter_tanggal);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so the month value is reduced by 1.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(k);
    }

    @Test
    public void historyWithStatusColoursMoreDateFilterAndRefresh() {
        Kehadiran k = history();
        // The first page holds 8 rows; the fab below loads the rest, 8 + 4 = 12.
        assertEquals(8, k.adapter.getItemCount());
        // The first four rows come in the order izin, masuk, alpha, sakit, each with its own
        // colour.
        String[] labels = {"IZIN", "MASUK", "ALPHA", "SAKIT"};
        int[] colours = {R.color.color3, R.color.color2, R.color.color1, R.color.color4};
        for (int i = 0; i < 4; i++) {
            View r = row(k, R.id.recycler, i);
            assertEquals(labels[i], text(r, R.id.statushistori));
            assertEquals(k.getColor(colours[i]), colour(r, R.id.masuk));
        }
        View first = row(k, R.id.recycler, 0);
        assertEquals("ID : J03", text(first, R.id.kodedata));
        assertEquals("Selasa", text(first, R.id.penjualan));
        assertEquals("Jam Ke1", text(first, R.id.berat));
        assertEquals(View.VISIBLE, k.findViewById(R.id.fab).getVisibility());

        App.click(k, R.id.fab);
        settle(k);
        assertEquals(12, k.adapter.getItemCount());
        assertEquals("J03", k.absenList.get(0).code);

        // Six days back there is exactly one record, with note '02'. While a date is picked, the
        // fab is hidden.
        LocalDate day = LocalDate.now().minusDays(6);
        pick(k, day);
        // The heading shows day, month and year without zero padding.
        assertEquals("Tanggal : " + day.getDayOfMonth() + "-" + day.getMonthValue() + "-" + day.getYear(), text(k, R.id.text_tanggal));
        assertEquals(1, k.adapter.getItemCount());
        assertEquals("02", k.absenList.get(0).note);
        assertEquals(View.INVISIBLE, k.findViewById(R.id.fab).getVisibility());
        // A refresh keeps the picked date, so the single row stays.
        refresh(k.swipeRefresh);
        settle(k);
        assertEquals(1, k.adapter.getItemCount());
    }

    @Test
    public void aDayWithoutRecordsShowsTheEmptyPanelAndALostLinkWarns() {
        Kehadiran k = history();
        // Today has no records, so the empty panel ly33 replaces ly22.
        pick(k, LocalDate.now());
        assertEquals(View.VISIBLE, k.findViewById(R.id.ly33).getVisibility());
        assertEquals(View.GONE, k.findViewById(R.id.ly22).getVisibility());

        App.backend.stop();
        // With the backend stopped, the refresh warns and turns its spinner off instead of leaving
        // it running.
        refresh(k.swipeRefresh);
        assertEquals("Sinyal anda lemah..", alert());
        assertEquals(false, k.swipeRefresh.isRefreshing());
    }
}
