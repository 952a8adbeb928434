/*
 * Tests the report card and the reminders list against a local backend. loaded() treats a closed
 * progress dialog as the end of a load, so it works the same for full, empty and failed results.
 * Every tab change, page tap or search is followed by loaded() before anything is checked. The
 * first test seeds extra grades so that one tab spans two pages. The reminders test marks a quiz
 * on the e-learning home and then opens and removes it from PengingatActivity.
 */
package com.ixvoria.recyclerview.alratec;

import static org.junit.Assert.assertEquals;
import static support.App.message;
import static support.App.row;
import static support.App.sql;
import static support.App.started;
import static support.App.text;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** Job 20: the report card (RaporActivity) and the reminders (PengingatActivity). */
@RunWith(RobolectricTestRunner.class)
public class RaporJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    static void loaded(RaporActivity rapor) {
        // Waiting on the dialog rather than on a row count also covers loads that return nothing
        // or fail.
        App.waitFor("the rows", () -> !rapor.progressDialog.isShowing());
    }

    static int visibility(RaporActivity rapor, int id) {
        return rapor.findViewById(id).getVisibility();
    }

    @Test
    public void tabsPagesAndSearch() throws Exception {
        // Adds a 'Semester 2' grade for every subject and a 'Semester 3' grade for M1 and M2 only,
        // all for student 1001. This gives the third tab ten rows, shown later as eight and two.
        sql("INSERT INTO nilai (username_siswa, id_mapel, semester, nilai, predikat, tanggal)"
                + " SELECT '1001', id_mapel, 'Semester 2', 80, 'B', CURRENT_DATE FROM mapel UNION ALL"
                + " SELECT '1001', id_mapel, 'Semester 3', 75, 'B', CURRENT_DATE FROM mapel WHERE id_mapel IN ('M1', 'M2')");
        App.click(App.elearning("1001"), R.id.lihatlaporan);
        RaporActivity rapor = App.next(RaporActivity.class);
        RecyclerView list = rapor.findViewById(R.id.recycler);
        loaded(rapor);
        // The first tab holds a single row: a quiz graded 50 and marked "Belum tuntas".
        assertEquals(1, rapor.items.size());
        assertEquals("Kuis Teks Laporan", text(row(list, 0), R.id.text_id_peminjaman));
        assertEquals("Bahasa Indonesia", text(row(list, 0), R.id.text_kategori2));
        assertEquals("Belum tuntas", text(row(list, 0), R.id.text_statuspengiriman2));
        assertEquals("50", text(row(list, 0), R.id.text_tgl_selesai));

        // Each tab change triggers a new load, hence the wait before the row is read.
        rapor.tabLayout.getTabAt(1).select();
        loaded(rapor);
        assertEquals("Laporan Praktikum", text(row(list, 0), R.id.text_id_peminjaman));
        assertEquals("Tuntas", text(row(list, 0), R.id.text_statuspengiriman2));

        rapor.tabLayout.getTabAt(2).select();
        loaded(rapor);
        assertEquals(8, rapor.items.size());
        assertEquals(View.VISIBLE, visibility(rapor, R.id.fab));
        // On the first page, fab (next) shows and fab2 (previous) hides; on the last page the two
        // swap, as checked just below.
        assertEquals(View.INVISIBLE, visibility(rapor, R.id.fab2));
        App.click(rapor, R.id.fab);
        loaded(rapor);
        assertEquals(2, rapor.items.size());
        assertEquals(View.INVISIBLE, visibility(rapor, R.id.fab));
        assertEquals(View.VISIBLE, visibility(rapor, R.id.fab2));
        // fab2 goes back to the eight-row first page.
        App.click(rapor, R.id.fab2);
        loaded(rapor);
        assertEquals(8, rapor.items.size());
        // The test moves to page two again so the search below starts from a later page.
        App.click(rapor, R.id.fab);
        loaded(rapor);

        // the search starts from the first page
        App.click(rapor, R.id.img_setting);
        assertEquals(View.VISIBLE, rapor.searchCard.getVisibility());
        rapor.searchField.setText("fisika");
        App.click(rapor, R.id.carikuy);
        loaded(rapor);
        // "fisika" gives two rows headed by Fisika, counted from the first page and not from the
        // page left open.
        assertEquals(2, rapor.items.size());
        assertEquals("Fisika", text(row(list, 0), R.id.text_id_peminjaman));
    }

    @Test
    public void nothingFoundAndAFailedRefresh() {
        // The m1 entry opens the same report screen as lihatlaporan.
        App.click(App.elearning("1001"), R.id.m1);
        RaporActivity rapor = App.next(RaporActivity.class);
        loaded(rapor);
        rapor.searchField.setText("tidak ada");
        App.click(rapor, R.id.carikuy);
        loaded(rapor);
        assertEquals(0, rapor.items.size());
        // With no match, ly33 (the empty panel) shows and ly22 is hidden.
        assertEquals(View.VISIBLE, visibility(rapor, R.id.ly33));
        assertEquals(View.GONE, visibility(rapor, R.id.ly22));
        App.backend.stop();
        rapor.findViewById(R.id.carikuy).performClick();
        // The error message is read only after the dialog closes, because the failure is reported
        // when the request ends.
        App.waitFor("the error", () -> !rapor.progressDialog.isShowing());
        assertEquals("Sinyal anda lemah..", message());
    }

    @Test
    public void remindersListOpenAndDelete() {
        MainAlratec main = App.elearning("1001");
        // Tapping sukai on the first home row stores a reminder, and img_setting22 opens the
        // reminders list.
        row(main.findViewById(R.id.recycler), 0).findViewById(R.id.sukai).performClick();
        App.click(main, R.id.img_setting22);
        PengingatActivity reminders = App.next(PengingatActivity.class);
        assertEquals(1, reminders.items.size());
        assertEquals("Kuis Aljabar", text(row(reminders.recyclerView, 0), R.id.judul));
        assertEquals("kuis", text(row(reminders.recyclerView, 0), R.id.text_stok));
        row(reminders.recyclerView, 0).findViewById(R.id.masuk).performClick();
        Intent open = started(DetailTugas.class);
        // Opening a reminder passes the quiz code and its kind, the same extras used when a quiz
        // is opened from the home list.
        assertEquals("KS01", open.getStringExtra("kodesoal"));
        assertEquals("kuis", open.getStringExtra("status_jenis"));
        // Tapping sukai again removes the reminder at once, without a wait, and the empty panel
        // appears.
        row(reminders.recyclerView, 0).findViewById(R.id.sukai).performClick();
        assertEquals(0, reminders.items.size());
        assertEquals(View.VISIBLE, reminders.findViewById(R.id.ly33).getVisibility());
    }
}
