/*
 * Drives the announcement detail, the school web view and the video player in Robolectric, against
 * the backend that setUp starts before each test. A screen is reached either by navigating from
 * the home screen through the App helpers, or by opening its activity directly with the extra it
 * reads ("kodepromo" or "video"). The screens fill themselves from the backend in the background,
 * so every check on loaded data first goes through App.waitFor.
 */
package com.ixvoria.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.session.AppConfig;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.ixvoria.recyclerview.helper.VideoActivity;
import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.App;

/** Job 6: the announcement detail, the web view and the video screen. */
@RunWith(RobolectricTestRunner.class)
public class PageJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    @Test
    public void aPromoSlideOpensItsAnnouncement() {
        BerandaActivity home = App.home("1001", "siswa123");
        App.click(home, R.id.m1);
        MainValnodex library = App.next(MainValnodex.class);
        // The slider only gets slides after the library screen's data arrives, so the test waits
        // for a current slide before reading one.
        App.waitFor("the promo slides", () -> library.promoSlider != null && library.promoSlider.getCurrentSlider() != null);
        BaseSliderView slide = library.promoSlider.getCurrentSlider();
        // Which slide is current is not fixed, so its announcement code is read from the "extra"
        // bundle entry and picks the expected title below.
        String code = slide.getBundle().getString("extra");
        slide.getView().performClick();
        DetailPengumuman detail = App.next(DetailPengumuman.class);
        App.waitFor("the announcement", () -> !App.text(detail, R.id.judulpromo).isEmpty());
        if (code.equals("P01")) {
            assertEquals("Ujian Tengah Semester", App.text(detail, R.id.judulpromo));
            assertTrue(App.text(detail, R.id.isi).contains("Siapkan kartu ujian."));
        } else {
            assertEquals("P02", code);
            assertEquals("Pekan Literasi", App.text(detail, R.id.judulpromo));
        }
        // Only the start of the date is checked, so the test does not depend on the exact
        // timestamp in the stored row.
        assertTrue(App.text(detail, R.id.tanggal).startsWith("20"));
        App.click(detail, R.id.close);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anUnknownAnnouncementOffersAReload() throws Exception {
        DetailPengumuman detail = App.open(DetailPengumuman.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailPengumuman.class).putExtra("kodepromo", "P09"));
        // P09 is not in the pengumuman table yet, so the load fails and the error dialog is left
        // open.
        AlertDialog failed = App.dialog();
        assertEquals("Server sedang terganggu", App.message());
        // The row is inserted before the positive button is pressed, so the reload that button
        // starts finds the announcement.
        App.sql("INSERT INTO pengumuman VALUES ('P09', 'Rapat', '<p>Rapat guru.</p>', CURRENT_TIMESTAMP(0), '', 'Y')");
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.waitFor("the announcement", () -> App.text(detail, R.id.judulpromo).equals("Rapat"));
        // The stored body is HTML with a paragraph tag. The view shows only its text, and trim
        // drops the surrounding whitespace.
        assertEquals("Rapat guru.", App.text(detail, R.id.isi).trim());
    }

    @Test
    public void anAnnouncementClosedBeforeItsReplyStaysClosed() throws Exception {
        synchronized (App.backend) { // the backend answers one request at a time: here, once the screen is closed
            // The screen's whole lifecycle runs to destroy while the backend is held. Its reply is
            // only sent afterwards by App.answer, and the test passes if that late reply to a
            // destroyed screen throws nothing.
            Robolectric.buildActivity(DetailPengumuman.class, new Intent(RuntimeEnvironment.getApplication(),
                    DetailPengumuman.class).putExtra("kodepromo", "P01")).setup().pause().stop().destroy();
        }
        App.answer();
    }

    @Test
    public void homeOpensTheSchoolSiteInTheWebView() {
        BerandaActivity home = App.home("1001", "siswa123");
        App.click(home, R.id.m4);
        WebView web = App.next(WebView.class);
        // The m4 entry opens WebView, which loads AppConfig.baseUrl.
        assertEquals(AppConfig.baseUrl, shadowOf(web.webView).getLastLoadedUrl());
        App.refresh(web.swipeRefresh);
        // Pull-to-refresh reloads the current page once instead of loading a new URL.
        assertEquals(1, shadowOf(web.webView).getReloadInvocations());
        // The page's last progress update may come after it finished: the spinner stays off.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, AppConfig.baseUrl);
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        assertFalse(web.swipeRefresh.isRefreshing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void videoPlaysTheGivenStreamAndClosesWithoutOne() {
        // The stream URL points at the test backend's files, so the player gets a reachable
        // address.
        String url = App.backend.url() + "/files/video.mp4";
        VideoActivity video = App.open(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("video", url));
        assertEquals(url, shadowOf(video.videoView).getVideoURIString());
        // Right after start, the progress bar is still visible while the view is already playing.
        assertEquals(View.VISIBLE, video.progressBar.getVisibility());
        assertTrue(video.videoView.isPlaying());

        // Without the "video" extra, the screen shows a toast and finishes at once.
        VideoActivity none = App.open(VideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class));
        assertEquals("Streaming tidak ada", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
