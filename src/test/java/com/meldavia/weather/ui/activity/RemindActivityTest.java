/*
 * Drives the alarm-limit screen for one station channel at a time and checks what the server
 * stores for each limit. Each test signs in and binds a W001 or W002 station, then opens
 * RemindActivity through open(), which waits until the server's limits have filled the wheels. It
 * switches limits on, picks wheel rows and submits, then reads the stored entry back through
 * limits() as "high/low/mode". Some tests reopen the screen and compare the wheels' content
 * descriptions, joined by wheels(), to check that the saved values come back in the units that
 * were picked.
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meldavia.weahter.R;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

@RunWith(StandInRunner.class)
public class RemindActivityTest {

    @Test
    public void aChannelsLimitsGoToTheServerAndShowAgainWhenReopened() {
        Context app = RuntimeEnvironment.getApplication();
        User user = Accounts.signIn(app, "limits@example.com", "secret1");
        Accounts.bindStation(user, "AA:00:00:00:11:01", "W001");
        // The Fahrenheit setting is written before the screen opens, so the wheels are built in °F
        // from the start.
        SharedPreUtils.putBoolean(app, "TEMPERATURE_VALUE", false); // °F, as the units leave it
        AppHost host = open(1);
        // On channel 1 of a W001 station the wind row stays hidden.
        assertFalse(host.view("remind_air_ll").isShown());
        host.tap("temperature_swich_btn").tap("humidity_swich_btn");
        // Rows: °F from -2, humidity from 1 %.
        host.pick("temp_max_loop_view", 92).pick("temp_min_loop_view", 42)
                .pick("humidity_max_loop_view", 69).pick("humidity_min_loop_view", 29);
        // The screen closes itself after a save, so the test waits up to ten seconds for there to
        // be no current activity.
        host.tap("sumbit").runUntil(() -> host.current() == null, 10000);

        assertNull(host.current());
        assertEquals("Setting saved", host.lastToast());
        // Row 92 on a wheel starting at -2 °F is 90, and row 42 is 40. Humidity rows start at 1 %,
        // so 69 and 29 are 70 and 30. The test expects mode 3 for both switched-on rows of channel
        // 1.
        assertEquals("90.0/40.0/3", limits("limits@example.com", 1, 1));
        assertEquals("70.0/30.0/3", limits("limits@example.com", 1, 2));
        AppHost reopened = open(1);
        assertTrue(reopened.view("temp_max_loop_view").isShown());
        assertEquals("90 40 °F 70 30", wheels(reopened, "temp_max_loop_view", "temp_min_loop_view", "temp_max_unit",
                "humidity_max_loop_view", "humidity_min_loop_view"));
    }

    @Test
    public void aLowAtOrAboveItsHighIsRefused() {
        Context app = RuntimeEnvironment.getApplication();
        User user = Accounts.signIn(app, "wrong@example.com", "secret1");
        Accounts.bindStation(user, "AA:00:00:00:11:02", "W001");
        AppHost host = open(2);
        host.tap("temperature_swich_btn").tap("humidity_swich_btn");
        // °C from -19: high 10, low 20.
        host.pick("temp_max_loop_view", 29).pick("temp_min_loop_view", 39).tap("sumbit").run(500);
        // Row 29 is 10 °C and row 39 is 20 °C, so the low is above the high and the save is
        // refused before any call.
        assertEquals("The low temperature must be below the high temperature", host.lastToast());
        // Row 19 makes the low 0 °C, so temperature now passes. Humidity rows 49 and 49 are both
        // 50 %, and an equal low is refused as well.
        host.pick("temp_min_loop_view", 19).pick("humidity_max_loop_view", 49).pick("humidity_min_loop_view", 49)
                .tap("sumbit").run(500);

        assertEquals("The low humidity must be below the high humidity", host.lastToast());
        assertSame(RemindActivity.class, host.current().getClass());
        // Both refusals leave the channel 2 temperature entry on the server as it was before the
        // screen opened.
        assertEquals("122.0/32.0/0", limits("wrong@example.com", 2, 1));
    }

    @Test
    public void theOutdoorChannelSendsWindAndRainLimits() {
        Context app = RuntimeEnvironment.getApplication();
        User user = Accounts.signIn(app, "outdoor@example.com", "secret1");
        Accounts.bindStation(user, "AA:00:00:00:11:03", "W002");
        AppHost host = open(99);
        host.tap("airvolume_swich_btn").tap("rainvolume_swich_btn");
        // Wind from 0 km/h, rain from 0.00 in/h.
        host.pick("airvolume_max_loop_view", 60).pick("rainvolume_max_loop_view", 50).tap("sumbit")
                .runUntil(() -> host.current() == null, 10000);

        assertEquals("Setting saved", host.lastToast());
        // Wind row 60 from 0 km/h is stored as 60.0, and rain row 50 from 0.00 in/h is stored as
        // 0.5, both with mode 1.
        assertEquals("60.0/0.0/1", limits("outdoor@example.com", 99, 3));
        assertEquals("0.5/0.0/1", limits("outdoor@example.com", 99, 4));
        // The temperature entry of the same channel was left switched off and keeps its mode 0.
        assertEquals("122.0/32.0/0", limits("outdoor@example.com", 99, 1));
    }

    @Test
    public void windInMphAndRainInMmShowAgainAsPickedWhenReopened() {
        Context app = RuntimeEnvironment.getApplication();
        User user = Accounts.signIn(app, "outdoor-units@example.com", "secret1");
        Accounts.bindStation(user, "AA:00:00:00:11:05", "W002");
        // The wind unit is set to mph and the rain unit to mm/h before the screen opens.
        SharedPreUtils.putBoolean(app, "wind speed", false);
        SharedPreUtils.putString(app, "rain volume", app.getString(R.string.mmh));
        AppHost host = open(99);
        host.tap("airvolume_swich_btn").tap("rainvolume_swich_btn");
        // Wind from 0 mph, rain from 1 mm/h.
        host.pick("airvolume_max_loop_view", 50).pick("rainvolume_max_loop_view", 9).tap("sumbit")
                .runUntil(() -> host.current() == null, 10000);

        // For the 50 mph picked the server holds 80.0. The rain row 9 is 10 mm/h, and 10 / 25.4 is
        // about 0.394 in, which is stored as 0.39.
        assertEquals("80.0/0.0/1", limits("outdoor-units@example.com", 99, 3));
        assertEquals("0.39/0.0/1", limits("outdoor-units@example.com", 99, 4));
        // Reopening has to turn the stored values back into rows 50 and 10 in the picked units.
        assertEquals("50 10", wheels(open(99), "airvolume_max_loop_view", "rainvolume_max_loop_view"));
    }

    @Test
    public void aSwitchedOffLimitIsSavedOffWhateverItsValues() {
        Context app = RuntimeEnvironment.getApplication();
        User user = Accounts.signIn(app, "off@example.com", "secret1");
        Accounts.bindStation(user, "AA:00:00:00:11:04", "W001");
        AppHost host = open(3);
        // °C from -19: high 12, low 20.
        host.tap("temperature_swich_btn").pick("temp_max_loop_view", 31).pick("temp_min_loop_view", 39)
                .tap("temperature_swich_btn").tap("sumbit").runUntil(() -> host.current() == null, 10000);

        assertEquals("Setting saved", host.lastToast());
        // The limit was switched off again before submitting, so a low above the high is saved
        // with mode 0. The 12 °C and 20 °C are stored in °F: 12 × 1.8 + 32 = 53.6 and 20 × 1.8 +
        // 32 = 68.0.
        assertEquals("53.6/68.0/0", limits("off@example.com", 3, 1));
        // 53.6 °F comes back as the 12 °C that was set.
        assertEquals("12 20 °C", wheels(open(3), "temp_max_loop_view", "temp_min_loop_view", "temp_max_unit"));
    }

    /**
     * Builds the launch intent with the title "CH" plus the channel, the channel number and a
     * weather code.
     */
    private static Intent intent(int channel) {
        // As my device's alarm rows open it.
        return new Intent(RuntimeEnvironment.getApplication(), RemindActivity.class)
                .putExtra(RemindActivity.TITLE, "CH" + channel)
                .putExtra(RemindActivity.CHANNEL, channel)
                .putExtra(RemindActivity.WEATHER_CODE, 9999);
    }

    /** Opens the screen and waits for the server's limits to fill its wheels. */
    private static AppHost open(int channel) {
        AppHost host = AppHost.launch(RemindActivity.class, intent(channel));
        // The temperature wheel only gets a content description once the server's limits are in.
        // If that has not happened within ten seconds, the test fails here instead of reading
        // empty wheels.
        assertTrue(host.runUntil(() -> host.view("temp_max_loop_view").getContentDescription() != null, 10000));
        return host;
    }

    private static String wheels(AppHost host, String... ids) {
        StringBuilder out = new StringBuilder();
        for (String id : ids) {
            // Each view's content description is appended, with a space before every entry after
            // the first.
            out.append(out.length() > 0 ? " " : "").append(host.view(id).getContentDescription());
        }
        return out.toString();
    }

    /** high/low/mode of the server's entry for the channel and type. */
    private static String limits(String email, int channel, int type) {
        for (JsonElement e : StandIns.server().alarms(email)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("channel").getAsInt() == channel && o.get("type").getAsInt() == type) {
                // The values are read as floats, so whole numbers print as "90.0" and fractions as
                // they were stored, such as "0.39".
                return o.get("alarmHighVal").getAsFloat() + "/" + o.get("alarmLowVal").getAsFloat() + "/"
                        + o.get("alarmMode").getAsInt();
            }
        }
        // With no matching entry the result is null, and the caller's assertEquals then fails with
        // the expected text shown.
        return null;
    }
}
