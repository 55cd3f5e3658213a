package com.meldavia.weather.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the phone's Wi-Fi (Android's part) through Robolectric's WifiManager: the networks in range
 * are its scan list, and when the app enables a network in range, with the network's own password
 * for a secured one, the phone joins it: the connection info takes its SSID and the supplicant state
 * COMPLETED is broadcast, as Android does. Given to AppHost.with, it runs at each step.
 */
public final class PhoneWifi implements Runnable {
    /** The station's own access point, open. */
    public static final String STATION_AP = "LivingSmart";

    private final ShadowWifiManager wifi;
    /** SSID in range to its password (null: open). */
    private final Map<String, String> passwords = new HashMap<>();
    private Pair<Integer, Boolean> handled;

    private PhoneWifi() {
        wifi = shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
    }

    /**
     * At home: joined to the router (WPA2), with the station's access point in range when the
     * station is waiting to be paired.
     */
    public static PhoneWifi home(String router, String password, boolean stationInRange) {
        PhoneWifi phone = new PhoneWifi();
        List<ScanResult> scan = new ArrayList<>();
        scan.add(ShadowScanResult.newInstance(router, "a0:b1:c2:d3:e4:f5", "[WPA2-PSK-CCMP][ESS]", -48, 2437));
        phone.passwords.put(router, password);
        if (stationInRange) {
            scan.add(ShadowScanResult.newInstance(STATION_AP, "ac:cf:23:00:00:01", "[ESS]", -40, 2412));
            phone.passwords.put(STATION_AP, null);
        }
        phone.wifi.setScanResults(scan);
        phone.join(router);
        return phone;
    }

    /** The SSID the phone is joined to. */
    public String joined() {
        WifiInfo info = ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        return info.getSSID().replace("\"", "");
    }

    @Override
    public void run() {
        Pair<Integer, Boolean> enabled = wifi.getLastEnabledNetwork();
        if (enabled == null || enabled == handled) {
            return;
        }
        handled = enabled;
        WifiConfiguration config = wifi.getWifiConfiguration(enabled.first);
        String ssid = config == null ? null : config.SSID.replace("\"", "");
        if (ssid == null || !passwords.containsKey(ssid)) {
            return;
        }
        String password = passwords.get(ssid);
        if (password == null || ("\"" + password + "\"").equals(config.preSharedKey)) {
            join(ssid);
            Intent state = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.COMPLETED);
            RuntimeEnvironment.getApplication().sendBroadcast(state);
        }
    }

    private void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = shadowOf(info);
        shadow.setSSID(ssid);
        shadow.setSupplicantState(SupplicantState.COMPLETED);
        wifi.setConnectionInfo(info);
    }
}
