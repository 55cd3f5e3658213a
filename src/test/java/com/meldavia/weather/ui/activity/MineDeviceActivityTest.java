/*
 * Checks the my-device screen: the station's channel names as the server and the local preferences
 * hold them, its MAC and city, renaming a channel, and the rows that start MapActivity or
 * RemindActivity. bound binds the station on the server and stores mac_device and bind_serial as
 * the home screen leaves them. open launches the screen with the drawer item's extras and waits
 * until the names are filled in. nameOnServer posts a channel's name to the server directly
 * through OkHttp.
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.StandIns;

@RunWith(StandInRunner.class)
public class MineDeviceActivityTest {

    @Test
    public void showsTheServersNamesTheMacAndTheCity() {
        Context app = RuntimeEnvironment.getApplication();
        User user = Accounts.signIn(app, "names@example.com", "secret1");
        // A W002 station with serial 2 shows the outdoor row, while the W001 ones with serial 1
        // below hide ll_outdoor.
        bound(user, "AA:00:00:00:10:01", "W002", 2);
        Accounts.setLocation(user, 51.5, -0.12);
        JsonObject city = StandIns.server().location("names@example.com");
        // The home screen keeps the station's location as it gets it from the server.
        BaseApplication.getApplication().getDaoSession().getDeviceLocationDao().insertOrReplace(new DeviceLocation(1L,
                51.5, -0.12, city.get("city").getAsString(), city.get("country").getAsString()));
        // Channel 2 fills ch2_value and channel 99 fills outdoor_value, as the expected "Master
        // CH1 Kitchen CH3 Garden" shows. Channels without a name keep the defaults CH1 and CH3.
        nameOnServer(user, 2, "Kitchen");
        nameOnServer(user, 99, "Garden");
        AppHost host = open();

        assertEquals("Master CH1 Kitchen CH3 Garden", names(host));
        assertTrue(host.view("outdoor_value").isShown());
        assertEquals("AA:00:00:00:10:01", host.text("device_mac_value"));
        // The city shown is the one stored in the DeviceLocation row, which here matches the
        // server's value.
        assertEquals(city.get("city").getAsString(), host.text("location_value"));
        assertFalse(host.text("location_value").isEmpty());
    }

    @Test
    public void aRenamedChannelKeepsItsNameWhenTheScreenReopens() {
        Context app = RuntimeEnvironment.getApplication();
        bound(Accounts.signIn(app, "rename@example.com", "secret1"), "AA:00:00:00:10:02", "W001", 1);
        AppHost host = open();
        assertFalse(host.view("ll_outdoor").isShown());
        // Tapping the channel opens the name editor. agree_btn saves the typed name, and the 600
        // ms runs let the save and the back step complete.
        host.tap("ch2_value").type("name_et", "Kitchen").tap("agree_btn").run(600);
        host.back().run(600);

        // A fresh launch must read the saved name back, not the default CH2.
        AppHost reopened = open();
        assertEquals("Kitchen", reopened.text("ch2_value"));
        reopened.tap("ch2_alarm_rl");
        RemindActivity remind = reopened.await(RemindActivity.class, 10000);
        // The alarm row hands RemindActivity the channel number, and the name appears as that
        // screen's subtitle.
        assertEquals(2, remind.getIntent().getIntExtra(RemindActivity.CHANNEL, 0));
        assertTrue(reopened.runUntil(() -> "Kitchen".equals(reopened.text("tv_title_sub")), 10000));
    }

    @Test
    public void anEmptyNameIsRefused() {
        Context app = RuntimeEnvironment.getApplication();
        bound(Accounts.signIn(app, "empty@example.com", "secret1"), "AA:00:00:00:10:03", "W001", 1);
        AppHost host = open();
        // A name of spaces only counts as empty.
        host.tap("ch1_value").type("name_et", "   ").tap("agree_btn");

        assertEquals("Please enter a name", host.lastToast());
        assertTrue(host.view("name_et").isShown());
        // no_btn closes the editor without saving, so the default name CH1 stays on screen and in
        // the device_name preference.
        host.tap("no_btn");
        assertEquals("CH1", host.text("ch1_value"));
        assertTrue(SharedPreUtils.getString(app, "device_name").contains("{\"deivceName\":\"CH1\"}"));
    }

    @Test
    public void theLocationRowsOpenTheMapAndTheOutdoorAlarmRowItsLimits() {
        Context app = RuntimeEnvironment.getApplication();
        bound(Accounts.signIn(app, "rows@example.com", "secret1"), "AA:00:00:00:10:04", "W002", 2);
        AppHost host = open();
        // The map is another screen's work: only what is started is looked at here.
        host.view("device_location_rl").performClick();
        // "MapActivity 1 1" means ACTION "1" with TYPE 1, while the setting button gives ACTION
        // "2" with TYPE 2.
        assertEquals("MapActivity 1 1", started());
        host.run(600).view("setting").performClick();
        assertEquals("MapActivity 2 2", started());
        host.run(600).tap("outdoor_alarm_rl");
        RemindActivity remind = host.await(RemindActivity.class, 10000);
        // The outdoor alarm row uses channel 99 with weather code 9999, not the 32 passed to open.
        assertEquals(99, remind.getIntent().getIntExtra(RemindActivity.CHANNEL, 0));
        assertEquals(9999, remind.getIntent().getIntExtra(RemindActivity.WEATHER_CODE, 0));
    }

    /** The account's station, bound on the server and remembered as the home screen leaves it. */
    private static void bound(User user, String mac, String model, int serial) {
        Accounts.bindStation(user, mac, model);
        SharedPreUtils.putString(RuntimeEnvironment.getApplication(), "mac_device", mac);
        SharedPreUtils.putInt(RuntimeEnvironment.getApplication(), "bind_serial", serial);
    }

    /** Opens the screen as the drawer's my-device item does and waits for the names. */
    private static AppHost open() {
        // The same extras the drawer's my-device item passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineDeviceActivity.class)
                .putExtra("title", "Master").putExtra("CHANNEL", 0).putExtra("WEATHER_CODE", 32);
        AppHost host = AppHost.launch(MineDeviceActivity.class, intent);
        // ch1_value being filled marks the names as loaded, and 600 more ms are run before
        // returning.
        assertTrue(host.runUntil(() -> !host.text("ch1_value").isEmpty(), 10000));
        return host.run(600);
    }

    private static String names(AppHost host) {
        return host.text("alias_value") + " " + host.text("ch1_value") + " " + host.text("ch2_value") + " "
                + host.text("ch3_value") + " " + host.text("outdoor_value");
    }

    private static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Removes everything up to the last dot of the class name, then appends ACTION and TYPE,
        // for example "MapActivity 1 1".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + intent.getStringExtra("ACTION") + " " + intent.getIntExtra("TYPE", 0);
    }

    /** A channel's name as the server keeps it with the channel's temperature limits. */
    private static void nameOnServer(User user, int channel, String name) {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("type", 1);
        alarm.addProperty("channel", channel);
        alarm.addProperty("name", name);
        // Temperature limits sent with the name, since the server keeps names inside a channel's
        // alarm entry.
        alarm.addProperty("alarmHighVal", 122);
        alarm.addProperty("alarmLowVal", 32);
        alarm.addProperty("alarmMode", 0);
        JsonArray list = new JsonArray();
        list.add(alarm);
        // A JSON array of one alarm entry, sent with the account's token in the emaxToken header.
        Request request = new Request.Builder().url(StandIns.server().baseUrl() + "weather/setAlarm")
                .header("emaxToken", user.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), list.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The reply must contain status "0" for the name to count as stored.
            assertTrue(response.body().string().contains("\"status\":\"0\""));
        } catch (IOException e) {
            // A network failure becomes an AssertionError, so the test fails instead of throwing a
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
