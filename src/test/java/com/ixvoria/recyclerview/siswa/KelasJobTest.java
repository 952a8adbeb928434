/*
 * Drives the teacher's class page, HalamanKelas, through its class picker, paging, keyword search,
 * WhatsApp contact and load error. The page opens its own picker, so `pick` waits for that list
 * before tapping a class. It then waits for the progress dialog to close, after which `items`
 * holds the current page. Paging is driven by the fab (next) and fab2 (previous) buttons.
 */
package com.ixvoria.recyclerview.siswa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.App.row;
import static support.App.text;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.App;

/** Job 22: the teacher's class page (HalamanKelas). */
@RunWith(RobolectricTestRunner.class)
public class KelasJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    /** Picks a class from the picker the page opens. */
    static void pick(HalamanKelas kelas, int position) {
        // The picker is created by the page itself, so the list field may be null or have no
        // adapter until the page has loaded.
        App.waitFor("the class picker", () -> kelas.kategoriListView != null && kelas.kategoriListView.getAdapter() != null);
        ListView classes = kelas.kategoriListView;
        // The row view comes from the adapter, since the picker's list has no laid-out children to
        // tap.
        classes.performItemClick(classes.getAdapter().getView(position, null, classes), position, position);
        App.waitFor("the students", () -> !kelas.progressDialog.isShowing());
    }

    @Test
    public void pickAClassPageSearchAndWhatsapp() {
        App.click(App.home("G001", "guru123"), R.id.m6);
        HalamanKelas kelas = App.next(HalamanKelas.class);
        pick(kelas, 1);
        assertEquals(3, kelas.kategoriListView.getAdapter().getCount());
        assertEquals("X IPA 1", text(kelas, R.id.kategori));
        // Pages hold 8 students; X IPA 1 has 10, so page 2 holds 2.
        assertEquals(8, kelas.items.size());
        assertEquals("Ahmad Fauzi", text(row(kelas.contentLayout, 0), R.id.text_nama));
        assertEquals("X IPA 1", text(row(kelas.contentLayout, 0), R.id.text_kelas));
        assertEquals(View.VISIBLE, kelas.findViewById(R.id.fab).getVisibility());
        App.click(kelas, R.id.fab);
        App.waitFor("page 2", () -> kelas.items.size() == 2);
        assertEquals(View.VISIBLE, kelas.findViewById(R.id.fab2).getVisibility());
        App.click(kelas, R.id.fab2);
        App.waitFor("page 1", () -> kelas.items.size() == 8);

        App.click(kelas, R.id.img_setting);
        kelas.keywordInput.setText("joko");
        App.click(kelas, R.id.carikuy);
        App.waitFor("the search", () -> kelas.items.size() == 1);
        // After the search for "joko" leaves one student, the WhatsApp button starts a VIEW intent
        // to a wa.me link and closes the page.
        row(kelas.contentLayout, 0).findViewById(R.id.whatsapp).performClick();
        Intent chat = shadowOf(kelas).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("http://wa.me/6281311110010?text=Halloo", chat.getDataString());
        assertTrue(kelas.isFinishing());
    }

    @Test
    public void allClassesAndNoMatch() {
        App.login("G002", "guru123");
        HalamanKelas kelas = App.open(HalamanKelas.class, new Intent());
        pick(kelas, 0);
        assertEquals("Semua Kategori", text(kelas, R.id.kategori));
        assertEquals(8, kelas.items.size());
        App.click(kelas, R.id.fab);
        // Every class together fills 8 on page 1 and 5 on page 2.
        App.waitFor("page 2", () -> kelas.items.size() == 5);
        // another class starts from its first page
        App.click(kelas, R.id.tanggal);
        // Picking another class starts again from its first page, which here holds 3 students.
        pick(kelas, 2);
        assertEquals(3, kelas.items.size());
        kelas.keywordInput.setText("tidak ada");
        App.click(kelas, R.id.carikuy);
        App.waitFor("the search", () -> kelas.items.isEmpty());
        // A keyword with no match empties the items and shows ly33.
        assertEquals(View.VISIBLE, kelas.findViewById(R.id.ly33).getVisibility());
    }

    @Test
    public void aLoadErrorClosesThePage() {
        App.login("G001", "guru123");
        App.backend.stop();
        HalamanKelas kelas = App.open(HalamanKelas.class, new Intent());
        // When the class list can't load, the page shows a toast and finishes.
        App.waitFor("the error", () -> kelas.isFinishing());
        assertEquals("Terjadi kesalahan sistem..", ShadowToast.getTextOfLatestToast());
    }
}
