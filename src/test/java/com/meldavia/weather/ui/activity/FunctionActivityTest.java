/*
 * Follows the factory switch from the home screen. The splash screen leads to the home screen,
 * where five quick taps on the version item open the function screen. A wrong command only toasts,
 * and "emax" sets factory_url to 1 and reopens login with the factory panel shown. The account
 * made before the switch is then unknown, as sign-in goes to the test server.
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(StandInRunner.class)
public class FunctionActivityTest {

    @Test
    public void theFactoryCommandMovesTheAppToTheTestServerAndAnotherIsRefused() {
        Context app = RuntimeEnvironment.getApplication();
        Accounts.bindStation(Accounts.signIn(app, "factory@mail.example", "factory-password"), "5C:CF:7F:12:0C:04", "W002");
        AppHost host = AppHost.launch(SplashActivity.class);
        host.await(MainActivity.class, 20000);
        host.run(3000);
        // As on a phone, the clock has run past the 3 s in which the five taps must fall.
        assertTrue(host.runUntil(() -> SystemClock.uptimeMillis() > 3000, 20000));
        // All five taps must fall within 3 s, so they run back to back.
        for (int i = 0; i < 5; i++) {
            host.tap("menu_version1");
        }
        host.await(FunctionActivity.class, 5000);

        host.tap("tvModeSwitching").type("et_command", "factory").tap("tv_confirm");
        assertEquals("Wrong command", host.lastToast());
        // Reads 0 rather than the -1 default: the key is already written and the wrong command
        // left it unchanged.
        assertEquals(0, SharedPreUtils.getInt(app, "factory_url", -1));

        host.run(500).tap("tvModeSwitching").type("et_command", "emax").tap("tv_confirm");
        host.await(LoginActivity.class, 20000);
        assertEquals(1, SharedPreUtils.getInt(app, "factory_url", -1));
        assertTrue(host.view("llFactoryModule").isShown());
        host.type("email_et", "factory@mail.example").type("pwd_et", "factory-password").tap("submit_btn");
        // The account exists only on the server used before the switch.
        assertTrue(host.runUntil(() -> "No account with this e-mail".equals(host.lastToast()), 5000));
    }
}
