/*
 * Exercises physical books: the BukuFisikLengkap list with search and sort, and DetailFisikBuku
 * with its borrowers, borrowing, each refusal and refresh failures. Both helpers wait until
 * progressDialog is closed and ly11 is visible, and shown is called again after every refresh.
 * detail writes the login session straight into shared preferences instead of going through the
 * login screen, so one test can switch users between books.
 */
package com.ixvoria.recyclerview.valnodex.fisik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.App.dialog;
import static support.App.dialogWith;
import static support.App.query;
import static support.App.row;
import static support.App.sql;
import static support.App.text;

import android.content.Intent;
import android.view.View;

import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/** Job 14: physical books listed, searched and sorted; their detail, borrowers and borrowing. */
@RunWith(RobolectricTestRunner.class)
public class FisikJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    private static void loaded(BukuFisikLengkap list) {
        // Requiring ly11 as well as a closed dialog keeps row reads from running before the list
        // has shown.
        App.waitFor("the books", () -> !list.progressDialog.isShowing() && list.ly11.getVisibility() == View.VISIBLE);
    }

    private static DetailFisikBuku shown(DetailFisikBuku detail) {
        App.waitFor("the book", () -> !detail.progressDialog.isShowing() && detail.ly11.getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void physicalBooksAreSearchedSortedAndBorrowed() throws Exception {
        App.click(App.library("1001"), R.id.m5);
        BukuFisikLengkap list = App.next(BukuFisikLengkap.class);
        loaded(list);
        assertEquals(4, list.rv1.getAdapter().getItemCount());
        // The list holds four books, and the first shows its stock as "3 buku".
        assertEquals("3 buku", text(row(list.rv1, 0), R.id.textStok));

        // The search ignores case: "ATLAS" finds Atlas Dunia.
        App.search(list.search, "ATLAS");
        loaded(list);
        assertEquals(1, list.rv1.getAdapter().getItemCount());
        assertEquals("Atlas Dunia", text(row(list.rv1, 0), R.id.text_judul));

        // The search text is cleared first, so the sort applies to all four books again.
        list.search.setText("");
        App.click(list, R.id.cv_filter);
        App.pick(R.id.filter2);
        loaded(list);
        assertEquals("Sejarah Indonesia Modern", text(row(list.rv1, 0), R.id.text_judul));
        row(list.rv1, 1).findViewById(R.id.cv_model).performClick();
        DetailFisikBuku detail = shown(App.next(DetailFisikBuku.class));
        // Opening a detail finishes the list screen.
        assertTrue(list.isFinishing());
        assertEquals("Kamus Besar Bahasa Indonesia", text(detail, R.id.text_judul2));
        assertEquals("3 Exemplar", text(detail, R.id.text_stok));
        assertEquals("Cahya Pratama", text(row(detail.rv, 0), R.id.text_nama));

        // Borrowing here has no confirmation question: the dialog with text_kembali appears as
        // soon as the loan is stored.
        App.click(detail, R.id.text_pinjam);
        dialogWith(R.id.text_kembali);
        assertEquals("Y", query("select status_peminjaman from peminjaman where id_buku = 21 and id_user = '1001'"));
        App.refresh(detail.swipeRefresh);
        shown(detail);
        // After the refresh, stock goes from 3 to 2 and the borrowers from one to two, with 1001
        // first.
        assertEquals("2 Exemplar", text(detail, R.id.text_stok));
        assertEquals(2, detail.rv.getAdapter().getItemCount());
        assertEquals("Ahmad Fauzi", text(row(detail.rv, 0), R.id.text_nama));
        dialogWith(R.id.text_kembali).findViewById(R.id.text_kembali).performClick();
        assertTrue(detail.isFinishing());
    }

    private static DetailFisikBuku detail(String nis, String book) {
        // The session goes into user_session under IsLoggedIn and name; commit writes it
        // synchronously, so the screen opened next sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0).edit()
                .putBoolean("IsLoggedIn", true).putString("name", nis).commit();
        return shown(App.open(DetailFisikBuku.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailFisikBuku.class).putExtra("id_buku", book)));
    }

    @Test
    public void borrowingIsRefusedAtZeroStockAndWithEachAnswerOfTheServer() throws Exception {
        // Book 24 has no stock, and the screen refuses without storing a loan, as the count of 0
        // shows.
        App.click(detail("1001", "24"), R.id.text_pinjam);
        dialog("Stok buku ini di perpustakaanmu kosong.");
        assertEquals("0", query("select count(*) from peminjaman where id_buku = 24"));

        App.click(detail("1003", "21"), R.id.text_pinjam);
        dialog("Kamu masih punya buku ini lho");
        App.click(detail("1002", "21"), R.id.text_pinjam);
        dialog("Kuota Peminjaman anda habis");
        DetailFisikBuku taken = detail("1001", "22");
        // Stock is set to zero after the screen loaded with stock, so the refusal comes from the
        // server.
        sql("update buku set stok_buku = 0 where id_buku = 22");
        App.click(taken, R.id.text_pinjam);
        dialog("Stok Buku ini sudah habis");
        DetailFisikBuku removed = detail("1001", "23");
        // The book is deleted after its screen loaded, which gives the technical-failure message.
        sql("delete from buku where id_buku = 23");
        App.click(removed, R.id.text_pinjam);
        dialog("Peminjaman gagal terjadi kesalahan teknis");
        // The one row counted is the loan of book 21 that 1003 already held; no refused borrow
        // added a row.
        assertEquals("1", query("select count(*) from peminjaman where id_buku in (21, 22, 23)"));
    }

    @Test
    public void aRefreshWhoseBorrowersOrBookFailStopsTheSpinner() throws Exception {
        DetailFisikBuku detail = detail("1001", "21");
        // Renaming guru makes only the borrowers' load fail while the backend stays up; the stop
        // below then makes the book's own load fail.
        sql("ALTER TABLE guru RENAME TO guru_lama");
        App.refresh(detail.swipeRefresh);
        App.waitFor("the borrowers' failure", () -> !detail.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, detail.findViewById(R.id.ly00).getVisibility());
        App.backend.stop();
        App.refresh(detail.swipeRefresh);
        App.waitFor("the book's failure", () -> !detail.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, detail.findViewById(R.id.ly00).getVisibility());
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyState() {
        App.login("1001", "siswa123");
        BukuFisikLengkap list = App.open(BukuFisikLengkap.class, new Intent(RuntimeEnvironment.getApplication(), BukuFisikLengkap.class));
        loaded(list);
        App.search(list.search, "tidak ada");
        loaded(list);
        // With no match, lyTiada replaces the list.
        assertEquals(View.VISIBLE, list.lyTiada.getVisibility());
        assertEquals(View.GONE, list.rv1.getVisibility());
    }
}
