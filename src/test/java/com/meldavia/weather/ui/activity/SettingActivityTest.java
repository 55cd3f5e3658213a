package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import standin.StandIns;

@RunWith(StandInRunner.class)
public class SettingActivityTest {

    /** Opens the home screen's drawer item Settings for a signed-in user with a station that has sent a reading. */
    private static AppHost settings(User user, String mac, String model) {
        Accounts.bindStation(user, mac, model);
        Accounts.setLocation(user, 52.52, 13.40);
        // The station needs a reading with the current time before the app starts, so the home
        // screen has data to show.
        Accounts.reading(mac, System.currentTimeMillis(), 72.0, 40);
        AppHost host = AppHost.launch(SplashActivity.class);
        host.await(MainActivity.class, 20000);
        host.tap("menu_setting");
        host.await(SettingActivity.class, 5000);
        // The extra second lets Settings fill its rows from the server before the test reads them.
        host.run(1000);
        return host;
    }

    private static JsonObject serverUnit(String token) throws Exception {
        // The user's token goes in the emaxToken header, so the request returns that account's
        // units.
        Request request = new Request.Builder().url(StandIns.server().baseUrl() + "weather/getUnit")
                .header("emaxToken", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The try-with-resources closes the response. Only the "content" object of the reply
            // is returned.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("content");
        }
    }

    @Test
    public void aUnitChangedInSettingsReachesTheServerAndTheHomeScreen() throws Exception {
        User user = Accounts.signIn(RuntimeEnvironment.getApplication(), "units@mail.example", "units-password");
        AppHost host = settings(user, "5C:CF:7F:12:0C:01", "W002");
        assertEquals("°C", host.text("master_temperature_value"));
        assertTrue(host.view("master_rain_rl").isShown());
        // Wheel row 1 is °F. The test then waits for the save toast before checking anything.
        host.tap("master_temperature_rl").pick("loopView", 1).tap("done");
        assertTrue(host.runUntil(() -> "Setting saved".equals(host.lastToast()), 5000));
        assertEquals("°F", host.text("master_temperature_value"));
        assertEquals(1, serverUnit(user.getToken()).get("tempUnit").getAsInt());
        host.back();
        host.await(MainActivity.class, 5000);
        // The home screen picks up the new unit after the return from Settings, which can take up
        // to ten seconds.
        assertTrue(host.runUntil(() -> "°F".equals(host.text("climate_temp_unit_tv")), 10000));
    }

    @Test
    public void signingOutReturnsToTheLoginFormWithTheUserAndTheFilesGone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppHost host = settings(Accounts.signIn(app, "leaving@mail.example", "leaving-password"), "5C:CF:7F:12:0C:03", "W002");
        File exported = new File(app.getExternalFilesDir(null), "history/20240101_20240107.xls");
        // mkdirs returns false when the folder already exists, so this step needs a fresh history
        // folder in the external files folder.
        assertTrue(exported.getParentFile().mkdirs() && exported.createNewFile());
        // YahooData.txt is written by the app itself during start-up. It has to exist before
        // sign-out, or its removal would prove nothing.
        assertTrue(new File(app.getFilesDir(), "YahooData.txt").exists());
        host.tap("log_out_btn").tap("agree_btn");
        host.await(LoginActivity.class, 5000);
        host.run(500);
        assertNull(DaoHadle.getUser());
        // Sign-out must remove both the exported history file and the app's data file, and clear
        // the stored user.
        assertFalse(exported.exists() || new File(app.getFilesDir(), "YahooData.txt").exists());
        // The login form comes back with the e-mail of the account that just left.
        assertEquals("leaving@mail.example", host.text("email_et"));
    }

    @Test
    public void aW001StationHasNoRainRow() {
        AppHost host = settings(Accounts.signIn(RuntimeEnvironment.getApplication(), "w001@mail.example", "w001-password"), "5C:CF:7F:12:0C:05", "W001");
        assertTrue(host.view("master_wind_rl").isShown());
        assertFalse(host.view("master_rain_rl").isShown());
    }

    @Test
    public void deletingTheAccountTakesTheSignedInPasswordAndRefusesAnother() {
        String email = "deleted@mail.example";
        // The account is registered only on the server, so the test signs in through the login
        // form to get a real session.
        Accounts.bindStation(Accounts.register(email, "right-password"), "5C:CF:7F:12:0C:02", "W002");
        AppHost host = AppHost.launch(SplashActivity.class);
        host.await(LoginActivity.class, 20000);
        host.run(500);
        host.type("email_et", email).type("pwd_et", "right-password").tap("submit_btn");
        host.await(MainActivity.class, 20000);
        host.tap("menu_setting");
        host.await(SettingActivity.class, 5000);
        host.run(500);

        host.tap("delete_account_tv").tap("agree_btn");
        // Confirming with an empty password field is refused with the short-password message
        // before any call.
        assertEquals("Please enter a longer password", host.lastToast());
        host.type("et_password", "wrong-password").tap("agree_btn");
        assertEquals("Wrong password", host.lastToast());
        // After the wrong password the server still holds the account.
        assertTrue(StandIns.server().hasAccount(email));

        host.type("et_password", "right-password").tap("agree_btn");
        host.await(LoginActivity.class, 10000);
        assertFalse(StandIns.server().hasAccount(email));
    }
}
