/*
 * Covers DetailTugas, which shows a task or quiz from its code and kind, and UploadTugas, which
 * hands in a file. detail opens DetailTugas directly and waits for its title. pick answers the
 * file picker as Android would, with a file first written to the cache directory. The hand-in test
 * reads the submission back from kumpul_tugas joined to berkas and compares the stored bytes. The
 * last test checks that a closed task and an empty file are both refused and store nothing.
 */
package com.ixvoria.recyclerview.alratec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.App.dialog;
import static support.App.press;
import static support.App.query;
import static support.App.refresh;
import static support.App.row;
import static support.App.sql;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;

import support.App;

/** Job 18: a task or quiz detail (DetailTugas) and handing in a task file (UploadTugas). */
@RunWith(RobolectricTestRunner.class)
public class DetailTugasJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    /**
     * kind goes out as status_jenis and is either "kuis" or "tugas". It decides which buttons the
     * detail shows.
     */
    static DetailTugas detail(String code, String kind) {
        DetailTugas detail = App.open(DetailTugas.class, new Intent(RuntimeEnvironment.getApplication(), DetailTugas.class)
                .putExtra("kodesoal", code).putExtra("status_jenis", kind));
        App.waitFor("the detail", () -> !App.text(detail, R.id.judul).isEmpty());
        return detail;
    }

    /** Picks the file in the file picker UploadTugas started, as Android hands back its answer. */
    static File pick(UploadTugas upload, String name, byte[] content) throws Exception {
        App.click(upload, R.id.buttonChoose);
        // The choose button must start FilePickerActivity for a result. That same intent is
        // answered below, so UploadTugas gets its own request back.
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The file is written before the result is delivered, so the screen can read it when it
        // arrives.
        Files.write(file.toPath(), content);
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(FilePickerActivity.RESULT_FILE_PATH, file.getAbsolutePath()));
        return file;
    }

    @Test
    public void taskDetailRefreshesAndHandsInAPickedFile() throws Exception {
        MainAlratec home = App.elearning("1001");
        // Row 1 of the task list is TG01, which opens the detail below.
        row(home.findViewById(R.id.recycler_tugas), 1).findViewById(R.id.masuk).performClick();
        DetailTugas detail = App.next(DetailTugas.class);
        App.waitFor("the detail", () -> "Latihan Persamaan".equals(App.text(detail, R.id.judul)));
        assertEquals("Kerjakan latihan pada berkas, unggah jawabanmu.", App.text(detail, R.id.deskripsi));
        assertEquals("ID Tugas : TG01", App.text(detail, R.id.id_transaksi));
        // A file task shows baca and the download button and hides the quiz button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.baca).getVisibility());
        assertEquals(View.VISIBLE, detail.downloadButton.getVisibility());
        assertEquals(View.GONE, detail.soalButton.getVisibility());

        // The title is changed in the database, so only a real reload from the backend can show
        // the new one.
        sql("UPDATE tugas SET judul_tugas = 'Latihan Bab 2' WHERE id_tugas = 'TG01'");
        refresh(detail.swipeRefresh);
        App.waitFor("the refresh", () -> "Latihan Bab 2".equals(App.text(detail, R.id.judul)));

        App.click(detail, R.id.download);
        UploadTugas upload = App.next(UploadTugas.class);
        // Saving before a file is picked is refused with a dialog.
        App.click(upload, R.id.save);
        dialog("File tidak boleh kosong. .");

        byte[] content = "jawaban latihan".getBytes("UTF-8");
        pick(upload, "jawaban.txt", content);
        assertEquals("jawaban.txt", App.text(upload, R.id.fileku));
        App.click(upload, R.id.save);
        press(dialog("Tugas berhasil dikirim"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(upload.isFinishing());
        // The join matches the stored berkas path, which has the "files/" prefix, to the uploaded
        // blob. The single row must carry the picked name, class K1 and the exact bytes.
        try (ResultSet r = App.backend.db().createStatement().executeQuery("SELECT c.nama, c.kdkelas, b.isi FROM kumpul_tugas c"
                + " JOIN berkas b ON 'files/' || b.nama = c.berkas WHERE c.id_tugas = 'TG01' AND c.username_siswa = '1001'")) {
            assertTrue(r.next());
            assertEquals("jawaban.txt", r.getString(1));
            assertEquals("K1", r.getString(2));
            assertArrayEquals(content, r.getBytes(3));
        }
    }

    @Test
    public void aQuizOffersTheQuizAndAVideoTaskThePlayer() {
        App.login("1001", "siswa123");
        // A quiz shows only the quiz button: download and baca stay hidden.
        DetailTugas quiz = detail("KS01", "kuis");
        assertEquals("Kuis Aljabar", App.text(quiz, R.id.judul));
        assertEquals(View.VISIBLE, quiz.soalButton.getVisibility());
        assertEquals(View.GONE, quiz.downloadButton.getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.baca).getVisibility());
        // TG02 has a video, so putar replaces baca, and tapping it hands the backend's video URL
        // to the next screen.
        DetailTugas video = detail("TG02", "tugas");
        assertEquals(View.VISIBLE, video.findViewById(R.id.putar).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.baca).getVisibility());
        App.click(video, R.id.putar);
        assertEquals(App.backend.url() + "/files/video.mp4", App.nextIntent().getStringExtra("video"));
    }

    @Test
    public void aClosedTaskAndAnEmptyFileAreRefusedWithTheirMessages() throws Exception {
        App.login("1001", "siswa123");
        // UploadTugas is opened directly with the task code and class extras.
        UploadTugas closed = App.open(UploadTugas.class, new Intent().putExtra("kodesoal", "TG05").putExtra("kdkelas", "K1"));
        pick(closed, "ringkasan.txt", new byte[]{1});
        App.click(closed, R.id.save);
        // TG05 is past its deadline, so the backend refuses the hand-in.
        dialog("Batas waktu pengumpulan tugas sudah lewat");
        UploadTugas empty = App.open(UploadTugas.class, new Intent().putExtra("kodesoal", "TG01").putExtra("kdkelas", "K1"));
        // A zero-byte file is refused as if no file had been chosen.
        pick(empty, "kosong.txt", new byte[0]);
        App.click(empty, R.id.save);
        dialog("Berkas tugas belum dipilih");
        assertFalse(closed.isFinishing() || empty.isFinishing());
        // The table still holds one row, so neither refusal stored a submission and neither screen
        // closed.
        assertEquals("1", query("SELECT COUNT(*) FROM kumpul_tugas"));
    }
}
