/*
 * Exercises SearchActivity, opened from the library's img_search: category tabs, sorting, the next
 * page, text search and the empty state. Every change that reloads is followed by loaded, which
 * waits for progressDialog to close. The tab and the search text combine: selectedCategory follows
 * the selected tab, the first tab maps to an empty string, and a search stays in force when the
 * tab changes.
 */
package com.ixvoria.recyclerview.valnodex.search;

import static org.junit.Assert.assertEquals;
import static support.App.count;
import static support.App.row;
import static support.App.started;
import static support.App.text;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;

/** Job 9: searching the catalog by category tabs, text and sort order (SearchActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    private static void loaded(SearchActivity search) {
        App.waitFor("the books", () -> !search.progressDialog.isShowing());
    }

    @Test
    public void categoryTabsSortAndSearchFindTheBooks() {
        MainValnodex library = App.library("1001");
        App.click(library, R.id.img_search);
        SearchActivity search = App.next(SearchActivity.class);
        // The tabs arrive from the backend, so the test waits until all five are there before
        // reading the first.
        App.waitFor("the category tabs", () -> search.tabLayout.getTabCount() == 5);
        loaded(search);
        assertEquals("Semua Kategori", search.tabLayout.getTabAt(0).getText().toString());
        assertEquals(10, count(search.recyclerView));
        search.tabLayout.getTabAt(2).select();
        loaded(search);
        assertEquals("Sains", search.selectedCategory);
        // Tab 2 sets selectedCategory to Sains and narrows the list to three books.
        assertEquals(3, count(search.recyclerView));
        App.click(search, R.id.filter);
        App.pick(R.id.filter2);
        loaded(search);
        assertEquals("Tata Surya", text(row(search.recyclerView, 0), R.id.text_judul));
        row(search.recyclerView, 0).performClick();
        // Tata Surya, first after sorting with filter2, is locked, so clicking it shows a dialog
        // instead of a detail.
        App.dialog("Mohon maaf buku ini masih dikunci, silahkan hubungi admin.");
        App.click(search, R.id.text_more);
        // Three rows fill less than a page, so the next-page click hides moreText and adds no row.
        App.waitFor("the next page", () -> search.moreText.getVisibility() == View.GONE);
        assertEquals(3, count(search.recyclerView));

        // A search starts again from the first page and replaces the rows shown.
        App.search(search.searchInput, "kimia");
        loaded(search);
        assertEquals(1, count(search.recyclerView));
        row(search.recyclerView, 0).performClick();
        assertEquals("6", started(DetailActivity.class).getStringExtra("id_buku"));
        search.tabLayout.getTabAt(0).select();
        loaded(search);
        // Going back to the first tab clears selectedCategory, but the "kimia" search still holds,
        // so one book remains.
        assertEquals("", search.selectedCategory);
        assertEquals(1, count(search.recyclerView));
    }

    @Test
    public void aSearchWithoutMatchShowsTheEmptyState() {
        MainValnodex library = App.library("1001");
        App.click(library, R.id.img_search);
        SearchActivity search = App.next(SearchActivity.class);
        loaded(search);
        App.search(search.searchInput, "planet tidak ada");
        loaded(search);
        assertEquals(0, count(search.recyclerView));
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());
        // With no match, emptyLayout shows and moreText is hidden.
        assertEquals(View.GONE, search.moreText.getVisibility());
    }
}
