/*
 * Tests answering a quiz, the finish screen, scoring, review of a quiz already taken and failed
 * downloads. SoalActivity keeps the downloaded questions in a local soal table, read here through
 * its static dbHelper, and an answered question has a non-empty status. openQuiz() keeps the
 * ActivityController so a test can pause, stop, restart and resume the quiz around SoalSelesai, as
 * Android does when one activity covers another. SoalSelesai sends the answers, and the backend's
 * hasil_kuis row is then queried to check the stored answers, score and class.
 */
package com.ixvoria.recyclerview.alratec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.App.alert;
import static support.App.colour;
import static support.App.dialog;
import static support.App.message;
import static support.App.press;
import static support.App.row;
import static support.App.started;
import static support.App.text;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvoria.recyclerview.BerandaActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.sql.ResultSet;

import support.App;

/** Job 19: taking a quiz (SoalActivity), finishing it (SoalSelesai), and a quiz already taken. */
@RunWith(RobolectricTestRunner.class)
public class SoalJobTest {

    @Before
    public void setUp() {
        // Before each test the backend is started, and the shadow media player is given a media
        // info provider.
        App.startBackend();
        // The machine plays no sound: the raw clips get a length so MediaPlayer.create gives players.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Home m2 -> MainAlratec -> the quiz row -> DetailTugas -> soal. */
    static ActivityController<SoalActivity> openQuiz(String quizId) {
        // The loop has no bound, so the quiz id must appear in the home list, or get() runs past
        // its end.
        MainAlratec main = App.elearning("1001");
        int row = 0;
        while (!main.quizList.get(row).text1.equals(quizId)) row++;
        row(main.findViewById(R.id.recycler), row).findViewById(R.id.masuk).performClick();
        DetailTugas detail = App.next(DetailTugas.class);
        // kelasCode is set once the detail has loaded; tapping soal earlier would start the quiz
        // without its class code.
        App.waitFor("the quiz detail", () -> detail.kelasCode != null);
        App.click(detail, R.id.soal);
        // The activity is built from App.nextIntent instead of App.next, so the test keeps the
        // controller that drives its lifecycle later.
        ActivityController<SoalActivity> quiz = Robolectric.buildActivity(SoalActivity.class, App.nextIntent()).setup();
        App.waitFor("the questions", () -> quiz.get().gridView.getChildCount() > 0);
        return quiz;
    }

    static View question(SoalActivity quiz) {
        // Idling first lets pending main-thread work finish, so the grid shows the question chosen
        // by the last tap.
        App.idle();
        return quiz.gridView.getChildAt(0);
    }

    static String shown(SoalActivity quiz, int id) {
        // Trimmed because only the words are compared, not any surrounding spaces.
        return text(question(quiz), id).trim();
    }

    static int localRows(String where) {
        // The caller's condition is appended as it stands, so "1 = 1" counts every stored
        // question.
        try (Cursor c = SoalActivity.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM soal WHERE " + where, null)) {
            return c.getCount();
        }
    }

    @Test
    public void takeAQuizAnswerReadAloudFinishAndSubmit() throws Exception {
        ActivityController<SoalActivity> controller = openQuiz("KS01");
        SoalActivity quiz = controller.get();
        assertEquals("Kuis Aljabar", text(quiz, R.id.jduultugas));
        // Downloading KS01 stores its three questions locally.
        assertEquals(3, localRows("id_soal = 'KS01'"));
        assertEquals("1. Jika 2x + 3 = 11, nilai x adalah ...", shown(quiz, R.id.text_soal));
        assertEquals("1 dari 3", shown(quiz, R.id.mengerjakan));
        App.click(quiz, R.id.back);
        // On the first question, back shows a toast and the quiz stays where it is.
        assertEquals("Ini merupakan halaman pertama", ShadowToast.getTextOfLatestToast());
        // lr chooses option A on question 1, and lr3 chooses the third option on question 2.
        question(quiz).findViewById(R.id.lr).performClick();
        App.click(quiz, R.id.next);
        assertEquals("2 dari 3", shown(quiz, R.id.mengerjakan));
        question(quiz).findViewById(R.id.lr3).performClick();
        App.click(quiz, R.id.back);
        assertEquals("1. Jika 2x + 3 = 11, nilai x adalah ...", shown(quiz, R.id.text_soal));
        App.click(quiz, R.id.next);
        App.click(quiz, R.id.next);
        // Only the two answered questions have a status, although the third question has also been
        // visited.
        assertEquals(2, localRows("status <> ''"));
        App.click(quiz, R.id.next);
        // Next on the last question opens the finish screen; a number there goes back to its question.
        controller.pause().stop();
        SoalSelesai finish = App.next(SoalSelesai.class);
        GridView numbers = finish.findViewById(R.id.myGridView);
        App.idle();
        // There is one number per question; child index 2 is question 3, and tapping it closes the
        // finish screen.
        assertEquals(3, numbers.getAdapter().getCount());
        numbers.getChildAt(2).performClick();
        assertTrue(finish.isFinishing());
        // Restarting and resuming the quiz shows the question picked on the finish screen.
        controller.restart().resume();
        assertEquals("3. Jika x/2 = 6, nilai x adalah ...", shown(quiz, R.id.text_soal));
        question(quiz).findViewById(R.id.volume).performClick();
        // Read-aloud speaks the question followed by its options.
        assertTrue(shadowOf(quiz.tts).getLastSpokenText().startsWith("3. Jika x/2 = 6, nilai x adalah ... ,A. 3.B. 12.C. 8"));
        question(quiz).findViewById(R.id.lr).performClick();
        App.click(quiz, R.id.selesai);
        finish = App.next(SoalSelesai.class);
        App.click(finish, R.id.selesai);
        assertEquals("Apakah anda yakin menyudahi tugas ini?", alert());
        SoalSelesai sent = finish;
        App.waitFor("the score", () -> !sent.progressDialog.isShowing());
        AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
        // 67 fits two right answers out of three (66.7 rounded); the tryout test's single right
        // answer gives 33.
        assertEquals("Nilai 67", ((TextView) score.findViewById(R.id.text_nama)).getText().toString());
        try (ResultSet r = App.backend.db().createStatement().executeQuery(
                "select jawaban_siswa, nilai, kdkelas from hasil_kuis where id_soal = 'KS01' and username_siswa = '1001'")) {
            assertTrue(r.next());
            // The answers are stored as option numbers in question order, each followed by a pipe:
            // A, C and A give "1|3|1|".
            assertEquals("1|3|1|", r.getString(1));
            assertEquals(67, r.getInt(2));
            // The class code K1 from the detail screen reaches the stored result.
            assertEquals("K1", r.getString(3));
        }
        // Leaving through the score dialog opens home and leaves the local soal table empty.
        score.findViewById(R.id.btnLogin).performClick();
        started(BerandaActivity.class);
        assertEquals(0, localRows("1 = 1"));
    }

    @Test
    public void aTryoutFinishesAndIsScored() throws Exception {
        // KS01 is renamed so that the finish screen has to show the new title.
        App.sql("UPDATE kuis SET judul_soal = 'Tryout Ujian' WHERE id_soal = 'KS01'");
        SoalActivity quiz = openQuiz("KS01").get();
        question(quiz).findViewById(R.id.lr).performClick();
        App.click(quiz, R.id.selesai);
        SoalSelesai finish = App.next(SoalSelesai.class);
        assertEquals("Tryout Ujian", text(finish, R.id.judul));
        App.click(finish, R.id.selesai);
        alert();
        App.waitFor("the score", () -> !finish.progressDialog.isShowing());
        // Only question 1 is answered, with the option that scored in the first test, so the
        // result is 33.
        assertEquals("33", App.query("SELECT nilai FROM hasil_kuis WHERE id_soal = 'KS01' AND username_siswa = '1001'"));
    }

    @Test
    public void aQuizAlreadyTakenOpensInReviewAndLeavesWithConfirmation() throws Exception {
        // KS02 already has a result for student 1001, so the quiz opens in review and says so.
        SoalActivity quiz = openQuiz("KS02").get();
        assertEquals("Anda telah mengerjakan soal ini ..", message());
        View first = question(quiz);
        // The key (option B) is marked; the options take no answer.
        assertEquals(0xFFB1B1B1, colour(first, R.id.lr2));
        // performClick returns false when no click listener is set, so a reviewed option takes no
        // answer.
        assertTrue(!first.findViewById(R.id.lr).performClick());
        App.click(quiz, R.id.selesai);
        SoalSelesai finish = App.next(SoalSelesai.class);
        App.click(finish, R.id.selesai);
        // Submitting a reviewed quiz repeats the message instead of sending anything.
        assertEquals("Anda telah mengerjakan soal ini ..", message());
        // The finish screen is closed by hand so that the quiz's own close button can be tested
        // next.
        finish.finish();

        App.click(quiz, R.id.close);
        assertEquals("Jawaban akan hilang bila anda kembali", message());
        // The negative button keeps the quiz open; the positive one below closes it and empties
        // the local table.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!quiz.isFinishing());
        App.click(quiz, R.id.close);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
        assertEquals(0, localRows("1 = 1"));
        try (ResultSet r = App.backend.db().createStatement().executeQuery(
                "select nilai from hasil_kuis where id_soal = 'KS02' and username_siswa = '1001'")) {
            assertTrue(r.next());
            // The stored score stays 50, since review sends nothing.
            assertEquals(50, r.getInt(1));
        }
    }

    @Test
    public void refusedDownloadShowsNoQuestionAndAFailedSubmitWeakSignal() throws Exception {
        // After logging in, the quizzes are opened directly with their extras instead of through
        // the home list.
        App.login("1001", "siswa123");
        SoalActivity refused = App.open(SoalActivity.class, new Intent().putExtra("kodesoal", "KS99").putExtra("kdkelas", "K1"));
        App.waitFor("the refusal", () -> !refused.progressDialog.isShowing());
        assertEquals(View.GONE, refused.gridView.getVisibility());
        // The refused KS99 hides the grid and stores no questions.
        assertEquals(0, localRows("1 = 1"));
        // a quiz with no questions yet closes its download message as well
        App.sql("DELETE FROM butir_soal WHERE id_soal = 'KS04'");
        SoalActivity empty = App.open(SoalActivity.class, new Intent().putExtra("kodesoal", "KS04").putExtra("kdkelas", "K2"));
        App.waitFor("the empty quiz", () -> !empty.progressDialog.isShowing());
        assertEquals(View.GONE, empty.gridView.getVisibility());
        // KS03 loads normally, and its questions stay in the local table because it is never
        // finished.
        SoalActivity quiz = App.open(SoalActivity.class, new Intent().putExtra("kodesoal", "KS03").putExtra("kdkelas", "K1"));
        App.waitFor("the questions", () -> quiz.gridView.getChildCount() > 0);
        App.click(quiz, R.id.selesai);
        SoalSelesai finish = App.next(SoalSelesai.class);
        // Stopping the backend before the confirmation makes the submission fail with the
        // weak-signal message.
        App.backend.stop();
        App.click(finish, R.id.selesai);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        App.waitFor("the answer", () -> !finish.progressDialog.isShowing());
        assertEquals("Sinyal lemah ..", message());
        // another quiz whose download fails shows and sends none of the questions KS03 left stored
        SoalActivity other = App.open(SoalActivity.class, new Intent().putExtra("kodesoal", "KS01").putExtra("kdkelas", "K1"));
        App.waitFor("the failed download", () -> !other.progressDialog.isShowing());
        assertEquals(View.GONE, other.gridView.getVisibility());
        App.click(other, R.id.selesai);
        GridView numbers = App.next(SoalSelesai.class).findViewById(R.id.myGridView);
        assertEquals(0, numbers.getAdapter().getCount());
    }
}
