/*
 * Drives the rent-transaction screens under Robolectric against a new backend for each test,
 * reaching them as a student would: log in, open the library home, then tap the transactions icon.
 * Helpers build the path. transactions() waits for the list to load, and unpaid() opens the first
 * row to reach TransaksiTransfer. pickFromGallery() answers the gallery chooser with a real PNG on
 * disk, and status() reads the transaction back from the backend database. pickFromGallery must
 * run before kirim is pressed, or the screen has no image to send.
 */
package com.ixvoria.recyclerview.valnodex.transaksi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.App.dialog;
import static support.App.press;
import static support.App.row;
import static support.App.started;
import static support.App.text;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import support.App;

/** Job 13, second part: the transactions, the transfer proof and the finished transaction. */
@RunWith(RobolectricTestRunner.class)
public class TransaksiJobTest {

    @Before
    public void setUp() {
        // Each test gets a new backend, so an uploaded proof or a changed status in one test is
        // not seen by the next; startBackend also stops the previous backend.
        App.startBackend();
    }

    private static TransaksiSewa transactions(String nis) {
        // App.library logs in with the given NIS and the fixed student password; tapping
        // img_transaksi must then start TransaksiSewa, which App.next checks and builds.
        App.click(App.library(nis), R.id.img_transaksi);
        TransaksiSewa list = App.next(TransaksiSewa.class);
        // The list is filled from a network answer, and the test takes contentLayout turning
        // visible as the sign that the answer has arrived.
        App.waitFor("the transactions", () -> list.contentLayout.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The unpaid TRX0002 opened from the list, as the user does. */
    private static TransaksiTransfer unpaid() {
        // Row 0 of NIS 1001's list is TRX0002, the unpaid one, as the first test asserts, and its
        // detail2 button must open TransaksiTransfer.
        row(transactions("1001").recyclerView, 0).findViewById(R.id.detail2).performClick();
        return App.next(TransaksiTransfer.class);
    }

    /** Picks "Pilih dari galeri" and answers the gallery with a small PNG file. */
    private static void pickFromGallery(TransaksiTransfer transfer) throws Exception {
        App.click(transfer, R.id.upload);
        // Item 0 of the latest alert dialog is the gallery choice, which must start a picker for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bukti.png");
        // A real 40x30 RGB PNG is written to the app's cache dir, so the screen decodes an actual
        // bitmap from the returned Uri.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        ShadowActivity.IntentForResult picker = shadowOf(transfer).getNextStartedActivityForResult();
        // The screen must ask for the picker with request code 1; receiveResult then hands
        // RESULT_OK and the file Uri to the activity as a gallery would.
        assertEquals(1, picker.requestCode);
        shadowOf(transfer).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private static String status(String kode) throws Exception {
        // Status and proof path come back as one string, with '-' for a null proof, so one
        // assertEquals checks both: "M files/bukti_2.jpg" after a sent proof, "M -" after a
        // refused one.
        return App.query("select status_aktif_sewa || ' ' || coalesce(bukti_transfer, '-') from transaksi"
                + " where kode_transaksi = '" + kode + "'");
    }

    @Test
    public void eachTransactionOpensTheScreenOfItsStatus() {
        TransaksiSewa list = transactions("1001");
        // The test expects NIS 1001 to have five transactions, one per status, in this row order:
        // unpaid, waiting, inactive, active, expired.
        assertEquals(5, list.recyclerView.getAdapter().getItemCount());
        View unpaid = row(list.recyclerView, 0);
        assertEquals("TRX0002", text(unpaid, R.id.text_kategori2));
        // The amount is written with a dot as the thousands separator: 25000 shows as "Rp 25.000".
        assertEquals("Rp 25.000", text(unpaid, R.id.text_harga));
        assertEquals("Belum Melakukan Pembayaran", text(unpaid, R.id.text_statuspengiriman2));
        assertEquals("Menunggu Verifikasi", text(row(list.recyclerView, 1), R.id.text_statuspengiriman2));
        assertEquals("Pembayaran Tidak Aktif", text(row(list.recyclerView, 2), R.id.text_statuspengiriman2));
        assertEquals("Sudah Aktif", text(row(list.recyclerView, 3), R.id.text_statuspengiriman2));
        assertEquals("Kadaluwarsa", text(row(list.recyclerView, 4), R.id.text_statuspengiriman2));

        // An active row leads to the book's DetailSewa with id_buku "31" rather than to a
        // transaction screen; started() only checks the intent and builds no activity.
        row(list.recyclerView, 3).findViewById(R.id.detail2).performClick();
        assertEquals("31", started(DetailSewa.class).getStringExtra("id_buku"));
        unpaid.findViewById(R.id.detail2).performClick();
        TransaksiTransfer transfer = App.next(TransaksiTransfer.class);
        assertEquals("TRX0002", text(transfer, R.id.no_trans));
        assertEquals("Belum Melakukan Pembayaran", text(transfer, R.id.status_transaksi));
        // Expired rows, and waiting rows below, open TransaksiSelesai, which words the status more
        // fully: "Kadaluwarsa" in the list becomes "Pembayaran Kadaluwarsa".
        row(list.recyclerView, 4).findViewById(R.id.detail2).performClick();
        TransaksiSelesai done = App.next(TransaksiSelesai.class);
        assertEquals("TRX0005", text(done, R.id.no_trans));
        assertEquals("Rp 12.000", text(done, R.id.total_pembayaran));
        assertEquals("Pembayaran Kadaluwarsa", text(done, R.id.status_transaksi));
        row(list.recyclerView, 1).findViewById(R.id.detail2).performClick();
        assertEquals("Menunggu Verifikasi", text(App.next(TransaksiSelesai.class), R.id.status_transaksi));
    }

    @Test
    public void aTransferProofFromTheGalleryIsSent() throws Exception {
        TransaksiTransfer transfer = unpaid();
        pickFromGallery(transfer);
        // A non-null compressedBitmap shows that the picked file was decoded; without it kirim
        // gives the refusal seen in the next test.
        assertTrue(transfer.compressedBitmap != null);
        App.click(transfer, R.id.kirim);
        press(dialog("Berhasil mengirimkan bukti transfer sedang diverifikasi admin"), DialogInterface.BUTTON_POSITIVE);
        // The transaction is now in status M with the stored proof path.
        assertEquals("M files/bukti_2.jpg", status("TRX0002"));
        // The uploaded bytes are kept in the berkas table under the file name, and a length above
        // zero shows that the image body arrived, not just its name.
        assertTrue(Integer.parseInt(App.query("select length(isi) from berkas where nama = 'bukti_2.jpg'")) > 0);
        // After the positive button the app returns to MainValnodex and finishes the transfer
        // screen.
        started(MainValnodex.class);
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void aProofIsRefusedWithoutAnImageAndByTheServer() throws Exception {
        TransaksiTransfer transfer = unpaid();
        App.click(transfer, R.id.kirim);
        // Sending with no picked image shows this dialog without a request; the negative button
        // closes it and the screen stays open.
        press(dialog("Mohon untuk mengirim bukti transfer anda jika ingin melanjutkan transaksi"), DialogInterface.BUTTON_NEGATIVE);
        pickFromGallery(transfer);
        // Moving TRX0002 to M behind the screen's back is expected to make the backend refuse the
        // upload, which the app reports as a technical error.
        App.sql("update transaksi set status_aktif_sewa = 'M' where kode_transaksi = 'TRX0002'");
        App.click(transfer, R.id.kirim);
        dialog("Peminjaman gagal terjadi kesalahan teknis");
        // The proof column is still null, shown as "-", so the refused upload stored nothing.
        assertEquals("M -", status("TRX0002"));
    }

    @Test
    public void withNoTransactionsTheEmptyStateShows() {
        // NIS 1004 is expected to have no transactions, so the screen shows its empty layout in
        // place of the list.
        TransaksiSewa list = transactions("1004");
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
    }
}
