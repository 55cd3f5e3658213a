package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldavia.weahter.R;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.BleAir;
import com.meldavia.weather.host.PhoneWifi;
import com.meldavia.weather.host.StandInRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;
import standin.station.BleStation;

/** W003: the scan list, the settings sent to the station over Bluetooth LE, and the bind. */
@RunWith(StandInRunner.class)
public class BleScanActivityTest {
    /** Each test has its own station: the server stand-in keeps a station's binding for the JVM. */
    private static int stations;
    /**
     * Used to sign in and to reach the phone's Wi-Fi service.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Runs once per test instance, so the prefix increment numbers the stations 1, 2, …; the first
     * test's station is "weather-B2C1" at "AC:CF:23:A1:B2:C1" with Wi-Fi MAC "ACCF23A1B2C1".
     */
    private final BleStation station = new BleStation("weather-B2C" + ++stations, "AC:CF:23:A1:B2:C" + stations, "ACCF23A1B2C" + stations);
    private AppHost host;

    @Before
    public void phone() {
        // Granted before any screen starts, so both the location and the Bluetooth scan/connect
        // permissions are already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // This test's station advertises at -60; the list test expects that level to show as the
        // xinhao_3 icon.
        BleAir.put(station, -60);
    }

    /** The user leaves the screens, which stops their scans, timers and Bluetooth links. */
    @After
    public void leave() {
        // At most six back presses. host is still null when a test failed before launching, and
        // current() is null once no screen is left.
        for (int i = 0; i < 6 && host != null && host.current() != null; i++) {
            host.back();
        }
    }

    @Test
    public void aStationPickedFromTheListGetsTheRouterAndIsBound() {
        String email = "ble-pair@example.com";
        Accounts.signIn(app, email, "secret12");
        PhoneWifi.home("HomeNet", "password123", false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Bluetooth is switched on first, so the operate screen does not toast "Please turn on
        // Bluetooth" as it does in the list test.
        host = AppHost.launch(OperateActivity.class, new Intent().putExtra("MODEL_TYPE", "W003"));
        host.run(1500).tap("btn_next");
        host.await(BleScanActivity.class, 2000);
        // Row 0 is this test's station, the only entry the list keeps.
        host.pick("lv_device", 0);
        host.await(NewApConnectActivity.class, 2000);
        host.type("et_psw", "password123").tap("btn_next");
        // agree_tv appears only after the whole exchange and the bind, so it gets up to 10 s of
        // run time.
        assertTrue(host.runUntil(() -> shows("agree_tv"), 10000));
        assertEquals(station.wifiMac(), StandIns.server().boundMac(email));
        assertEquals("HomeNet", station.settings().get("WSSSID"));
        // The key the app sent is the router's security fields joined with the typed password.
        assertEquals("OPEN,NONE,password123", station.settings().get("WSKEY"));
        host.tap("agree_tv");
        host.await(MainActivity.class, 3000);
    }

    @Test
    public void theListShowsTheStationsFoundAndLeavesOutOtherDevices() {
        // A stronger non-station device that must not reach the list.
        BleAir.advertise("BT Remote", "5C:F3:70:10:20:30", -40);
        host = AppHost.launch(OperateActivity.class, new Intent().putExtra("MODEL_TYPE", "W003"));
        assertEquals("Please turn on Bluetooth", host.run(50).lastToast());
        host.tap("btn_next");
        host.await(BleScanActivity.class, 2000);
        assertEquals("Searching for devices...", host.text("tv_scan_nodevice"));
        assertTrue(host.runUntil(() -> shows("lv_device"), 5000));
        ListView list = (ListView) host.view("lv_device");
        // Two more seconds, so any late scan result would already be counted.
        host.run(2000);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(station.name(), ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        ImageView signal = row.findViewById(R.id.iv_signal);
        assertEquals(R.mipmap.xinhao_3, shadowOf(signal.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aStationAnsweringErrEndsInThePairingError() {
        String email = "ble-err@example.com";
        Accounts.signIn(app, email, "secret12");
        PhoneWifi.home("HomeNet", "password123", false);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scan = new ArrayList<>(wifi.getScanResults());
        // A hidden network with an empty SSID; index 1 in the spinner picks it, and the station
        // answers the empty WSSSID with ERR.
        scan.add(ShadowScanResult.newInstance("", "a0:b1:c2:d3:e4:f6", "[WPA2-PSK-CCMP][ESS]", -60, 2462)); // hidden: no SSID
        shadowOf(wifi).setScanResults(scan);
        host = pairing();
        host.pick("spinner", 1).type("et_psw", "password123").tap("btn_next");
        assertTrue(host.runUntil(() -> shows("btn_retry"), 5000));
        assertTrue(host.view("iv_connect2").isShown());
        assertEquals("AT+WSSSID=\r\n", last(station.heard()));
        // An ERR leaves no binding on the server.
        assertNull(StandIns.server().boundMac(email));
    }

    @Test
    public void aLostReplyIsSentAgainWithItsSettings() {
        String email = "ble-lost@example.com";
        Accounts.signIn(app, email, "secret12");
        PhoneWifi.home("HomeNet", "password123", false);
        // Drops one WSKEY reply; the app sends WSKEY again and the pairing still completes.
        BleAir.lose("AT+WSKEY", 1);
        host = pairing();
        host.type("et_psw", "password123").tap("btn_next");
        assertTrue(host.runUntil(() -> shows("agree_tv"), 15000));
        assertEquals("OPEN,NONE,password123", station.settings().get("WSKEY"));
        assertEquals(station.wifiMac(), StandIns.server().boundMac(email));
    }

    @Test
    public void aStationThatStopsAnsweringEndsInTheErrorAndRetryGoesOnFromThatStep() {
        String email = "ble-silent@example.com";
        Accounts.signIn(app, email, "secret12");
        PhoneWifi.home("HomeNet", "password123", false);
        // Drops four replies to WSSSID, enough for the app to give up on that step.
        BleAir.lose("AT+WSSSID", 4);
        host = pairing();
        host.type("et_psw", "password123").tap("btn_next");
        assertTrue(host.runUntil(() -> shows("btn_retry"), 15000));
        // Exactly four identical SSID commands were sent before the error screen appeared.
        assertEquals(4, station.heard().stream().filter("AT+WSSSID=HomeNet\r\n"::equals).count());
        host.tap("btn_retry");
        assertTrue(host.runUntil(() -> shows("agree_tv"), 10000));
        assertEquals("HomeNet", station.settings().get("WSSSID"));
        assertEquals(station.wifiMac(), StandIns.server().boundMac(email));
    }

    /** The network screen as the scan list opens it for the station. */
    private AppHost pairing() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // MODEL_MAC carries the station's BLE address, as the scan list passes it.
        Intent intent = new Intent().putExtra("MODEL_TYPE", "W003").putExtra("MODEL_MAC", station.address());
        AppHost host = AppHost.launch(NewApConnectActivity.class, intent);
        // Next needs a router in the list, which the phone's Wi-Fi scan fills.
        assertTrue(host.runUntil(() -> ((Spinner) host.view("spinner")).getSelectedItem() != null, 5000));
        // The app takes no tap within 0.5 s of the one before (CheckClickUtils), which may be the last test's.
        return host.run(500);
    }

    private boolean shows(String id) {
        try {
            // host.view throws AssertionError when the view is absent, so a missing view reads as
            // not shown and runUntil keeps polling.
            return host.view(id).isShown();
        } catch (AssertionError notThere) {
            return false;
        }
    }

    /**
     * Assumes at least one entry; an empty list throws.
     */
    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
