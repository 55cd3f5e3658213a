/*
 * Checks Wi-Fi pairing of a W001 or W002 station. pairing signs in, opens NewApConnectActivity
 * with the model and attaches a PhoneWifi. After the router password is typed, the station gets
 * the router's name and key, and the server binds its MAC to the account. The tests also cover a
 * refused password character, a station that never answers until it is powered back on, and a
 * phone that finds no station access point. Accounts.remove runs after each test with the account
 * the test signed in.
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meldavia.weather.bean.User;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.PhoneWifi;
import com.meldavia.weather.host.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;
import standin.station.WifiStation;

@RunWith(StandInRunner.class)
public class NewApConnectActivityTest {

    private User user;

    @After
    public void freeTheStation() {
        Accounts.remove(user);
    }

    private AppHost pairing(String email, String model, PhoneWifi wifi) {
        // Stored in the field so that freeTheStation can remove this account after the test.
        user = Accounts.signIn(RuntimeEnvironment.getApplication(), email, "secret12");
        Intent intent = new Intent().putExtra(NewApConnectActivity.MODEL_TYPE, model);
        return AppHost.launch(NewApConnectActivity.class, intent).with(wifi);
    }

    private static boolean shows(AppHost host, String idName) {
        try {
            return host.view(idName).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void aW002StationJoinsTheRouterAndIsBoundToTheAccount() {
        WifiStation station = StandIns.station("W002");
        PhoneWifi wifi = PhoneWifi.home("HomeNet", "router-pass", true);
        AppHost host = pairing("w002@example.com", "W002", wifi);
        host.type("et_psw", "router-pass").tap("btn_next");
        assertTrue(host.runUntil(() -> shows(host, "agree_tv"), 20000));
        assertEquals("HomeNet", station.setting("WSSSID"));
        // The key is stored as "WPA2PSK,AES," followed by the router password.
        assertEquals("WPA2PSK,AES,router-pass", station.setting("WSKEY"));
        assertTrue(station.restarted());
        // The phone ends on the router's network after pairing.
        assertEquals("HomeNet", wifi.joined());
        assertEquals(station.mac(), StandIns.server().boundMac("w002@example.com"));
        host.tap("agree_tv");
        host.await(MainActivity.class, 5000);
    }

    @Test
    public void aW001StationTakesTheRouterAndIsBoundToTheAccount() {
        WifiStation station = StandIns.station("W001");
        PhoneWifi wifi = PhoneWifi.home("Garden", "garden-pass", true);
        AppHost host = pairing("w001@example.com", "W001", wifi);
        host.type("et_psw", "garden-pass").tap("btn_next");
        assertTrue(host.runUntil(() -> shows(host, "agree_tv"), 20000));
        assertEquals("Garden", station.setting("WSSSID"));
        assertEquals("WPA2PSK,AES,garden-pass", station.setting("WSKEY"));
        assertEquals(station.mac(), StandIns.server().boundMac("w001@example.com"));
    }

    @Test
    public void aPasswordWithARefusedCharacterIsStoppedBeforeAnyStep() {
        PhoneWifi wifi = PhoneWifi.home("HomeNet", "pass=word", true);
        AppHost host = pairing("refused@example.com", "W002", wifi);
        host.type("et_psw", "pass=word").tap("btn_next").run(500);
        // The password is refused before any step, so the form stays, the progress view is hidden,
        // nothing is bound and the phone stays on HomeNet.
        assertEquals("The network name and the password must not contain , = or ?", host.lastToast());
        assertTrue(host.view("et_psw").isShown());
        assertFalse(host.view("sv_connect").isShown());
        assertNull(StandIns.server().boundMac("refused@example.com"));
        assertEquals("HomeNet", wifi.joined());
    }

    @Test
    public void aStationThatNeverAnswersEndsInItsErrorWithRetryShown() {
        WifiStation station = StandIns.station("W001");
        PhoneWifi wifi = PhoneWifi.home("HomeNet", "router-pass", true);
        AppHost host = pairing("silent@example.com", "W001", wifi);
        // Powered back on in finally, so the station answers for the retry and for later tests
        // even when an assertion fails.
        station.power(false);
        try {
            host.type("et_psw", "router-pass").tap("btn_next");
            // Up to 50000 ms, since the steps toward a silent station only give up after their own
            // waits.
            assertTrue(host.runUntil(() -> host.view("btn_retry").isShown(), 50000));
        } finally {
            station.power(true);
        }
        assertEquals("The device does not respond", host.lastToast());
        // After the failure the phone is left on LivingSmart, not on HomeNet.
        assertEquals("LivingSmart", wifi.joined());
        host.tap("btn_retry");
        // With the station powered again, retry completes the binding.
        assertTrue(host.runUntil(() -> shows(host, "agree_tv"), 20000));
        assertEquals(station.mac(), StandIns.server().boundMac("silent@example.com"));
    }

    @Test
    public void withNoStationAccessPointInRangeTheHelpShowsAndRetryWaits() {
        // The last argument false leaves no station access point in range.
        PhoneWifi wifi = PhoneWifi.home("HomeNet", "router-pass", false);
        AppHost host = pairing("noap@example.com", "W002", wifi);
        host.type("et_psw", "router-pass").tap("btn_next");
        assertTrue(host.runUntil(() -> shows(host, "agree_tv"), 5000));
        assertEquals("Device hotspot not found", host.lastToast());
        host.tap("agree_tv");
        // After the help prompt is closed, retry and the solve image are shown and the phone is
        // still on HomeNet.
        assertTrue(host.view("btn_retry").isShown());
        assertTrue(host.view("iv_solve").isShown());
        assertEquals("HomeNet", wifi.joined());
    }
}
