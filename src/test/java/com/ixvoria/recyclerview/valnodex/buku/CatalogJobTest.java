/*
 * Exercises the two catalog screens, BukuLengkap and BukuSewaLengkap: first page, sorting through
 * cv_filter and App.pick, the next page through text_more, text search, pull to refresh, and the
 * failure and empty states. Every step that reloads is followed by a wait on that screen's
 * progressDialog, through loaded for BukuLengkap, so counts and titles come from the finished
 * load. A page holds ten rows: the book catalog grows from 10 to 12 with one more page, and a
 * refresh brings it back to 10.
 */
package com.ixvoria.recyclerview.valnodex.buku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static support.App.count;
import static support.App.row;
import static support.App.started;
import static support.App.text;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/** Job 9: the book catalog (BukuLengkap) and the rental catalog (BukuSewaLengkap). */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    /**
     * Every action in these tests that reloads the list is followed by this wait.
     */
    private static void loaded(BukuLengkap catalog) {
        App.waitFor("the books", () -> !catalog.progressDialog.isShowing());
    }

    @Test
    public void catalogBrowsesPagesSearchesSortsAndRefreshes() {
        App.click(App.login("1001", "siswa123"), R.id.katalogbuku);
        BukuLengkap catalog = App.next(BukuLengkap.class);
        loaded(catalog);
        assertEquals(10, count(catalog.recyclerView));
        View second = row(catalog.recyclerView, 1);
        assertEquals("Dasar Fisika", text(second, R.id.text_judul));
        // The delta is 0 because the rating is expected to be exactly 4.0; text_komen shows the
        // number of comments as plain text.
        assertEquals(4.0f, ((RatingBar) second.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals("1", text(second, R.id.text_komen));
        App.click(catalog, R.id.cv_filter);
        // filter2 changes the order. The next page then adds the remaining two books, 10 + 2 = 12,
        // with the last at index 11.
        App.pick(R.id.filter2);
        loaded(catalog);
        App.click(catalog, R.id.text_more);
        loaded(catalog);
        assertEquals(12, count(catalog.recyclerView));
        assertEquals("Aljabar Kelas X", text(row(catalog.recyclerView, 11), R.id.text_judul));

        // A search starts again from the first page: "sutrisno" matches two books, with Jejak
        // Majapahit first.
        App.search(catalog.searchEdit, "sutrisno");
        loaded(catalog);
        assertEquals(2, count(catalog.recyclerView));
        assertEquals("Jejak Majapahit", text(row(catalog.recyclerView, 0), R.id.text_judul));
        App.click(catalog, R.id.cv_filter);
        // Sorting keeps the search, so the two matches stay and swap places. The next page adds
        // nothing, because two rows fill less than a page.
        App.pick(R.id.filter2);
        loaded(catalog);
        assertEquals(2, count(catalog.recyclerView));
        assertEquals("Perang Diponegoro", text(row(catalog.recyclerView, 0), R.id.text_judul));
        App.click(catalog, R.id.text_more);
        loaded(catalog);
        assertEquals(2, count(catalog.recyclerView));
        row(catalog.recyclerView, 0).performClick();
        // This book is locked, so clicking it shows a dialog instead of opening a detail.
        App.dialog("Mohon maaf buku ini masih dikunci, silahkan hubungi admin.");

        // After the refresh the spinner is off and the list is back to a first page of ten, whose
        // first row opens DetailActivity for book 1.
        App.refresh(catalog.swipeRefresh);
        loaded(catalog);
        assertFalse(catalog.swipeRefresh.isRefreshing());
        assertEquals(10, count(catalog.recyclerView));
        row(catalog.recyclerView, 0).performClick();
        assertEquals("1", started(DetailActivity.class).getStringExtra("id_buku"));
    }

    @Test
    public void rentalCatalogSortsSearchesPagesAndRefreshes() throws Exception {
        // Adds eight rental books, ids 51 to 58, priced 50000 - X and dated X days back. For
        // example, X = 51 gives 49949, the highest price, so under cheapest-first it sorts last,
        // at index 12 of the 13 rentals.
        App.sql("INSERT INTO buku (id_buku, jenis, judul, sinopsis, penulis, penerbit, id_kategori, halaman, cover,"
                + " harga_sewa, tanggal_input) SELECT X, 'S', 'Bank Soal Kimia ' || X, 's', 'Tim', 'Ilmu Kita', 2, 100,"
                + " 'files/sampul.png', 50000 - X, DATEADD('DAY', -X, CURRENT_TIMESTAMP(0)) FROM SYSTEM_RANGE(51, 58)");
        MainValnodex library = App.library("1001");
        App.waitFor("the library", () -> count(library.rentalRecycler) >= 0);
        App.click(library, R.id.m3);
        BukuSewaLengkap rentals = App.next(BukuSewaLengkap.class);
        App.waitFor("the rentals", () -> !rentals.progressDialog.isShowing());
        assertEquals(10, count(rentals.recycler));
        // The default order puts Senja di Pelabuhan first; prices here show without a thousands
        // separator ("Rp 12000"), unlike DetailSewa's "Rp 12.000".
        assertEquals("Senja di Pelabuhan", text(row(rentals.recycler, 0), R.id.text_judul));
        assertEquals("Rp 12000", text(row(rentals.recycler, 0), R.id.text_harga));
        App.click(rentals, R.id.cv_filter);
        // filter1 puts the cheapest rental first, at 10000.
        App.pick(R.id.filter1);
        App.waitFor("the cheapest first", () -> !rentals.progressDialog.isShowing());
        assertEquals("Kerajaan Sriwijaya", text(row(rentals.recycler, 0), R.id.text_judul));
        assertEquals("Rp 10000", text(row(rentals.recycler, 0), R.id.text_harga));
        App.click(rentals, R.id.text_more);
        // The next page brings the total to 13: five existing rentals plus the eight inserted
        // ones.
        App.waitFor("the next page", () -> count(rentals.recycler) == 13);
        assertEquals("Bank Soal Kimia 51", text(row(rentals.recycler, 12), R.id.text_judul));

        App.search(rentals.searchField, "fisika");
        App.waitFor("the search", () -> count(rentals.recycler) == 1);
        App.click(rentals, R.id.text_more);
        // A single match fills less than a page, so text_more hides moreButton and the count stays
        // at 1.
        App.waitFor("the next page", () -> rentals.moreButton.getVisibility() == View.GONE);
        assertEquals(1, count(rentals.recycler));
        row(rentals.recycler, 0).performClick();
        assertEquals("32", started(DetailSewa.class).getStringExtra("id_buku"));
        App.refresh(rentals.swipeRefresh);
        // The refresh goes back to the full first page of ten.
        App.waitFor("the reload", () -> count(rentals.recycler) == 10);
        assertFalse(rentals.swipeRefresh.isRefreshing());
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndSaysSo() {
        App.click(App.login("1001", "siswa123"), R.id.katalogbuku);
        BukuLengkap catalog = App.next(BukuLengkap.class);
        loaded(catalog);
        // The backend is stopped only after the first load, so it is the refresh that fails: the
        // snackbar shows and the spinner stops.
        App.backend.stop();
        App.refresh(catalog.swipeRefresh);
        assertEquals("Koneksi internet terganggu", App.snackbar(catalog));
        assertFalse(catalog.swipeRefresh.isRefreshing());
        // Opening each catalog fresh while the backend is down gives the same snackbar and leaves
        // ly00 hidden.
        BukuLengkap first = App.open(BukuLengkap.class, new Intent(RuntimeEnvironment.getApplication(), BukuLengkap.class));
        assertEquals("Koneksi internet terganggu", App.snackbar(first));
        assertEquals(View.GONE, first.findViewById(R.id.ly00).getVisibility());
        BukuSewaLengkap rentals = App.open(BukuSewaLengkap.class,
                new Intent(RuntimeEnvironment.getApplication(), BukuSewaLengkap.class));
        assertEquals("Koneksi internet terganggu", App.snackbar(rentals));
        assertEquals(View.GONE, rentals.findViewById(R.id.ly00).getVisibility());
    }

    @Test
    public void searchesWithoutMatchShowTheEmptyState() {
        App.click(App.login("1001", "siswa123"), R.id.katalogbuku);
        BukuLengkap catalog = App.next(BukuLengkap.class);
        loaded(catalog);
        App.search(catalog.searchEdit, "tidak ada judul ini");
        loaded(catalog);
        // With no match, emptyLayout replaces the list, and moreText is hidden as well.
        assertEquals(0, count(catalog.recyclerView));
        assertEquals(View.VISIBLE, catalog.emptyLayout.getVisibility());
        assertEquals(View.GONE, catalog.recyclerView.getVisibility());
        assertEquals(View.GONE, catalog.moreText.getVisibility());
    }
}
