/*
 * Tests HalamanMapel, which lists tasks across subjects. It pages 8 rows at a time through the
 * fab, filters by a subject picker in listView, and searches through the search card. The bell
 * keeps a reminder in the local database localDatabase, and a row opens DetailTugas. open logs in,
 * waits until the home screen shows the student's name, then reaches the screen through
 * img_setting2 and waits for its first rows.
 */
package com.ixvoria.recyclerview.alratec;

import static org.junit.Assert.assertEquals;
import static support.App.dialog;
import static support.App.row;
import static support.App.sql;
import static support.App.text;

import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** Job 16: assignments by subject (HalamanMapel). */
@RunWith(RobolectricTestRunner.class)
public class HalamanMapelJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    static HalamanMapel open() {
        BerandaActivity home = App.login("1001", "siswa123");
        App.waitFor("the home data", () -> "Ahmad Fauzi".equals(text(home, R.id.text_nama)));
        App.click(home, R.id.img_setting2);
        HalamanMapel mapel = App.next(HalamanMapel.class);
        App.waitFor("the rows", () -> mapel.items.size() > 0);
        return mapel;
    }

    @Test
    public void subjectsSearchPagingDetailAndBell() throws Exception {
        // Six more K1 tasks, whose deadline is 20 days past, make the all-subject list span two
        // pages: 8 + 2.
        for (int i = 0; i < 6; i++) {
            sql("INSERT INTO tugas VALUES ('TX" + i + "', 'Latihan " + i + "', 'd', 'M4', 'K1', 'G002',"
                    + " 'files/tugas.png', CURRENT_TIMESTAMP(0), DATEADD('DAY', -20, CURRENT_TIMESTAMP(0)), '', '3')");
        }
        HalamanMapel mapel = open();
        assertEquals("Semua Kategori", text(mapel, R.id.kategori));
        assertEquals(8, mapel.adapter.getItemCount());
        assertEquals(View.VISIBLE, mapel.findViewById(R.id.fab).getVisibility());
        App.click(mapel, R.id.fab);
        // The second page replaces the first instead of adding to it, so only its 2 rows are left.
        App.waitFor("page 2", () -> mapel.items.size() == 2);

        // the subject picker, from the first page: Matematika has one task
        App.click(mapel, R.id.tanggal);
        // The picker has 5 entries: position 0 is every subject and position 1 is Matematika,
        // which has one task.
        assertEquals(5, mapel.listView.getAdapter().getCount());
        View matematika = mapel.listView.getAdapter().getView(1, null, mapel.listView);
        mapel.listView.performItemClick(matematika, 1, 1);
        App.waitFor("Matematika", () -> mapel.items.size() == 1);
        assertEquals("Matematika", text(mapel, R.id.kategori));
        assertEquals("Latihan Persamaan", text(row(mapel.recyclerView, 0), R.id.text_id_peminjaman));

        // search every subject
        App.click(mapel, R.id.tanggal);
        // Picking position 0 brings back the first all-subject page of 8.
        mapel.listView.performItemClick(mapel.listView.getAdapter().getView(0, null, mapel.listView), 0, 0);
        App.waitFor("every subject", () -> mapel.items.size() == 8);
        App.click(mapel, R.id.img_setting);
        assertEquals(View.VISIBLE, mapel.searchCard.getVisibility());
        // "laporan" matches two tasks; the second is TG03, which is already done.
        mapel.searchEditText.setText("laporan");
        App.click(mapel, R.id.carikuy);
        App.waitFor("the search", () -> mapel.items.size() == 2);
        View done = row(mapel.recyclerView, 1);
        assertEquals("Laporan Praktikum", text(done, R.id.text_id_peminjaman));
        assertEquals("Sudah dikerjakan", text(done, R.id.text_statuspengiriman2));

        // the bell stores a local reminder and removes it again
        done.findViewById(R.id.sukai).performClick();
        assertEquals(1, reminders("TG03"));
        row(mapel.recyclerView, 1).findViewById(R.id.sukai).performClick();
        assertEquals(0, reminders("TG03"));

        // the row opens its detail
        row(mapel.recyclerView, 1).performClick();
        DetailTugas detail = App.next(DetailTugas.class);
        assertEquals("TG03", detail.kodeSoal);
        App.waitFor("the detail", () -> "Laporan Praktikum".equals(text(detail, R.id.judul)));

        // the next page
        mapel.searchEditText.setText("");
        App.click(mapel, R.id.carikuy);
        App.waitFor("page 1", () -> mapel.items.size() == 8);
        App.click(mapel, R.id.fab);
        App.waitFor("page 2", () -> mapel.items.size() == 2);
        assertEquals(View.INVISIBLE, mapel.findViewById(R.id.fab).getVisibility());
        // a search from there starts from the first page
        mapel.searchEditText.setText("latihan");
        App.click(mapel, R.id.carikuy);
        App.waitFor("the search's first page", () -> mapel.items.size() == 7);
    }

    static int reminders(String id) {
        // Counts the reminders for one task id in the screen's local database.
        try (android.database.Cursor c = HalamanMapel.localDatabase.getReadableDatabase()
                .rawQuery("SELECT * FROM tugas WHERE id_soal = ?", new String[]{id})) {
            return c.getCount();
        }
    }

    @Test
    public void noMatchShowsTheEmptyPanelAndAFailedLoadSaysTheSignalIsWeak() {
        HalamanMapel mapel = open();
        mapel.searchEditText.setText("tidak ada");
        App.click(mapel, R.id.carikuy);
        // With no match, the screen shows ly33, lists 0 rows and hides the fab.
        App.waitFor("the empty panel", () -> mapel.findViewById(R.id.ly33).getVisibility() == View.VISIBLE);
        assertEquals(0, mapel.adapter.getItemCount());
        assertEquals(View.INVISIBLE, mapel.findViewById(R.id.fab).getVisibility());

        App.backend.stop();
        // With the backend stopped, the same search fails with the weak-signal dialog.
        App.click(mapel, R.id.carikuy);
        dialog("Sinyal anda lemah..");
    }
}
