/*
 * Checks the reader screen, Baca, which downloads a book's PDF into My_PDFs in the app's files
 * folder and shows it. `read` opens the reader and waits for its progress dialog to close, after
 * which the download has either been shown or has failed. The second read of the same intent runs
 * with the backend stopped, so only the saved file can fill the view.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import support.App;

/** Job 11: reading a book (Baca): the PDF downloaded into the app's files, reused, and shown. */
@RunWith(RobolectricTestRunner.class)
public class BacaJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    private static Baca read(Intent intent) {
        Baca reader = App.open(Baca.class, intent);
        // The dialog closes whether the download succeeds or fails, so callers check the outcome
        // themselves.
        App.waitFor("the download", () -> !reader.progressDialog.isShowing());
        return reader;
    }

    @Test
    public void aHeldBookIsDownloadedShownAndReusedOffline() {
        App.login("1001", "siswa123");
        DetailActivity detail = App.open(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id_buku", "1"));
        App.waitFor("the book", () -> detail.readButton.getVisibility() == View.VISIBLE);
        // The read button starts Baca and closes the detail; the intent is kept so it can be
        // opened twice.
        App.click(detail, R.id.text_baca);
        Intent intent = App.nextIntent();
        assertTrue(detail.isFinishing());
        Baca reader = read(intent);
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "My_PDFs/buku.pdf");
        assertTrue(pdf.isFile());
        assertTrue(reader.pdfView.getPageCount() > 0);
        assertEquals(View.GONE, reader.progressBar.getVisibility());

        App.backend.stop();
        // With the backend stopped, the saved My_PDFs/buku.pdf still fills the view and the reader
        // stays open.
        Baca again = read(intent);
        assertFalse(again.isFinishing());
        assertTrue(again.pdfView.getPageCount() > 0);
    }

    @Test
    public void aBadAddressShowsItsErrorAndCloses() {
        Baca reader = read(new Intent(RuntimeEnvironment.getApplication(), Baca.class)
                .putExtra("PATH", App.backend.url() + "/files/tidak-ada.pdf"));
        // A file missing on the server shows a toast and closes the reader, and no partial file is
        // left in My_PDFs.
        assertEquals("KONEKSI ANDA BURUK !", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.isFinishing());
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "My_PDFs/tidak-ada.pdf").exists());
    }
}
