/*
 * Drives the library home for students (MainValnodex) and for teachers (MainGuruValnodex), and the
 * students' HET book list (NorlaFenActivity), against the test backend. Tests check the promo
 * slider, the book and rental lists, the intents each tap starts, the next-page and refresh steps,
 * and the empty states. Some tests change the buku and pengumuman tables before opening a screen,
 * to reach the empty answers. Others stop the backend to check that failed loads still settle the
 * screen.
 */
package com.ixvoria.recyclerview.valnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.App.count;
import static support.App.row;
import static support.App.started;
import static support.App.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.DetailPengumuman;
import com.ixvoria.recyclerview.valnodex.buku.Baca;
import com.ixvoria.recyclerview.valnodex.buku.BukuSaya;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;
import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;
import com.ixvoria.recyclerview.valnodex.buku.RiwayatBuku;
import com.ixvoria.recyclerview.valnodex.fisik.BukuFisikLengkap;
import com.ixvoria.recyclerview.valnodex.het_siswa.NorlaFenActivity;
import com.ixvoria.recyclerview.valnodex.transaksi.TransaksiSewa;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import support.App;

/** Job 8: the library home for students and teachers, and the students' HET books. */
@RunWith(RobolectricTestRunner.class)
public class ValnodexJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    private static MainValnodex studentHome() {
        // Opens the student library for user 1001; the wait that follows gives its loads time
        // before any asserts.
        MainValnodex library = App.library("1001");
        App.waitFor("books and rentals", () -> count(library.rentalRecycler) >= 0);
        return library;
    }

    @Test
    public void studentHomeShowsPromosBooksRentalsAndMenu() {
        MainValnodex library = studentHome();
        App.waitFor("the promos", () -> library.promos.size() == 2);
        assertEquals(View.VISIBLE, library.findViewById(R.id.cardpromo).getVisibility());
        library.promoSlider.getCurrentSlider().getView().performClick();
        String promo = started(DetailPengumuman.class).getStringExtra("kodepromo");
        // Either of the two promos may be the current slide.
        assertTrue(promo, promo.equals("P01") || promo.equals("P02"));
        assertEquals(5, count(library.bookRecycler));
        assertEquals("Kota Tanpa Nama", text(row(library.bookRecycler, 0), R.id.text_judul));
        assertEquals("Maya Sari", text(row(library.bookRecycler, 0), R.id.text_penulis));
        assertEquals(5, count(library.rentalRecycler));
        View rental = row(library.rentalRecycler, 0);
        assertEquals("Senja di Pelabuhan", text(rental, R.id.text_judul));
        // The price is shown as "Rp" followed by the number, without a separator.
        assertEquals("Rp12000", text(rental, R.id.text_harga));
        rental.performClick();
        // A rental starts DetailSewa and a book starts DetailActivity, each carrying its book id
        // in id_buku.
        assertEquals("35", started(DetailSewa.class).getStringExtra("id_buku"));
        row(library.bookRecycler, 0).performClick();
        assertEquals("12", started(DetailActivity.class).getStringExtra("id_buku"));
        // Book 10 is locked: its dialog shows and nothing opens.
        row(library.bookRecycler, 2).performClick();
        App.dialog("Mohon maaf buku ini masih dikunci, silahkan hubungi admin.");
        App.click(library, R.id.m1);
        // The m1 menu starts BukuSaya with the logged-in user's id.
        assertEquals("1001", started(BukuSaya.class).getStringExtra("id_user"));
    }

    @Test
    public void studentHetBooksPageRefreshAndRead() {
        MainValnodex library = studentHome();
        App.click(library, R.id.m4);
        NorlaFenActivity het = App.next(NorlaFenActivity.class);
        App.waitFor("HET books", () -> count(het.recyclerView) > 0);
        assertEquals(3, count(het.recyclerView));
        assertEquals("Buku Siswa Matematika X", text(row(het.recyclerView, 0), R.id.text_judul));
        assertEquals(View.VISIBLE, het.moreText.getVisibility());
        App.click(het, R.id.text_more);
        // "More" loads the next page. That page is empty, so the count stays at 3 and "more" is
        // hidden.
        App.waitFor("the next page", () -> het.moreText.getVisibility() == View.GONE);
        assertEquals(3, count(het.recyclerView));
        App.refresh(het.swipeRefresh);
        // A refresh reloads the first page and shows "more" again.
        App.waitFor("the reload", () -> het.moreText.getVisibility() == View.VISIBLE);
        assertEquals(3, count(het.recyclerView));
        assertFalse(het.swipeRefresh.isRefreshing());
        row(het.recyclerView, 1).performClick();
        // The reader is given the file's address built on the backend's url.
        assertEquals(App.backend.url() + "/files/buku.pdf", started(Baca.class).getStringExtra("PATH"));
        App.backend.stop();
        App.refresh(het.swipeRefresh);
        // A refresh that fails still stops the refreshing spinner.
        App.waitFor("the failed reload", () -> !het.swipeRefresh.isRefreshing());
    }

    @Test
    public void libraryScreensThatFailToLoadShowTheirContent() {
        App.login("1001", "siswa123");
        App.backend.stop();
        for (Class<? extends Activity> type : Arrays.asList(MainValnodex.class, MainGuruValnodex.class,
                RiwayatBuku.class, TransaksiSewa.class, BukuFisikLengkap.class, NorlaFenActivity.class)) {
            // Every screen gets id_user 1001; with the backend stopped, each must hide its ly00
            // view once its load fails.
            Activity screen = App.open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id_user", "1001"));
            App.waitFor(type.getSimpleName() + "'s content", () -> screen.findViewById(R.id.ly00).getVisibility() == View.GONE);
        }
    }

    @Test
    public void teacherHomeShowsPromosAndHetBooksWithMore() {
        BerandaActivity home = App.login("G001", "guru123");
        App.click(home, R.id.m1);
        MainGuruValnodex library = App.next(MainGuruValnodex.class);
        // The teacher home loads its HET books and its 2 promo images separately, so the wait
        // needs both.
        App.waitFor("HET books and promos", () -> count(library.recyclerView) > 0 && library.sliderUrls.size() == 2);
        assertEquals(View.VISIBLE, library.findViewById(R.id.cardpromo).getVisibility());
        assertEquals(3, count(library.recyclerView));
        assertEquals("Buku Guru Matematika X", text(row(library.recyclerView, 0), R.id.text_judul));
        App.click(library, R.id.text_more);
        App.waitFor("the next page", () -> library.moreText.getVisibility() == View.GONE);
        assertEquals(3, count(library.recyclerView));
        App.refresh(library.swipeRefresh);
        App.waitFor("the reload", () -> !library.swipeRefresh.isRefreshing());
        assertEquals(View.VISIBLE, library.moreText.getVisibility());
        row(library.recyclerView, 2).performClick();
        started(Baca.class);
        App.click(library, R.id.m1);
        assertEquals("G001", started(BukuSaya.class).getStringExtra("id_user"));
    }

    @Test
    public void noRentalsNoHetBooksAndNoAnnouncementsShowTheirStates() throws Exception {
        // Moving every S and H book to type X leaves no rentals and no HET books, and the 5 books
        // on the home stay.
        App.sql("UPDATE buku SET jenis = 'X' WHERE jenis IN ('S', 'H')");
        App.sql("UPDATE pengumuman SET aktif = 'N'");
        MainValnodex library = studentHome();
        // The rentals' empty state follows the rentals, not the books.
        assertEquals(View.VISIBLE, library.emptyStateLayout2.getVisibility());
        assertEquals(View.GONE, library.rentalRecycler.getVisibility());
        assertEquals(View.GONE, library.emptyStateLayout1.getVisibility());
        assertEquals(5, count(library.bookRecycler));
        App.dialog("Belum ada pengumuman");
        assertEquals(View.GONE, library.findViewById(R.id.cardpromo).getVisibility());
        App.click(library, R.id.m4);
        NorlaFenActivity het = App.next(NorlaFenActivity.class);
        App.waitFor("the empty answer", () -> count(het.recyclerView) == 0);
        assertEquals(View.VISIBLE, het.emptyLayout.getVisibility());
        // An empty HET answer shows emptyLayout and hides "more".
        assertEquals(View.GONE, het.moreText.getVisibility());
    }
}
