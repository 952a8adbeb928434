/*
 * Exercises the my-books screen (BukuSaya) and the history screen (RiwayatBuku) against the
 * backend, checking list rows, the return flow and which detail screen each row opens. Most tests
 * reach BukuSaya through myBooks, which waits until the loans layout is visible so that rows are
 * never read before the load ends. Tests that need a particular state change the database with
 * sql, either before opening the screen or between loading and clicking, and then check the
 * outcome both on screen and with query. User 1001 has one active loan, PJM0001 of book 1, and one
 * rental of book 31, while user 1004 has neither.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import static org.junit.Assert.assertEquals;
import static support.App.dialog;
import static support.App.press;
import static support.App.query;
import static support.App.row;
import static support.App.sql;
import static support.App.started;
import static support.App.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/** Job 12: my books (loans and rentals, return, reopen) and the borrowing history. */
@RunWith(RobolectricTestRunner.class)
public class BukuSayaJobTest {

    @Before
    public void setUp() {
        // The backend has to be running before any screen opens, because every screen here loads
        // its lists from it; the failure tests stop it again themselves.
        App.startBackend();
    }

    /**
     * Opens BukuSaya from the given user's library screen and returns it only once layoutContent1
     * is visible. Any database change meant to affect the first load must happen before this call.
     */
    private static BukuSaya myBooks(String nis) {
        App.click(App.library(nis), R.id.m1);
        BukuSaya mine = App.next(BukuSaya.class);
        App.waitFor("the loans", () -> mine.layoutContent1.getVisibility() == View.VISIBLE);
        return mine;
    }

    @Test
    public void myBooksShowsLoansReturnsOneAndOpensARental() throws Exception {
        BukuSaya mine = myBooks("1001");
        View loan = row(mine.recyclerPeminjaman, 0);
        // The count is checked before the return, because the return empties this list.
        assertEquals(1, mine.recyclerPeminjaman.getAdapter().getItemCount());
        assertEquals("Laskar Senja", text(loan, R.id.text_id_peminjaman));
        assertEquals("PJM0001", text(loan, R.id.text_kategori2));
        assertEquals("Masih Aktif", text(loan, R.id.text_statuspengiriman2));

        // A return needs two positive presses, one on the question and one on the success notice,
        // before the database is checked.
        loan.findViewById(R.id.textKembalikan).performClick();
        press(dialog("Apakah mau mengembalikan buku?"), DialogInterface.BUTTON_POSITIVE);
        press(dialog("Buku berhasil dikembalikan"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("K", query("select status_peminjaman from peminjaman where kode_pinjam = 'PJM0001'"));
        // Book 1 goes from 5 to 6 here, while the refused return in
        // aReturnTheServerRefusesShowsItsFailure leaves it at 5, so a successful return adds one
        // to stock.
        assertEquals("6", query("select stok_buku from buku where id_buku = 1"));
        // With its only loan returned the list reloads empty, and layoutEmpty1 takes its place.
        App.waitFor("no loans left", () -> mine.layoutEmpty1.getVisibility() == View.VISIBLE);

        // The rental rows are read only after recyclerSewa has become visible on the second tab.
        mine.tabLayout.getTabAt(1).select();
        App.waitFor("the rentals", () -> mine.recyclerSewa.getVisibility() == View.VISIBLE);
        View rental = row(mine.recyclerSewa, 0);
        assertEquals(1, mine.recyclerSewa.getAdapter().getItemCount());
        assertEquals("Rahasia Pulau Seribu", text(rental, R.id.text_id_peminjaman));
        assertEquals("Dapat Dibaca", text(rental, R.id.text_statuspengiriman2));
        rental.findViewById(R.id.detail2).performClick();
        // A rental row opens DetailSewa, not DetailActivity, and passes the book id as a string
        // extra.
        assertEquals("31", started(DetailSewa.class).getStringExtra("id_buku"));
    }

    @Test
    public void aLoanPastItsDateAsksBeforeReopeningTheBook() throws Exception {
        // Setting the due date to yesterday turns the shown status to Tidak Aktif. It must happen
        // before myBooks, because the status is read at load time.
        sql("update peminjaman set tanggal_exp_peminjaman = DATEADD('DAY', -1, CURRENT_DATE) where kode_pinjam = 'PJM0001'");
        BukuSaya mine = myBooks("1001");
        View loan = row(mine.recyclerPeminjaman, 0);
        assertEquals("Tidak Aktif", text(loan, R.id.text_statuspengiriman2));
        // For an inactive loan, the detail button first asks whether to borrow again.
        // DetailActivity for book 1 starts only after the positive answer.
        loan.findViewById(R.id.detail2).performClick();
        press(dialog("Buku sudah tidak aktif. Ingin pinjam lagi?"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", started(DetailActivity.class).getStringExtra("id_buku"));
    }

    @Test
    public void aReturnTheServerRefusesShowsItsFailure() throws Exception {
        BukuSaya mine = myBooks("1001");
        View loan = row(mine.recyclerPeminjaman, 0);
        // The row is already on screen when the loan is marked as returned in the database, so the
        // click sends a return the server refuses. Stock staying at 5 shows the refusal changed
        // nothing.
        sql("update peminjaman set status_peminjaman = 'K' where kode_pinjam = 'PJM0001'");
        loan.findViewById(R.id.textKembalikan).performClick();
        press(dialog("Apakah mau mengembalikan buku?"), DialogInterface.BUTTON_POSITIVE);
        dialog("Buku gagal dikembalikan");
        assertEquals("5", query("select stok_buku from buku where id_buku = 1"));
    }

    @Test
    public void withNothingBorrowedOrRentedBothTabsShowTheirEmptyState() {
        // myBooks still returns for a user with no loans, because layoutContent1 turns visible
        // even when the list is empty.
        BukuSaya mine = myBooks("1004");
        assertEquals(View.VISIBLE, mine.layoutEmpty1.getVisibility());
        mine.tabLayout.getTabAt(1).select();
        App.waitFor("the empty rentals", () -> mine.layoutEmpty2.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.recyclerSewa.getVisibility());
    }

    @Test
    public void loansAndRentalsThatFailToLoadSaySo() {
        // The backend is stopped before the screen opens, so the screen is started directly with
        // the id_user extra: the wait in myBooks would never be met.
        App.backend.stop();
        BukuSaya mine = App.open(BukuSaya.class,
                new Intent(RuntimeEnvironment.getApplication(), BukuSaya.class).putExtra("id_user", "1001"));
        assertEquals("Koneksi internet terganggu", App.snackbar(mine));
        assertEquals(View.GONE, mine.findViewById(R.id.ly00).getVisibility());
        mine.tabLayout.getTabAt(1).select();
        App.waitFor("the rentals' failure", () -> mine.findViewById(R.id.ly00).getVisibility() == View.GONE);
        // After the failed load, ly00 is hidden on both tabs, and the rental tab shows ly22.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ly22).getVisibility());
    }

    @Test
    public void historyListsEveryLoanAndRentalAndRefreshes() {
        App.click(myBooks("1001"), R.id.text_riwayat);
        RiwayatBuku history = App.next(RiwayatBuku.class);
        View latest = row(history.recyclerPinjam, 0);
        // History keeps returned loans too: two rows, with the active loan first and the returned
        // one second.
        assertEquals(2, history.recyclerPinjam.getAdapter().getItemCount());
        assertEquals("Masih Aktif", text(latest, R.id.text_statuspengiriman2));
        assertEquals("Sudah Kembali", text(row(history.recyclerPinjam, 1), R.id.text_statuspengiriman2));
        // Even a returned loan offers to borrow again and opens DetailActivity for its own book,
        // 2.
        row(history.recyclerPinjam, 1).findViewById(R.id.detail2).performClick();
        press(dialog("Buku sudah tidak aktif. Ingin pinjam lagi?"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", started(DetailActivity.class).getStringExtra("id_buku"));

        history.tabLayout.getTabAt(1).select();
        App.waitFor("the rentals", () -> history.recyclerSewa.getVisibility() == View.VISIBLE);
        App.refresh(history.swipeRefreshLayout);
        // Waiting for progressDialog to close makes the count below read the refreshed list, not
        // the one already shown.
        App.waitFor("the refreshed rentals", () -> !history.progressDialog.isShowing());
        // Five rentals in all; the unpaid TRX0002 comes first and shows Tidak Aktif, and row 3
        // opens book 31.
        assertEquals(5, history.recyclerSewa.getAdapter().getItemCount());
        View unpaid = row(history.recyclerSewa, 0);
        assertEquals("TRX0002", text(unpaid, R.id.text_kategori2));
        assertEquals("Tidak Aktif", text(unpaid, R.id.text_statuspengiriman2));
        row(history.recyclerSewa, 3).findViewById(R.id.detail2).performClick();
        assertEquals("31", started(DetailSewa.class).getStringExtra("id_buku"));
    }
}
