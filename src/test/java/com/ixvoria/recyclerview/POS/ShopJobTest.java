/*
 * Robolectric tests of the shop, this package's MainActivity, entered from the canteen's first
 * category row. They cover its category and goods lists, the cart counter, a category's ListBarang
 * page, the DetailItem page and its WhatsApp link, refresh and search entry points, and request
 * failures. They also cover the location lookup that fills the address. shop() is the shared entry
 * and waits until both lists hold items. Failures are produced by stopping App.backend, after
 * which requests show the weak-signal dialog. The location test swaps in a Geocoder shadow so the
 * address is fixed.
 */
package com.ixvoria.recyclerview.POS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.App.canteen;
import static support.App.cart;
import static support.App.count;
import static support.App.dialog;
import static support.App.loaded;
import static support.App.refresh;
import static support.App.row;
import static support.App.started;
import static support.App.text;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.location.LocationResult;
import com.ixvoria.recyclerview.cymetec.PencarianActivity;
import com.smkn1sewon.indopustakaplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import support.App;

/** Job 26: the shop, opened from the canteen's "semua" category: its home, item lists and an item's WhatsApp link. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

    @Before
    public void setUp() {
        App.startBackend();
    }

    static MainActivity shop() {
        // The masuk button on the canteen's row 0 is what starts MainActivity.
        row(canteen(), R.id.recycler, 0).findViewById(R.id.masuk).performClick();
        MainActivity shop = App.next(MainActivity.class);
        App.waitFor("categories and goods", () -> shop.categoryList.size() > 0 && shop.itemList.size() > 0);
        return shop;
    }

    @Test
    public void shopHomeListAndWhatsAppLink() {
        MainActivity shop = shop();
        assertEquals(4, count(shop, R.id.recycler));
        assertEquals("Makanan", text(row(shop, R.id.recycler, 1), R.id.judul));
        assertEquals("Pensil 2B", text(row(shop, R.id.recycler2, 0), R.id.judul));
        assertEquals("0", text(row(shop, R.id.recycler2, 0), R.id.text_stok));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.listbarang).getVisibility());

        // sukai on the second goods row adds that item to the cart, so cart() counts 1 and agenda
        // shows "1".
        row(shop, R.id.recycler2, 1).findViewById(R.id.sukai).performClick();
        assertEquals(1, cart());
        assertEquals("1", text(shop, R.id.agenda));

        row(shop, R.id.recycler, 1).findViewById(R.id.masuk).performClick();
        ListBarang list = App.next(ListBarang.class);
        loaded(list);
        assertEquals(3, count(list, R.id.recycler));
        assertEquals("Roti Bakar", text(row(list, R.id.recycler, 0), R.id.judul));

        // sewa on the third row opens DetailItem. The wait is needed because the name only appears
        // after the item loads.
        row(list, R.id.recycler, 2).findViewById(R.id.sewa).performClick();
        DetailItem detail = App.next(DetailItem.class);
        App.waitFor("the item", () -> text(detail, R.id.text_nama).equals("Nasi Goreng"));
        assertEquals("12000", text(detail, R.id.text_harga));
        // tambahbarang opens a wa.me link whose text names the item between asterisks, then
        // finishes the detail screen.
        App.click(detail, R.id.tambahbarang);
        Intent wa = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        assertEquals("http://wa.me/6281200000000?text=Apakah barang : *Nasi Goreng* Masih tersedia ?", wa.getData().toString());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void itemDetailClosedBeforeItsReplyOrFailing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailItem.class).putExtra("idkategori", "B01");
        synchronized (App.backend) { // the backend answers one request at a time: here, once the screen is closed
            Robolectric.buildActivity(DetailItem.class, intent).setup().pause().stop().destroy();
        }
        // The reply now reaches a screen that is already destroyed. The test only needs that to
        // pass without error.
        App.answer();
        // With the backend stopped, a new DetailItem's request fails. The weak-signal dialog
        // shows, and the progress dialog has been closed.
        App.backend.stop();
        DetailItem detail = App.open(DetailItem.class, intent);
        dialog("Sinyal anda lemah..");
        assertFalse(detail.progressDialog.isShowing());
    }

    @Test
    public void allGoodsPageRefreshAndSearch() {
        MainActivity shop = shop();
        App.click(shop, R.id.all);
        ListBarang list = App.next(ListBarang.class);
        loaded(list);
        assertEquals(8, count(list, R.id.recycler));
        // The 8 goods fill the first page and the fab is offered. The next page brings the total
        // to 10, and a pull to refresh goes back to the first 8.
        assertEquals(View.VISIBLE, list.findViewById(R.id.fab).getVisibility());
        App.click(list, R.id.fab);
        App.waitFor("the next page", () -> count(list, R.id.recycler) == 10);
        refresh(list.swipeRefresh);
        loaded(list);
        assertEquals(8, count(list, R.id.recycler));
        App.click(list, R.id.pencarian);
        // The all-goods list passes an empty id_kategori to the search screen.
        assertEquals("", App.next(PencarianActivity.class).getIntent().getStringExtra("id_kategori"));
        App.click(shop, R.id.pencarian);
        started(PencarianActivity.class);

        // refresh of the shop's home reloads both lists in place
        refresh(shop.swipeRefresh);
        // ly00 becomes GONE once the reload ends. The counts stay at 4 and 8, so the lists are
        // replaced, not appended to.
        App.waitFor("the reload", () -> shop.findViewById(R.id.ly00).getVisibility() == View.GONE);
        assertEquals(4, count(shop, R.id.recycler));
        assertEquals(8, count(shop, R.id.recycler2));

        // With the backend down the refresh fails with the dialog, but the 4 categories already
        // shown stay in place.
        App.backend.stop();
        refresh(shop.swipeRefresh);
        dialog("Sinyal anda lemah..");
        assertEquals(4, count(shop, R.id.recycler));
    }

    /** The platform's geocoder asks a network service: here it names every place "Jl. Contoh 1". */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Every coordinate gets the same one-line address, whatever max is.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Jl. Contoh 1");
            return Collections.singletonList(address);
        }
    }

    /** The address needs Google Play services' fused location: followed up to its request, and from its callback on. */
    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void locationAskedThenReadFromTheCallback() {
        MainActivity shop = shop();
        // MainActivity asks for location permission with request code 44, and the same code is
        // used to answer it below.
        assertEquals(44, shadowOf(shop).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) shop.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With both providers off, granting the permission only shows a toast and opens the
        // location settings screen.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shop.onRequestPermissionsResult(44, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Turn on location", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(shop).getNextStartedActivity().getAction());

        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // With a provider on, the last location is asked of Play services, whose answer starts the updates.
        Object client = shop.fusedClient;
        // The toast count stays the same, so once a provider is on the permission check no longer
        // complains.
        int toasts = ShadowToast.shownToastCount();
        shop.checkLocationPermission();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Called directly, as it would be after Play services answers. It replaces fusedClient,
        // which the identity check confirms.
        MainActivity.requestLocationUpdates(shop);
        assertTrue(shop.fusedClient != client);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-7.7);
        fix.setLongitude(110.4);
        // A fix delivered to the callback is turned into the shadow's address in lokasi, hides
        // simernih and stores the latitude, compared exactly with a delta of 0.
        shop.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        assertEquals("Jl. Contoh 1", text(shop, R.id.lokasi));
        assertEquals(View.GONE, shop.findViewById(R.id.simernih).getVisibility());
        assertEquals(-7.7, shop.latitude, 0);
    }
}
