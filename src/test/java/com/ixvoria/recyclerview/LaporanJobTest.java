/*
 * Robolectric tests of LaporanGuru, the teacher's report form reached from the home screen's
 * laporan entry, and of HistoryLaporan, its paged list of past reports. Every test logs in as
 * teacher G001. Camera and storage permissions are granted up front so no prompt interrupts the
 * photo flow. Results are checked both on screen and by querying the backend's database. The
 * counts show pages of 8, a filter by posting day, and a reload from the first page when the
 * history screen comes back.
 */
package com.ixvoria.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.ResultSet;
import java.time.LocalDate;

import support.App;

/** Job 7: the teacher's report with a photo from the gallery, and the report history. */
@RunWith(RobolectricTestRunner.class)
public class LaporanJobTest {

    @Before
    public void setUp() {
        App.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Logs in as the teacher, taps laporan on the home screen and returns the LaporanGuru it
     * starts. Every test begins here.
     */
    private static LaporanGuru form() {
        BerandaActivity home = App.home("G001", "guru123");
        App.click(home, R.id.laporan);
        return App.next(LaporanGuru.class);
    }

    /** Sends the form and gives the message of the dialog that answers it, closing that dialog. */
    private static String send(LaporanGuru form) {
        // The first alert is the form's own answer to the send button: either a validation message
        // or the confirmation before sending.
        App.click(form, R.id.online);
        return App.alert();
    }

    /** Picks "from the gallery" in the photo dialog and answers the picker with a PNG. */
    private static void attachPhoto(LaporanGuru form) throws Exception {
        App.click(form, R.id.img_signature);
        // Item index 1 of the photo dialog is the gallery choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        assertEquals("image/*", pick.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40x30 PNG is registered for the picked content URI so the form can read it. The
        // assertion below requires that encodedImage is then non-empty.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(form.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Returning RESULT_OK with the URI as data is how a gallery pick answers.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(form.encodedImage.length() > 0);
    }

    @Test
    public void teacherSendsAReportWithAGalleryPhoto() throws Exception {
        LaporanGuru form = form();
        assertEquals("G001", App.text(form, R.id.nip));
        assertEquals("Budi Santoso", App.text(form, R.id.nama));
        attachPhoto(form);
        form.comment.setText("Mengawas ujian kelas X.");
        // A send shows two alerts. send answers the confirmation, and the next alert is the
        // backend's success message, after which the form finishes.
        assertEquals("Cek kembali sebelum pengiriman, bila mantab klik oke", send(form));
        assertEquals("Data laporan berhasil ditambahkan", App.alert());
        assertTrue(form.isFinishing());
        // The report is found by its note and joined to berkas, because foto_bukti holds "files/"
        // plus the stored file's name. A tipe of image/png shows the upload kept the PNG's type.
        try (ResultSet r = App.backend.db().createStatement().executeQuery("SELECT l.kd_kepegawaian, b.tipe FROM laporan l"
                + " JOIN berkas b ON l.foto_bukti = CONCAT('files/', b.nama) WHERE keterangan_laporan = 'Mengawas ujian kelas X.'")) {
            assertTrue(r.next());
            assertEquals("G001", r.getString(1));
            assertEquals("image/png", r.getString(2));
        }
    }

    @Test
    public void aReportNeedsANoteAPhotoAndAnActiveTeacher() throws Exception {
        LaporanGuru form = form();
        // The checks run in order, note first and then photo, so an empty form reports only the
        // missing note.
        assertEquals("Komentar Laporan tidak boleh kosong", send(form));
        form.comment.setText("Tanpa foto.");
        assertEquals("Lampirkan foto bukti Laporan", send(form));
        attachPhoto(form);
        // The teacher is deactivated after the form opened, so the backend refuses the report. The
        // laporan count stays at 2, which shows nothing was added.
        App.sql("UPDATE guru SET status_rmv_anggota = 'Y' WHERE id_kepegawaian = 'G001'");
        send(form);
        assertEquals("Gagal ditambahkan", App.message());
        assertEquals("2", App.query("SELECT COUNT(*) FROM laporan"));
    }

    @Test
    public void historyFiltersByDateAndPages() throws Exception {
        // Nine reports dated ten days back join the two already there. The first page shows 8, and
        // the next page brings the total to 11. The existing report "Rapat persiapan ujian." comes
        // first because the nine inserted ones are older.
        for (int i = 1; i <= 9; i++) {
            App.sql("INSERT INTO laporan (kd_kepegawaian, tgl_posting_laporan, keterangan_laporan, foto_bukti)"
                    + " VALUES ('G001', DATEADD('DAY', -10, CURRENT_TIMESTAMP(0)), 'Laporan " + i + "', 'files/laporan.png')");
        }
        LaporanGuru form = form();
        App.click(form, R.id.histori);
        HistoryLaporan history = App.next(HistoryLaporan.class);
        App.waitFor("the reports", () -> history.adapter.getItemCount() == 8);
        assertEquals(View.VISIBLE, history.findViewById(R.id.ly22).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.fab).getVisibility());
        assertEquals("Rapat persiapan ujian.", history.reports.get(0).keterangan);

        App.click(history, R.id.fab);
        App.waitFor("the next page", () -> history.adapter.getItemCount() == 11);

        // Filtering on that day keeps only the nine inserted reports: 8 on the first page, then 9
        // after the fab.
        LocalDate day = LocalDate.now().minusDays(10);
        App.click(history, R.id.filter_tanggal);
        // onDateSet takes a zero-based month, hence the minus one.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ((ShadowDatePickerDialog) shadowOf(picker)).getOnDateSetListenerCallback()
                .onDateSet(picker.getDatePicker(), day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The label is day-month-year without zero padding, for example 5-3-2024 for 5 March.
        assertEquals("Tanggal : " + day.getDayOfMonth() + "-" + day.getMonthValue() + "-" + day.getYear(),
                history.tanggalText.getText().toString());
        App.waitFor("the day's reports", () -> history.adapter.getItemCount() == 8 && !history.progressDialog.isShowing());
        App.click(history, R.id.fab);
        App.waitFor("the day's last report", () -> history.adapter.getItemCount() == 9);
        // The fab is still visible after the day's last report has loaded.
        assertEquals(View.VISIBLE, history.findViewById(R.id.fab).getVisibility());

        // The day before has no reports, so the list empties and ly33 becomes visible.
        day = day.minusDays(1);
        ((ShadowDatePickerDialog) shadowOf(picker)).getOnDateSetListenerCallback()
                .onDateSet(picker.getDatePicker(), day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        App.waitFor("an empty day", () -> history.findViewById(R.id.ly33).getVisibility() == View.VISIBLE);
        assertEquals(0, history.adapter.getItemCount());
    }

    @Test
    public void historyReloadsFromTheFirstPageOnReturn() throws Exception {
        // Seven reports posted now plus the two already there make 9: a first page of 8, then one
        // more.
        App.sql("INSERT INTO laporan (kd_kepegawaian, tgl_posting_laporan, keterangan_laporan, foto_bukti)"
                + " SELECT 'G001', CURRENT_TIMESTAMP(0), 'Laporan ' || X, 'files/laporan.png' FROM SYSTEM_RANGE(1, 7)");
        App.click(form(), R.id.histori);
        // The activity is built from the intent the form started, so the test can drive its
        // lifecycle through the controller.
        ActivityController<HistoryLaporan> screen = Robolectric.buildActivity(HistoryLaporan.class,
                App.started(HistoryLaporan.class)).setup();
        HistoryLaporan history = screen.get();
        App.waitFor("the reports", () -> history.adapter.getItemCount() == 8);
        App.click(history, R.id.fab);
        App.waitFor("the next page", () -> history.adapter.getItemCount() == 9);
        // The user leaves the app and comes back.
        screen.pause().stop().restart().resume();
        // After the stop and restart, the progress dialog closes with 8 items and not 9, so the
        // reload starts again from the first page.
        App.waitFor("the reload", () -> !history.progressDialog.isShowing());
        assertEquals(8, history.adapter.getItemCount());
    }
}
