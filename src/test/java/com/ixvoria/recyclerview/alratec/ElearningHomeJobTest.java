package com.ixvoria.recyclerview.alratec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import support.App;

/** Job 15: the e-learning home (MainAlratec). */
@RunWith(RobolectricTestRunner.class)
public class ElearningHomeJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    /** Lays the list out and returns the row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for an alert dialog with this message. */
    static void waitForAlert(String message) {
        App.waitFor(message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    static MainAlratec open() {
        return open("1001");
    }

    static MainAlratec open(String nis) {
        App.click(App.login(nis, "siswa123"), R.id.m2);
        MainAlratec home = App.next(MainAlratec.class);
        App.waitFor("the three lists", () -> home.quizList.size() > 0 && home.taskList.size() > 0
                && (home.loanList.size() > 0 || home.findViewById(R.id.layar_hasil).getVisibility() == View.GONE));
        return home;
    }

    @Test
    public void homeShowsQuizzesTasksResultsWithRemindersMenuAndRefresh() throws Exception {
        MainAlratec home = open();
        assertEquals(3, home.quizAdapter.getItemCount());
        assertEquals(4, home.taskAdapter.getItemCount());
        assertEquals(1, home.loanAdapter.getItemCount());
        RecyclerView quizzes = home.findViewById(R.id.recycler);
        View first = row(quizzes, 0);
        assertEquals("Kuis Aljabar", ((TextView) first.findViewById(R.id.judul)).getText().toString());
        View results = row(home.findViewById(R.id.recycler_hasil), 0);
        assertEquals("Kuis Teks Laporan", ((TextView) results.findViewById(R.id.text_id_peminjaman)).getText().toString());
        assertEquals("50", ((TextView) results.findViewById(R.id.text_tgl_selesai)).getText().toString());

        // the bell stores a reminder locally and counts it on the badge; a second tap removes it
        assertEquals(View.GONE, home.findViewById(R.id.agenda).getVisibility());
        first.findViewById(R.id.sukai).performClick();
        row(home.findViewById(R.id.recycler_tugas), 0).findViewById(R.id.sukai).performClick();
        assertEquals("2", App.text(home, R.id.agenda));
        assertEquals(View.VISIBLE, home.findViewById(R.id.agenda).getVisibility());
        row(quizzes, 0).findViewById(R.id.sukai).performClick();
        assertEquals("1", App.text(home, R.id.agenda));

        // the menu entries
        int[] ids = {R.id.m1, R.id.m2, R.id.m3, R.id.m4, R.id.img_setting22, R.id.lihatlaporan};
        Class<?>[] screens = {RaporActivity.class, HalamanMapel.class, com.ixvoria.recyclerview.alratec.guru.HalamanGuru.class,
                HalamanMateri.class, PengingatActivity.class, RaporActivity.class};
        for (int i = 0; i < ids.length; i++) {
            App.click(home, ids[i]);
            assertEquals(screens[i].getName(), App.nextIntent().getComponent().getClassName());
        }

        // refresh shows a quiz added meanwhile
        App.backend.db().createStatement().executeUpdate("INSERT INTO kuis VALUES ('KS09', 'Kuis Baru', 'd', 'M1', 'K1',"
                + " 'G001', 'files/kuis.png', CURRENT_TIMESTAMP(0), DATEADD('DAY', 3, CURRENT_TIMESTAMP(0)))");
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(home.swipeRefresh, "mListener").onRefresh();
        App.waitFor("the new quiz", () -> home.quizAdapter.getItemCount() == 4);
        assertEquals("Kuis Baru", ((TextView) row(quizzes, 0).findViewById(R.id.judul)).getText().toString());
    }

    @Test
    public void anEmptySectionIsHiddenAndAFailedLoadSaysTheSignalIsWeak() {
        MainAlratec home = open("1012");
        assertEquals(1, home.quizAdapter.getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layar_kuis).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layar_hasil).getVisibility());

        App.backend.stop();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(home.swipeRefresh, "mListener").onRefresh();
        waitForAlert("Sinyal anda lemah..");
        assertEquals(1, home.quizAdapter.getItemCount());
    }
}
