package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.PhoneWifi;
import com.meldavia.weather.host.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandIns;
import standin.station.WifiStation;

@RunWith(StandInRunner.class)
public class APConnectActivityTest {

    @Test
    public void theOlderSetupSendsTheRouterAndEndsInItsPopUp() {
        WifiStation station = StandIns.station("W002");
        PhoneWifi wifi = PhoneWifi.home("Attic", "attic-pass", true);
        Intent intent = new Intent().putExtra(APConnectActivity.MODEL_TYPE, "W002");
        // with(wifi) runs PhoneWifi at each host step, so any network the app enables is joined as
        // it would be on a phone.
        AppHost host = AppHost.launch(APConnectActivity.class, intent).with(wifi);
        host.tap("next");
        assertTrue(host.view("password").isShown());
        host.type("password", "attic-pass").tap("next");
        assertTrue(host.runUntil(() -> host.frontView() != host.current().getWindow().getDecorView(), 20000));
        assertEquals("Bound successfully", host.text("msg_title"));
        assertEquals("Attic", station.setting("WSSSID"));
        assertTrue(host.runUntil(() -> "Attic".equals(wifi.joined()), 5000));
    }
}
