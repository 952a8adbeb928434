/*
 * Drives the canteen screens in Robolectric against the test backend and checks their lists,
 * badges, cart database and started screens. Each test walks one path through the screens:
 * category, search, item detail, cart and the order link; the favourite toggle; paging and
 * refresh; and the empty and failed answers. The support App helpers open screens, wait on
 * background loads and read views. The cart rows live in the app's barang table, so `quantity` and
 * `cart()` see what every screen writes. Tests that stop the backend do so only after the screens
 * they need have loaded.
 */
package com.ixvoria.recyclerview.cymetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.App.canteen;
import static support.App.cart;
import static support.App.count;
import static support.App.dialog;
import static support.App.loaded;
import static support.App.refresh;
import static support.App.row;
import static support.App.sql;
import static support.App.started;
import static support.App.text;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.POS.MainActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.DatabaseHelper;
import support.App;

/** Job 25: the canteen, from its home through a category, the search and an item to the cart and its order link. */
@RunWith(RobolectricTestRunner.class)
public class KantinJobTest {

    @Before
    public void setUp() {
        // Every test starts with the backend running; several later stop it to reach the error
        // paths.
        App.startBackend();
    }

    /** The item's quantity in the cart, "" when it isn't there. */
    static String quantity(String id) {
        // MAX over no rows gives NULL, which COALESCE turns into "", so an absent item reads ""
        // and a row with jumlah 2 reads "2". A new helper opens the same database the activities
        // write.
        return DatabaseUtils.stringForQuery(new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(),
                "SELECT COALESCE(MAX(jumlah), '') FROM barang WHERE id_barang = ?", new String[]{id});
    }

    @Test
    public void canteenFromHomeToTheOrderLink() {
        CymetecActivity c = canteen();
        // The home shows 4 categories and 8 goods on its first page.
        assertEquals(4, count(c, R.id.recycler));
        assertEquals("Makanan", text(row(c, R.id.recycler, 1), R.id.judul));
        assertEquals(8, count(c, R.id.recycler2));
        assertEquals("Pensil 2B", text(row(c, R.id.recycler2, 0), R.id.judul));
        assertEquals(2, c.sliderImages.size());
        c.onSliderClick(c.slider.getCurrentSlider());
        // Either promo may be the current slide when the click lands, so the extra may be P01 or
        // P02.
        assertTrue(App.nextIntent().getStringExtra("kodepromo").matches("P0[12]"));

        // favourite toggle and badge
        row(c, R.id.recycler2, 0).findViewById(R.id.sukai).performClick();
        // The heart adds the item to the cart, and the badge shows the cart count.
        assertEquals(1, cart());
        assertEquals("1", text(c, R.id.agenda));
        row(c, R.id.recycler2, 0).findViewById(R.id.sukai).performClick();
        assertEquals(0, cart());
        // A second tap on the same heart removes the item, and a count of 0 hides the badge rather
        // than showing 0.
        assertEquals(View.GONE, c.findViewById(R.id.agenda).getVisibility());

        // "semua" opens the shop, another category its list
        row(c, R.id.recycler, 0).findViewById(R.id.masuk).performClick();
        // Category row 0 is "semua" and starts the shop; the other rows open ListKantin for their
        // category.
        started(MainActivity.class);
        row(c, R.id.recycler, 1).findViewById(R.id.masuk).performClick();
        ListKantin list = App.next(ListKantin.class);
        loaded(list);
        assertEquals(3, count(list, R.id.recycler));
        assertEquals("Roti Bakar KM", text(row(list, R.id.recycler, 0), R.id.judul));

        // search from the list
        App.click(list, R.id.pencarian);
        PencarianActivity search = App.next(PencarianActivity.class);
        loaded(search);
        assertEquals(8, count(search, R.id.recycler));
        search.searchInput.setText("mi");
        // Typing starts a search. The wait needs both the 2 matches and a closed progress dialog,
        // so the next step does not race the load.
        App.waitFor("the search", () -> count(search, R.id.recycler) == 2 && !search.progressDialog.isShowing());
        // The search key starts the same search again, so the wait is repeated before the first
        // row is read.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitFor("the search", () -> count(search, R.id.recycler) == 2 && !search.progressDialog.isShowing());
        assertEquals("Air Mineral KM", text(row(search, R.id.recycler, 0), R.id.judul));

        // item detail: add to the cart, then again
        row(search, R.id.recycler, 0).findViewById(R.id.masuk).performClick();
        DetailBarang detail = App.next(DetailBarang.class);
        App.waitFor("the item", () -> text(detail, R.id.text_nama).equals("Air Mineral"));
        assertEquals("4000", text(detail, R.id.text_harga));
        App.click(detail, R.id.tambahbarang);
        // The first tap stores quantity 1 and sets the badge to 1.
        assertEquals("Berhasil ditambah ke favorit", ShadowToast.getTextOfLatestToast());
        assertEquals("1", quantity("B06"));
        assertEquals("1", text(detail, R.id.agenda));
        App.click(detail, R.id.tambahbarang);
        // A second tap on an item already in the cart only shows a toast, so the cart still holds
        // one row.
        assertEquals("Sudah masuk kranjang", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart());

        // the cart: more, less, order link
        App.click(detail, R.id.agenda);
        FavoritActivity cartScreen = App.next(FavoritActivity.class);
        assertEquals(1, count(cartScreen, R.id.recycler));
        row(cartScreen, R.id.recycler, 0).findViewById(R.id.tambah).performClick();
        // The plus button writes to the database and to the row's qty view, taking it from 1 to 2.
        assertEquals("2", quantity("B06"));
        assertEquals("2", text(row(cartScreen, R.id.recycler, 0), R.id.qty));
        App.click(cartScreen, R.id.kirim);
        // Sending the order starts a VIEW intent whose link carries the item's code, name and
        // quantity as text.
        Intent wa = shadowOf(cartScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        assertEquals("http://wa.me/6281200000000?text=Pemesanan barang : \n\n \nKode barang : B06\nNama barang : Air Mineral"
                + "\nJumlah barang : 2 pcs\n \nApakah barang tersedia ?", wa.getData().toString());
        // The cart screen closes itself once the order link has been started.
        assertTrue(cartScreen.isFinishing());
    }

    /**
     * Opens the item at `position` by tapping its title on the home, waits until the name is
     * filled, then adds the item once. The detail is returned so the caller can check which item
     * it holds.
     */
    static DetailBarang addFromHome(BerandaActivity home, int position) {
        row(home, R.id.recycler, position).findViewById(R.id.judul).performClick();
        DetailBarang detail = App.next(DetailBarang.class);
        App.waitFor("the item", () -> !text(detail, R.id.text_nama).isEmpty());
        App.click(detail, R.id.tambahbarang);
        return detail;
    }

    @Test
    public void cartFromHomeGoodsLessDownToRemovalAndRemove() {
        BerandaActivity home = App.login("1001", "siswa123");
        App.waitFor("the home goods", () -> home.barangAdapter.getItemCount() > 0);
        // Home position 0 holds B10, and position 1 holds B09, the item left in the cart later on.
        assertEquals("B10", addFromHome(home, 0).itemId);
        addFromHome(home, 1);
        assertEquals(2, cart());
        App.click(home, R.id.img_setting);
        FavoritActivity f = App.next(FavoritActivity.class);
        assertEquals(2, count(f, R.id.recycler));
        assertEquals("Pensil 2B", text(row(f, R.id.recycler, 0), R.id.judul));
        // Minus on a quantity of 1 deletes the row: B10's quantity reads "" and only one row is
        // left.
        row(f, R.id.recycler, 0).findViewById(R.id.kurang).performClick();
        assertEquals("", quantity("B10"));
        assertEquals(1, count(f, R.id.recycler));
        row(f, R.id.recycler, 0).findViewById(R.id.tambah).performClick();
        // Plus then minus takes B09 from 1 to 2 and back, so minus deletes a row only at 1.
        row(f, R.id.recycler, 0).findViewById(R.id.kurang).performClick();
        assertEquals("1", quantity("B09"));
        row(f, R.id.recycler, 0).findViewById(R.id.hapus).performClick();
        assertEquals(0, cart());
        // With the cart empty, ly33 is shown and ly22 is hidden.
        assertEquals(View.VISIBLE, f.findViewById(R.id.ly33).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.ly22).getVisibility());
    }

    @Test
    public void listAndSearchPageRefreshClearAndToggle() {
        App.click(canteen(), R.id.all);
        ListKantin list = App.next(ListKantin.class);
        loaded(list);
        assertEquals(8, count(list, R.id.recycler));
        App.click(list, R.id.fab);
        // The fab loads the next page, which brings 8 rows up to 10. A refresh goes back to the
        // first 8.
        App.waitFor("the next page", () -> count(list, R.id.recycler) == 10);
        refresh(list.swipeRefresh);
        loaded(list);
        assertEquals(8, count(list, R.id.recycler));
        row(list, R.id.recycler, 2).findViewById(R.id.sukai).performClick();
        assertEquals("1", quantity("B08"));
        assertEquals("1", text(list, R.id.agenda));

        App.click(list, R.id.pencarian);
        PencarianActivity search = App.next(PencarianActivity.class);
        loaded(search);
        // The search screen reads the same cart, so it shows the badge set on the list.
        assertEquals("1", text(search, R.id.agenda));
        // Row 2 of the search holds the same B08, so tapping it clears the cart and hides the
        // badge.
        row(search, R.id.recycler, 2).findViewById(R.id.sukai).performClick();
        assertEquals(0, cart());
        assertEquals(View.GONE, search.findViewById(R.id.agenda).getVisibility());
        App.click(search, R.id.fab);
        App.waitFor("the next page", () -> count(search, R.id.recycler) == 10);
        refresh(search.swipeRefresh);
        loaded(search);
        assertEquals(8, count(search, R.id.recycler));
        search.searchInput.setText("zzz");
        App.waitFor("no result", () -> search.findViewById(R.id.ly33).getVisibility() == View.VISIBLE);
        // With no results the next-page fab is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.fab).getVisibility());
        // a touch on the text keeps it; one on the clear icon at the right end clears it
        search.searchInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("zzz", search.searchInput.getText().toString());
        // Only a touch at the right end of the field clears it; a touch at x 0 leaves "zzz".
        // Clearing reloads the full first page of 8.
        search.searchInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, search.searchInput.getWidth() - 1, 0, 0));
        assertEquals("", search.searchInput.getText().toString());
        App.waitFor("all goods", () -> !search.progressDialog.isShowing() && count(search, R.id.recycler) > 0);
        assertEquals(8, count(search, R.id.recycler));
    }

    @Test
    public void emptyAnswersAndErrors() throws Exception {
        // Turning every announcement off and adding a fifth category lets the home show its empty
        // promo state, and gives a category whose list is empty.
        sql("UPDATE pengumuman SET aktif = 'N'");
        sql("INSERT INTO kategori_barang VALUES ('KB4', 'Seragam', 'files/barang.png', 4)");
        App.click(App.login("1001", "siswa123"), R.id.m3);
        CymetecActivity c = App.next(CymetecActivity.class);
        App.waitFor("the categories", () -> c.categories.size() == 5);
        dialog("Belum ada pengumuman");
        assertEquals(View.GONE, c.findViewById(R.id.cardpromo).getVisibility());

        // Row 4 is the new category: its list is empty, so ly33 shows and the fab is hidden.
        row(c, R.id.recycler, 4).findViewById(R.id.masuk).performClick();
        ListKantin list = App.next(ListKantin.class);
        loaded(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ly33).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.fab).getVisibility());

        App.backend.stop();
        refresh(list.swipeRefresh);
        // With the backend stopped, a refresh of the list shows the weak-signal dialog.
        dialog("Sinyal anda lemah..");
        refresh(c.refreshLayout);
        App.waitFor("the error", () -> "Couldn't fetch the menu! Pleas try again.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed refresh of the home shows a toast and keeps the 5 categories it already had.
        assertEquals(5, c.categories.size());
        DetailBarang detail = App.open(DetailBarang.class, new Intent().putExtra("idkategori", "B01"));
        assertEquals("Sinyal anda lemah..", App.alert());
        // A failed item load shows the alert and closes its progress dialog.
        assertEquals(false, detail.progressDialog.isShowing());
    }
}
