/*
 * Tests the e-learning home MainAlratec for a student. App.elearning loads its three lists
 * (quizzes, tasks and results), and the test then checks the reminder bell and its badge, each
 * menu entry's target screen, and pull-to-refresh. The second test shows that a section with no
 * rows is hidden and that a failed refresh keeps the rows already shown.
 */
package com.ixvoria.recyclerview.alratec;

import static org.junit.Assert.assertEquals;
import static support.App.dialog;
import static support.App.refresh;
import static support.App.row;
import static support.App.sql;
import static support.App.started;
import static support.App.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** Job 15: the e-learning home (MainAlratec). */
@RunWith(RobolectricTestRunner.class)
public class ElearningHomeJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    @Test
    public void homeShowsQuizzesTasksResultsWithRemindersMenuAndRefresh() throws Exception {
        MainAlratec home = App.elearning("1001");
        // Student 1001 has 3 quizzes, 4 tasks and 1 result.
        assertEquals(3, home.quizAdapter.getItemCount());
        assertEquals(4, home.taskAdapter.getItemCount());
        assertEquals(1, home.hasilAdapter.getItemCount());
        RecyclerView quizzes = home.findViewById(R.id.recycler);
        View first = row(quizzes, 0);
        assertEquals("Kuis Aljabar", text(first, R.id.judul));
        View results = row(home.findViewById(R.id.recycler_hasil), 0);
        // A result row shows the quiz name in text_id_peminjaman and its score in
        // text_tgl_selesai.
        assertEquals("Kuis Teks Laporan", text(results, R.id.text_id_peminjaman));
        assertEquals("50", text(results, R.id.text_tgl_selesai));

        // the bell stores a reminder locally and counts it on the badge; a second tap removes it
        assertEquals(View.GONE, home.findViewById(R.id.agenda).getVisibility());
        first.findViewById(R.id.sukai).performClick();
        row(home.findViewById(R.id.recycler_tugas), 0).findViewById(R.id.sukai).performClick();
        assertEquals("2", text(home, R.id.agenda));
        assertEquals(View.VISIBLE, home.findViewById(R.id.agenda).getVisibility());
        // The row is fetched again before the second tap, which removes that reminder: 2 → 1.
        row(quizzes, 0).findViewById(R.id.sukai).performClick();
        assertEquals("1", text(home, R.id.agenda));

        // the menu entries
        int[] ids = {R.id.m1, R.id.m2, R.id.m3, R.id.m4, R.id.img_setting22, R.id.lihatlaporan};
        // Both m1 and lihatlaporan open RaporActivity, so the arrays pair each id with its screen
        // by index.
        Class<?>[] screens = {RaporActivity.class, HalamanMapel.class, com.ixvoria.recyclerview.alratec.guru.HalamanGuru.class,
                HalamanMateri.class, PengingatActivity.class, RaporActivity.class};
        for (int i = 0; i < ids.length; i++) {
            App.click(home, ids[i]);
            started(screens[i]);
        }

        // refresh shows a quiz added meanwhile
        sql("INSERT INTO kuis VALUES ('KS09', 'Kuis Baru', 'd', 'M1', 'K1',"
                + " 'G001', 'files/kuis.png', CURRENT_TIMESTAMP(0), DATEADD('DAY', 3, CURRENT_TIMESTAMP(0)))");
        // The quiz inserted above closes three days ahead. After the refresh it is listed first,
        // and the count goes to 4.
        refresh(home.swipeRefresh);
        App.waitFor("the new quiz", () -> home.quizAdapter.getItemCount() == 4);
        assertEquals("Kuis Baru", text(row(quizzes, 0), R.id.judul));
    }

    @Test
    public void anEmptySectionIsHiddenAndAFailedLoadSaysTheSignalIsWeak() {
        // Student 1012 has one quiz and no results, so layar_kuis is shown and layar_hasil is
        // hidden.
        MainAlratec home = App.elearning("1012");
        assertEquals(1, home.quizAdapter.getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layar_kuis).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layar_hasil).getVisibility());

        App.backend.stop();
        refresh(home.swipeRefresh);
        dialog("Sinyal anda lemah..");
        // The failed refresh leaves the earlier quiz in place.
        assertEquals(1, home.quizAdapter.getItemCount());
    }
}
