/*
 * Checks the map screen that picks a station's place and saves it to the server with a time zone.
 * locationOf reads back what the server stored. The extras ACTION "1" and TYPE 1 give a "Done"
 * button that leads home, while an intent without them gives "Next" and leads to
 * SelectW1W2Activity. Before each test, LocationUtils' static instance is reset, location
 * permissions are granted and PlayServices.install is called. The tests then cover search,
 * unreachable time zone services, a place with no address and denied permission.
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.PhoneLocation;
import com.meldavia.weather.host.PlayServices;
import com.meldavia.weather.host.StandInRunner;
import com.meldavia.weather.utils.LocationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIns;

@RunWith(StandInRunner.class)
public class MapActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phoneWithPlayServices() {
        // Each test is a new start of the app: LocationUtils' process-wide instance begins again.
        ReflectionHelpers.setStaticField(LocationUtils.class, "uniqueInstance", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        // Installed after the permissions are granted, so that a map can be built when the
        // activity opens.
        PlayServices.install();
    }

    private void stationOf(String email, String mac) {
        User user = Accounts.signIn(app, email, "secret1");
        Accounts.bindStation(user, mac, "W001");
    }

    private AppHost open(Intent intent) {
        // Launches the screen with the given extras and runs it 1500 ms so the map and the phone's
        // position are in place before a test acts.
        return AppHost.launch(MapActivity.class, intent).run(1500);
    }

    private static JsonObject locationOf(String email) {
        String json = StandIns.server().locationJson(email);
        // Returns null when the server holds no location for the account, which the tests that
        // save nothing assert.
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    public void doneWithType1SavesThePhonesPlaceWithItsTimeZoneAndOpensHome() {
        stationOf("map-done@example.com", "A0:B1:C2:D3:E6:01");
        // The phone's position is the place that is saved when nothing is picked from the search
        // list.
        PhoneLocation.set(35.6762, 139.6503);
        AppHost host = open(new Intent().putExtra("ACTION", "1").putExtra("TYPE", 1));
        assertEquals("Done", host.text("setting"));

        host.tap("setting");
        host.await(MainActivity.class, 15000);
        JsonObject location = locationOf("map-done@example.com");
        assertEquals(35.6762, location.get("lat").getAsDouble(), 1e-9);
        assertEquals(139.6503, location.get("lng").getAsDouble(), 1e-9);
        // The Etc zone names invert the sign, so itimezone 9, an offset of +9 hours, pairs with
        // Etc/GMT-9.
        assertEquals("Etc/GMT-9", location.get("timezone").getAsString());
        assertEquals(9, location.get("itimezone").getAsInt());
    }

    @Test
    public void typingListsTheMatchingPlacesAndEmptyingTheBoxClearsThem() {
        stationOf("map-search@example.com", "A0:B1:C2:D3:E6:02");
        PhoneLocation.set(35.6762, 139.6503);
        AppHost host = open(new Intent());
        RecyclerView list = (RecyclerView) host.view("address_list");

        host.type("search_et", "syd");
        // "syd" matches exactly one place. The list is polled because the results arrive after
        // typing.
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        // The extra 200 ms let the list draw its row before address_tv is read.
        host.run(200);
        assertEquals("Sydney, Australia", host.text("address_tv"));

        host.type("search_et", "");
        // Emptying the box clears the list at once, with no wait.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void nextWithoutTypeSavesThePickedPlaceAndOpensPairing() {
        stationOf("map-next@example.com", "A0:B1:C2:D3:E6:03");
        PhoneLocation.set(35.6762, 139.6503);
        AppHost host = open(new Intent());
        assertEquals("Next", host.text("setting"));
        RecyclerView list = (RecyclerView) host.view("address_list");
        host.type("search_et", "sydney");
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        host.run(200);

        // Tapping the result picks it, and 2500 ms let the map move to it before setting is
        // tapped.
        host.tap("address_tv").run(2500);
        host.tap("setting");
        host.await(SelectW1W2Activity.class, 15000);
        JsonObject location = locationOf("map-next@example.com");
        // The saved place is the picked result, not the phone's position set above.
        assertEquals(-33.8688, location.get("lat").getAsDouble(), 1e-9);
        assertEquals(151.2093, location.get("lng").getAsDouble(), 1e-9);
        assertEquals("Etc/GMT-10", location.get("timezone").getAsString());
    }

    @Test
    public void withBothTimeZoneServicesUnreachableOnlyThePlaceIsSaved() {
        String google = System.getProperty("weather.timezone.google.url");
        String baidu = System.getProperty("weather.timezone.baidu.url");
        // Both time zone services are pointed at port 1 of the loopback address, where the
        // requests fail.
        System.setProperty("weather.timezone.google.url", "http://127.0.0.1:1/maps/api/timezone/json");
        System.setProperty("weather.timezone.baidu.url", "http://127.0.0.1:1/timezone/v1");
        try {
            stationOf("map-nozone@example.com", "A0:B1:C2:D3:E6:04");
            PhoneLocation.set(35.6762, 139.6503);
            AppHost host = open(new Intent().putExtra("ACTION", "1").putExtra("TYPE", 1));
            host.tap("setting");
            host.await(MainActivity.class, 15000);
        } finally {
            // Restored even when the test fails, so later tests reach the configured services.
            System.setProperty("weather.timezone.google.url", google);
            System.setProperty("weather.timezone.baidu.url", baidu);
        }
        JsonObject location = locationOf("map-nozone@example.com");
        assertEquals(35.6762, location.get("lat").getAsDouble(), 1e-9);
        // The place is still saved, but without a timezone field.
        assertFalse(location.has("timezone"));
    }

    @Test
    public void aPlaceWithNoAddressIsNotSaved() {
        stationOf("map-ocean@example.com", "A0:B1:C2:D3:E6:05");
        // A position for which no address is found.
        PhoneLocation.set(0.5, -150);
        AppHost host = open(new Intent().putExtra("ACTION", "1").putExtra("TYPE", 1));
        host.tap("setting").run(1500);
        // Saving is refused with a toast, the screen stays open and the server gets no location.
        assertEquals("Location failed", host.lastToast());
        assertTrue(host.current() instanceof MapActivity);
        assertNull(locationOf("map-ocean@example.com"));
    }

    @Test
    public void withoutLocationPermissionNoMapIsBuilt() {
        // Denying here overrides the grants made in phoneWithPlayServices for this test.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        stationOf("map-denied@example.com", "A0:B1:C2:D3:E6:06");
        PhoneLocation.set(35.6762, 139.6503);
        AppHost host = open(new Intent().putExtra("ACTION", "1").putExtra("TYPE", 1));
        // The permission toast shows on opening, and tapping setting afterwards saves nothing.
        assertEquals("Please check the app's permissions", host.lastToast());
        host.tap("setting").run(1500);
        assertTrue(host.current() instanceof MapActivity);
        assertNull(locationOf("map-denied@example.com"));
    }
}
