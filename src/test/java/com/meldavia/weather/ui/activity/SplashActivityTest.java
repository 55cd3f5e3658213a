/*
 * Checks that starting the app with no stored user ends on the login form, showing the e-mail and
 * password fields and a "Sign in" button.
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldavia.weather.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.meldavia.weather.host.StandInRunner;

@RunWith(StandInRunner.class)
public class SplashActivityTest {

    @Test
    public void withNoStoredUserTheSplashOpensTheLoginForm() {
        AppHost host = AppHost.launch(SplashActivity.class);
        host.await(LoginActivity.class, 5000);
        host.run(200);
        assertTrue(host.view("email_et").isShown());
        assertTrue(host.view("pwd_et").isShown());
        assertEquals("Sign in", host.text("submit_btn"));
    }
}
