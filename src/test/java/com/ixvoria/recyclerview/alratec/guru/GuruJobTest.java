/*
 * Tests the teachers list and a teacher's page, reached from the home screen as teacher G001 or as
 * student 1001. loaded() waits for the list's progress dialog to close after every page change or
 * search. The detail page fills its profile, quizzes, tasks and subjects in separate loads, so
 * each test waits on the field or list it needs before reading it. The last test stops the backend
 * to reach the reload dialog and then restarts it before tapping Reload.
 */
package com.ixvoria.recyclerview.alratec.guru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.App.row;
import static support.App.sql;
import static support.App.started;
import static support.App.text;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ixvoria.recyclerview.alratec.DetailTugas;
import com.ixvoria.recyclerview.alratec.HalamanMapel;
import com.ixvoria.recyclerview.alratec.PengingatActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.App;

/** Job 21: the teachers list (HalamanGuru) and a teacher's page (HalamanGuruDetail). */
@RunWith(RobolectricTestRunner.class)
public class GuruJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    static void loaded(HalamanGuru guru) {
        // A closed dialog marks the end of a list load, whatever the number of teachers returned.
        App.waitFor("the teachers", () -> !guru.progressDialog.isShowing());
    }

    @Test
    public void teachersPageSearchAndOpen() throws Exception {
        // Generates six extra teachers, one per value of the range, so the list spans two pages:
        // eight teachers and then one.
        sql("INSERT INTO guru (id_kepegawaian, nama_karyawan, tgl_lahir, foto, foto_sampul)"
                + " SELECT 'GX' || x, 'Guru Tambahan ' || x, DATE '1990-01-01', '', '' FROM SYSTEM_RANGE(1, 6)");
        // The m5 entry on teacher G001's home opens the teachers list.
        App.click(App.home("G001", "guru123"), R.id.m5);
        HalamanGuru guru = App.next(HalamanGuru.class);
        loaded(guru);
        assertEquals(8, guru.guruList.size());
        assertEquals("Budi Santoso", text(row(guru.findViewById(R.id.recycler), 1), R.id.judul));
        // Each row shows the teacher's counts: Budi Santoso has four tasks and three quizzes,
        // matching the lists on his own page below.
        assertEquals("4", text(row(guru.findViewById(R.id.recycler), 1), R.id.tugas));
        assertEquals("3", text(row(guru.findViewById(R.id.recycler), 1), R.id.kuis));
        assertEquals(View.VISIBLE, guru.findViewById(R.id.fab).getVisibility());
        App.click(guru, R.id.fab);
        loaded(guru);
        assertEquals(1, guru.guruList.size());
        assertEquals(View.VISIBLE, guru.findViewById(R.id.fab2).getVisibility());
        App.click(guru, R.id.fab2);
        loaded(guru);
        assertEquals(8, guru.guruList.size());

        App.click(guru, R.id.img_setting);
        // "siti" matches one teacher, and opening her row passes her id, G002, as id_guru.
        guru.searchField.setText("siti");
        App.click(guru, R.id.carikuy);
        loaded(guru);
        assertEquals(1, guru.guruList.size());
        row(guru.findViewById(R.id.recycler), 0).findViewById(R.id.masuk).performClick();
        Intent open = started(HalamanGuruDetail.class);
        assertEquals("G002", open.getStringExtra("id_guru"));
    }

    @Test
    public void ownPageProfileTabsQuizzesTasksSubjectsAndCall() {
        // CALL_PHONE is granted up front so that the call button can start ACTION_CALL at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // As teacher G001, m2 opens the teacher's own page.
        App.click(App.home("G001", "guru123"), R.id.m2);
        HalamanGuruDetail page = App.next(HalamanGuruDetail.class);
        // The three conditions cover separate loads: telepon is set with the profile, and the
        // quizzes and subjects arrive apart from it.
        App.waitFor("the page", () -> page.telepon != null && !page.kuisList.isEmpty() && !page.mapelList.isEmpty());
        assertEquals("Budi Santoso", text(page, R.id.text_nama));
        assertEquals("S1 Pendidikan Matematika", text(page, R.id.text_pendidikan));
        assertEquals("Kuis aljabar dibuka sampai minggu depan.", text(page, R.id.text_pengumuman));

        assertEquals(3, page.kuisList.size());
        assertEquals("Kuis Aljabar", text(row(page.recyclerView, 0), R.id.judul));
        assertEquals("Persamaan linear satu variabel.", text(row(page.recyclerView, 0), R.id.jumlah));
        // Opening a quiz passes its code and the kind "kuis" to DetailTugas.
        row(page.recyclerView, 0).findViewById(R.id.masuk).performClick();
        Intent quiz = started(DetailTugas.class);
        assertEquals("KS01", quiz.getStringExtra("kodesoal"));
        assertEquals("kuis", quiz.getStringExtra("status_jenis"));

        // The tasks list is filled when its tab is selected, hence the wait before it is read.
        page.tabsTugas.getTabAt(1).select();
        App.waitFor("the tasks", () -> !page.tugasList.isEmpty());
        assertEquals(4, page.tugasList.size());
        assertEquals(View.VISIBLE, page.recyclerView2.getVisibility());
        assertEquals("Menulis Teks Laporan", text(row(page.recyclerView2, 0), R.id.judul));
        assertEquals("Tonton video lalu tulis teks laporan.", text(row(page.recyclerView2, 0), R.id.jumlah));
        // The date under a task, as under a quiz.
        assertTrue(text(row(page.recyclerView2, 0), R.id.text_stok).matches("\\d{4}-\\d\\d-\\d\\d.*"));
        row(page.recyclerView2, 0).findViewById(R.id.masuk).performClick();
        // The extras carry the task code and the kind "tugas".
        Intent task = App.nextIntent();
        assertEquals("TG02", task.getStringExtra("kodesoal"));
        assertEquals("tugas", task.getStringExtra("status_jenis"));

        // The outer tabs switch panels: tab 1 shows tab2 and hides tab1.
        page.tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tab2).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tab1).getVisibility());
        assertEquals(2, page.mapelList.size());
        assertEquals("Matematika", text(row(page.recyclerKategori, 0), R.id.judul));
        // A subject row opens HalamanMapel on that subject, and its two tasks load after a wait.
        row(page.recyclerKategori, 0).findViewById(R.id.masuk).performClick();
        HalamanMapel mapel = App.next(HalamanMapel.class);
        assertEquals("Matematika", text(mapel, R.id.kategori));
        App.waitFor("the subject's tasks", () -> mapel.items.size() == 2);
        page.tabs.getTabAt(3).select();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tab4).getVisibility());

        App.click(page, R.id.chat);
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call uses the phone number of the teacher's profile.
        assertEquals("tel:6281222220001", call.getDataString());
    }

    @Test
    public void aReminderOnATeachersQuizOpensFromTheReminders() {
        // Student 1001 opens Budi Santoso's page (row 1) and marks his first quiz, KS01, as a
        // reminder.
        App.click(App.home("1001", "siswa123"), R.id.m5);
        HalamanGuru guru = App.next(HalamanGuru.class);
        loaded(guru);
        row(guru.findViewById(R.id.recycler), 1).findViewById(R.id.masuk).performClick();
        HalamanGuruDetail page = App.next(HalamanGuruDetail.class);
        App.waitFor("the quizzes", () -> !page.kuisList.isEmpty());
        row(page.recyclerView, 0).findViewById(R.id.sukai).performClick();

        // The reminder shows on the e-learning home's reminders list, and opening it leads to
        // DetailTugas for KS01.
        App.click(App.elearning("1001"), R.id.img_setting22);
        PengingatActivity reminders = App.next(PengingatActivity.class);
        assertEquals("kuis", text(row(reminders.recyclerView, 0), R.id.text_stok));
        row(reminders.recyclerView, 0).findViewById(R.id.masuk).performClick();
        DetailTugas detail = App.next(DetailTugas.class);
        // Both values are needed: the quiz code from the intent and the class code, which appears
        // only after the detail has loaded.
        App.waitFor("the quiz", () -> "KS01".equals(detail.kodeSoal) && detail.kelasCode != null);
    }

    @Test
    public void deactivatedTeacherNoAnnouncementAndReloadAfterAnError() {
        App.login("1001", "siswa123");
        // G003 is deactivated, so a toast appears and the profile fields stay empty.
        HalamanGuruDetail gone = App.open(HalamanGuruDetail.class, new Intent().putExtra("id_guru", "G003"));
        App.waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Guru sudah di nonaktifkan", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(gone, R.id.text_nama));

        // With the backend down, the profile load fails and the page offers an alert with a Reload
        // button.
        App.backend.stop();
        HalamanGuruDetail page = App.open(HalamanGuruDetail.class, new Intent().putExtra("id_guru", "G002"));
        // A one-element array lets the lambda hand back the button that it finds.
        Button[] reload = new Button[1];
        // Every shown dialog is searched, because other dialogs may also be open at that moment.
        App.waitFor("the reload offer", () -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                Button button = ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null && button.getText().toString().equals("Reload")) reload[0] = button;
            }
            return reload[0] != null;
        });
        // The backend has to be running again before Reload, or the retry would fail as well.
        App.startBackend();
        reload[0].performClick();
        App.waitFor("the profile", () -> page.telepon != null);
        assertEquals("Siti Aminah", text(page, R.id.text_nama));
        // Siti Aminah has no announcement, so the page shows its placeholder text.
        assertEquals("Tidak ada pengumuman", text(page, R.id.text_pengumuman));
    }
}
