/*
 * Drives the materials list against a local backend that is started before each test, reaching it
 * from the student's e-learning home. Each test first calls open(), which waits for the first page
 * of rows so that later counts never race the first request. Every tap that reloads rows is
 * followed by App.waitFor on the item count, the progress dialog or a panel's visibility, because
 * loading finishes asynchronously. The first test covers paging, the subject picker, playing,
 * reading and downloading. The second covers a failed download, a search with no match and a load
 * with the backend stopped.
 */
package com.ixvoria.recyclerview.alratec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static support.App.dialog;
import static support.App.row;
import static support.App.started;
import static support.App.text;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.ixvoria.recyclerview.helper.VideoActivity;
import com.ixvoria.recyclerview.valnodex.buku.Baca;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import support.App;

/** Job 17: materials (HalamanMateri). */
@RunWith(RobolectricTestRunner.class)
public class HalamanMateriJobTest {

    @Before
    public void setUp() {
        // The second test stops this backend on purpose so that its last search fails.
        App.startBackend();
    }

    static HalamanMateri open() {
        // Taps the materials entry on user 1001's home; App.next then picks up the activity that
        // the tap started.
        App.click(App.elearning("1001"), R.id.m4);
        HalamanMateri materi = App.next(HalamanMateri.class);
        // Returning before any row arrives would hand callers an empty list, and their first
        // counts would fail.
        App.waitFor("the rows", () -> materi.items.size() > 0);
        return materi;
    }

    @Test
    public void subjectsSearchPagingVideoPdfAndDownload() throws Exception {
        HalamanMateri materi = open();
        // The first page holds eight rows, and the visible FAB signals that a further page exists.
        assertEquals(8, materi.adapter.getItemCount());
        assertEquals(View.VISIBLE, materi.findViewById(R.id.fab).getVisibility());
        App.click(materi, R.id.fab);
        // The second page has two rows, so the unfiltered list holds ten materials. The FAB hides
        // because no third page follows.
        App.waitFor("page 2", () -> materi.items.size() == 2);
        assertEquals(View.INVISIBLE, materi.findViewById(R.id.fab).getVisibility());

        // the subject picker, from the first page: Fisika
        App.click(materi, R.id.tanggal);
        // The picker offers five entries: position 3 is Fisika here, and position 0 later restores
        // every subject.
        assertEquals(5, materi.listView.getAdapter().getCount());
        // performItemClick needs a row view, so the adapter builds one for position 3; the same
        // value is passed as position and id.
        materi.listView.performItemClick(materi.listView.getAdapter().getView(3, null, materi.listView), 3, 3);
        App.waitFor("Fisika", () -> materi.items.size() == 3);
        assertEquals("Fisika", text(materi, R.id.kategori));
        assertEquals("Vektor", text(row(materi.recyclerView, 0), R.id.text_judul));

        // a video opens VideoActivity, a PDF opens the reader
        View video = row(materi.recyclerView, 1);
        // A video row hides its read button, which leaves only the play button.
        assertEquals(View.GONE, video.findViewById(R.id.baca).getVisibility());
        video.findViewById(R.id.putar).performClick();
        Intent play = started(VideoActivity.class);
        // The extra is the backend URL plus the stored file path, so file names are resolved
        // against the server.
        assertEquals(App.backend.url() + "/files/video.mp4", play.getStringExtra("video"));
        // Opening VideoActivity with the captured intent checks that it accepts this extra and
        // does not finish straight away.
        assertFalse(App.open(VideoActivity.class, play).isFinishing());
        row(materi.recyclerView, 0).findViewById(R.id.baca).performClick();
        Intent read = started(Baca.class);
        String pdf = read.getStringExtra("PATH");
        assertEquals(App.backend.url() + "/files/buku.pdf", pdf);
        Baca reader = App.open(Baca.class, read);
        // A page count above zero shows that the reader fetched and parsed the file at that URL.
        App.waitFor("the PDF", () -> reader.pdfView.getPageCount() > 0);

        // download keeps the file under its name in external storage
        row(materi.recyclerView, 0).findViewById(R.id.download).performClick();
        // The download is expected under the file's own name, at the root of external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "buku.pdf");
        // Both conditions are needed: the dialog closes when the transfer ends, and a non-zero
        // length shows that bytes reached the file.
        App.waitFor("the download", () -> !materi.progressDialog.isShowing() && saved.length() > 0);
        try (InputStream in = new URL(pdf).openStream()) {
            // Fetching the same URL again and comparing every byte proves the saved copy is
            // complete.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }

        // search every subject, then the next page shows its rows
        App.click(materi, R.id.tanggal);
        // Position 0 clears the subject filter, which brings back the eight-row first page.
        materi.listView.performItemClick(materi.listView.getAdapter().getView(0, null, materi.listView), 0, 0);
        App.waitFor("every subject", () -> materi.items.size() == 8);
        App.click(materi, R.id.img_setting);
        materi.searchEditText.setText("video");
        App.click(materi, R.id.carikuy);
        // "video" matches two materials, and the label stays "Semua Kategori", so the search does
        // not narrow the subject.
        App.waitFor("the search", () -> materi.items.size() == 2);
        assertEquals("Semua Kategori", text(materi, R.id.kategori));
        materi.searchEditText.setText("");
        App.click(materi, R.id.carikuy);
        // An empty search restores the unfiltered first page.
        App.waitFor("page 1", () -> materi.items.size() == 8);
        App.click(materi, R.id.fab);
        App.waitFor("page 2", () -> materi.items.size() == 2);
        assertEquals("Persamaan Linear", text(row(materi.recyclerView, 1), R.id.text_judul));
        // a search from there starts from the first page
        materi.searchEditText.setText("video");
        App.click(materi, R.id.carikuy);
        App.waitFor("the search's first page", () -> materi.items.size() == 2);
    }

    @Test
    public void noMatchShowsTheEmptyPanelAndAFailedLoadSaysTheSignalIsWeak() {
        // The material found by "puisi" has no file, so tapping download must end in a toast
        // rather than a saved file.
        HalamanMateri materi = open();
        // a material without a file is not downloaded
        materi.searchEditText.setText("puisi");
        App.click(materi, R.id.carikuy);
        App.waitFor("Puisi", () -> materi.items.size() == 1);
        row(materi.recyclerView, 0).findViewById(R.id.download).performClick();
        // The toast is read only after the dialog closes, because the failure is reported when the
        // attempt ends.
        App.waitFor("the failed download", () -> !materi.progressDialog.isShowing());
        assertEquals("Download gagal", ShadowToast.getTextOfLatestToast());

        materi.searchEditText.setText("tidak ada");
        App.click(materi, R.id.carikuy);
        // With no match, the ly33 panel shows, the adapter is empty and the FAB hides because
        // there is no next page.
        App.waitFor("the empty panel", () -> materi.findViewById(R.id.ly33).getVisibility() == View.VISIBLE);
        assertEquals(0, materi.adapter.getItemCount());
        assertEquals(View.INVISIBLE, materi.findViewById(R.id.fab).getVisibility());

        // With the backend down, the same search fails, and App.dialog is given the weak-signal
        // text expected for that failure.
        App.backend.stop();
        App.click(materi, R.id.carikuy);
        dialog("Sinyal anda lemah..");
    }
}
