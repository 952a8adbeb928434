/*
 * Exercises DetailActivity: the book's fields, its borrower and review lists, borrowing with its
 * confirmation and each refusal message, and writing and then updating a review. open logs the
 * user in, starts the screen with the id_buku extra the lists use, and waits for loadingDialog to
 * close. Borrowing goes through borrow, which clicks text_pinjam and confirms. Reviewing goes
 * through review, which fills and sends the dialog holding text_kirim. Results are checked in the
 * database first, and on screen only after a refresh, because the shown stock and lists change
 * only once the screen reloads.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import static org.junit.Assert.assertEquals;
import static support.App.count;
import static support.App.query;
import static support.App.row;
import static support.App.started;
import static support.App.text;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ixvoria.recyclerview.BerandaActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/** Job 10: a book's detail, its borrowers and reviews, borrowing it and reviewing it (DetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class DetailJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    private static void loaded(DetailActivity detail) {
        // Both the book and its borrowers have to have loaded before the fields are read.
        App.waitFor("the book and its borrowers", () -> !detail.loadingDialog.isShowing());
    }

    /** Logs in and opens the book's detail with the intent the lists build. */
    private static DetailActivity open(String user, String book) {
        App.login(user, "siswa123");
        DetailActivity detail = App.open(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id_buku", book));
        loaded(detail);
        return detail;
    }

    private static void review(DetailActivity detail, float rating, String text) {
        // Works on whichever open dialog holds text_kirim, so the caller must already have clicked
        // text_review and answered any update prompt.
        Dialog sheet = App.dialogWith(R.id.text_kirim);
        ((RatingBar) sheet.findViewById(R.id.penilaian)).setRating(rating);
        ((EditText) sheet.findViewById(R.id.et_ulasan)).setText(text);
        sheet.findViewById(R.id.text_kirim).performClick();
    }

    private static void borrow(DetailActivity detail) {
        // Stops after the confirmation; the caller checks whichever dialog the server's answer
        // produced.
        App.click(detail, R.id.text_pinjam);
        App.press(App.dialog("Apakah mau meminjam buku ini?"), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void borrowThenReviewAndUpdateTheReview() throws Exception {
        BerandaActivity home = App.login("1001", "siswa123");
        // Row 1 of the home list is book 11, Biologi Sel, which has 3 copies and no borrowers yet.
        row(home.recyclerBuku, 1).findViewById(R.id.cv_model).performClick();
        DetailActivity detail = App.next(DetailActivity.class);
        loaded(detail);
        assertEquals("Biologi Sel", text(detail, R.id.text_judul2));
        assertEquals("3 Exemplar", text(detail, R.id.text_stok));
        assertEquals("Dian Puspita", text(detail, R.id.text_penulis));
        assertEquals("Pelajaran", text(detail, R.id.text_kategori));
        assertEquals(View.VISIBLE, detail.emptyLayout.getVisibility());
        // Before borrowing, the borrower list is empty and the read button is hidden.
        assertEquals(View.GONE, detail.readButton.getVisibility());

        borrow(detail);
        Dialog done = App.dialogWith(R.id.text_baca);
        assertEquals("Y", query("SELECT status_peminjaman FROM peminjaman WHERE id_buku = 11 AND id_user = '1001'"));
        // Stock drops from 3 to 2 in the database right away, but the screen still shows 3 until
        // the refresh below.
        assertEquals("2", query("SELECT stok_buku FROM buku WHERE id_buku = 11"));
        done.dismiss();
        App.refresh(detail.refreshLayout);
        loaded(detail);
        assertEquals("2 Exemplar", text(detail, R.id.text_stok));
        assertEquals(View.VISIBLE, detail.readButton.getVisibility());
        assertEquals(View.GONE, detail.borrowButton.getVisibility());
        // After the refresh, the new borrower, 1001, is the first borrower row, and reading
        // replaces borrowing.
        assertEquals("Ahmad Fauzi", text(row(detail.borrowerRecycler, 0), R.id.text_nama));

        App.click(detail, R.id.text_review);
        review(detail, 4f, "Jelas sekali.");
        App.dialog("Berhasil mengirim review").dismiss();
        // The stored rating comes back from the query as "4.0".
        assertEquals("4.0", query("SELECT rating_review FROM review WHERE id_buku = 11 AND id_user = '1001'"));
        App.refresh(detail.refreshLayout);
        loaded(detail);
        assertEquals(1, count(detail.reviewRecycler));
        assertEquals("Jelas sekali.", text(row(detail.reviewRecycler, 0), R.id.text_isi));
        App.click(detail, R.id.text_review);
        // A second review asks to update first; it replaces the old one, so the count stays at 1
        // and the rating becomes 5.0.
        App.press(App.dialog("Sudah pernah review buku ini, apakah mau upadte review?"),
                DialogInterface.BUTTON_POSITIVE);
        review(detail, 5f, "Lebih jelas.");
        App.dialog("Berhasil mengirim review");
        assertEquals("5.0", query("SELECT rating_review FROM review WHERE id_buku = 11"));
        assertEquals("1", query("SELECT COUNT(*) FROM review WHERE id_buku = 11"));

        App.click(detail, R.id.text_baca);
        // The reader gets the backend URL plus the book's file path in the PATH extra.
        assertEquals(App.backend.url() + "/files/buku.pdf", started(Baca.class).getStringExtra("PATH"));
    }

    @Test
    public void borrowRefusalsShowTheirMessages() throws Exception {
        // Each refusal in turn: 1002 has no quota left, and book 12 has no stock. The rows changed
        // below are altered after their screen loaded, so the server refuses at borrow time.
        DetailActivity detail = open("1002", "11");
        borrow(detail);
        App.dialog("Kuota Peminjaman anda habis");
        detail = open("1001", "12");
        borrow(detail);
        App.dialog("Stok Buku ini sudah habis");
        detail = open("1001", "9");
        App.sql("INSERT INTO peminjaman (kode_pinjam, id_buku, id_user, status_peminjaman) VALUES ('PJM0099', 9, '1001', 'Y')");
        borrow(detail);
        App.dialog("Kamu masih punya buku ini lho");
        detail = open("1001", "8");
        App.sql("UPDATE buku SET jenis = 'X' WHERE id_buku = 8");
        borrow(detail);
        App.dialog("Peminjaman gagal terjadi kesalahan teknis");
        // Book 9 is left out of the count because of the loan row inserted above; none of the
        // refused borrows adds a row.
        assertEquals("0", query("SELECT COUNT(*) FROM peminjaman WHERE id_buku IN (8, 11, 12)"));
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() {
        DetailActivity detail = open("1001", "2");
        // Stopping the backend after a good load lets the refresh fail; the spinner must still
        // stop and ly00 stays hidden.
        App.backend.stop();
        App.refresh(detail.refreshLayout);
        App.waitFor("the failure", () -> !detail.refreshLayout.isRefreshing());
        assertEquals(View.GONE, detail.findViewById(R.id.ly00).getVisibility());
    }

    @Test
    public void reviewIsRefusedWhenTheBookWasNeverBorrowed() {
        // Book 2 already has a review, which shows in its list, but 1003 never borrowed it, so
        // reviewing is refused.
        DetailActivity detail = open("1003", "2");
        assertEquals(1, count(detail.reviewRecycler));
        assertEquals("Ahmad Fauzi", text(row(detail.reviewRecycler, 0), R.id.text_nama));
        App.click(detail, R.id.text_review);
        App.dialog("Tidak bisa review kamu belum pernah pinjam buku ini");
    }
}
