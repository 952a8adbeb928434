/*
 * Exercises DetailSewa: showing a book for rent, renting it with pay-now or pay-later, reading a
 * running rental, and ending the loading when the price is missing or a refresh fails. shown waits
 * until ly11 is visible before any field is read, and both open and the path from the library home
 * go through it. Rentals are counted with rentals, which counts user 1001's unpaid transactions
 * for a book whose total equals the book's price. A result of "1" therefore means one rental at
 * the listed price was recorded.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.App.dialog;
import static support.App.dialogWith;
import static support.App.press;
import static support.App.started;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.ixvoria.recyclerview.valnodex.transaksi.TransaksiSewa;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/** Job 13, first part: a book for rent, renting it and reading a running rental. */
@RunWith(RobolectricTestRunner.class)
public class DetailSewaJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    private static DetailSewa shown(DetailSewa detail) {
        App.waitFor("the book", () -> detail.ly11.getVisibility() == View.VISIBLE);
        return detail;
    }

    private static DetailSewa open(String book) {
        return shown(App.open(DetailSewa.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailSewa.class).putExtra("id_buku", book)));
    }

    /** The user's unpaid rentals of the book at its price. */
    private static String rentals(String book) throws Exception {
        // Pay-now and pay-later both leave the transaction unpaid at this point, so the same count
        // checks either path.
        return App.query("select count(*) from transaksi t join buku b on b.id_buku = t.id_buku where t.id_user = '1001'"
                + " and t.total_pembayaran = b.harga_sewa and t.status_aktif_sewa = 'N' and t.id_buku = " + book);
    }

    @Test
    public void aBookFromTheLibraryHomeIsRentedAndPaidNow() throws Exception {
        MainValnodex library = App.library("1001");
        // The first rental on the library home is book 35.
        App.row(library.rentalRecycler, 0).findViewById(R.id.cv_model).performClick();
        DetailSewa detail = shown(App.next(DetailSewa.class));
        assertEquals("Senja di Pelabuhan", App.text(detail, R.id.text_judul2));
        assertEquals("Rp 12.000", App.text(detail, R.id.text_harga));
        // The read button stays hidden until the book is rented.
        assertEquals(View.GONE, detail.bacaButton.getVisibility());

        App.click(detail, R.id.text_sewa);
        press(dialog("Apakah mau sewa buku ini?"), DialogInterface.BUTTON_POSITIVE);
        // Paying now starts TransaksiSewa for the user and finishes the detail screen.
        dialogWith(R.id.text_sekarang).findViewById(R.id.text_sekarang).performClick();
        assertEquals("1", rentals("35"));
        assertEquals("1001", started(TransaksiSewa.class).getStringExtra("id_user"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void payingLaterGoesBackToTheLibrary() throws Exception {
        App.login("1001", "siswa123");
        DetailSewa detail = open("34");
        App.click(detail, R.id.text_sewa);
        press(dialog("Apakah mau sewa buku ini?"), DialogInterface.BUTTON_POSITIVE);
        // Paying later starts MainValnodex instead.
        dialogWith(R.id.text_nanti).findViewById(R.id.text_nanti).performClick();
        started(MainValnodex.class);
        assertEquals("1", rentals("34"));
    }

    @Test
    public void aBookWithoutPriceOrAFailedRefreshEndsTheLoading() throws Exception {
        App.login("1001", "siswa123");
        App.sql("UPDATE buku SET harga_sewa = NULL WHERE id_buku = 34");
        DetailSewa unpriced = App.open(DetailSewa.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailSewa.class).putExtra("id_buku", "34"));
        // This screen is waited on through progressDialog rather than shown, and ly00 is expected
        // to stay hidden.
        App.waitFor("the answer", () -> !unpriced.progressDialog.isShowing());
        assertEquals(View.GONE, unpriced.findViewById(R.id.ly00).getVisibility());
        DetailSewa detail = open("35");
        App.backend.stop();
        // The backend is stopped after book 35 has loaded, so it is the refresh that fails and has
        // to stop its spinner.
        App.refresh(detail.swipeRefreshLayout);
        App.waitFor("the failure", () -> !detail.swipeRefreshLayout.isRefreshing());
        assertEquals(View.GONE, detail.findViewById(R.id.ly00).getVisibility());
    }

    @Test
    public void aRunningRentalIsReadAndOneAwaitingPaymentIsNotRentedAgain() throws Exception {
        App.login("1001", "siswa123");
        DetailSewa running = open("31");
        // Book 31 is a running rental: renting is hidden, and reading opens the PDF from the
        // backend.
        assertEquals(View.GONE, running.sewaButton.getVisibility());
        App.click(running, R.id.text_baca);
        assertEquals(App.backend.url() + "/files/buku.pdf", started(Baca.class).getStringExtra("PATH"));

        DetailSewa awaiting = open("33");
        App.click(awaiting, R.id.text_sewa);
        press(dialog("Apakah mau sewa buku ini?"), DialogInterface.BUTTON_POSITIVE);
        // Renting again a book that is still awaiting payment gets the technical-failure message,
        // and no new unpaid rental at the listed price appears.
        dialog("Peminjaman gagal terjadi kesalahan teknis");
        assertEquals("0", rentals("33"));
    }
}
