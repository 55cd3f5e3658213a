/*
 * Tests that an alarm published over MQTT to the station's topic reaches the home screen.
 * homeScreen() signs a user in, binds a station with MAC, launches the app and waits until
 * MainActivity is up and the MQTT subscription has been logged. alarm() builds the JSON message
 * that the broker carries. The test publishes one alarm, then checks the banner text and the
 * vibration pattern.
 */
package com.meldavia.weather.mqtt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.meldavia.weather.bean.User;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;
import com.meldavia.weather.ui.activity.MainActivity;
import com.meldavia.weather.ui.activity.SplashActivity;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandIns;

@RunWith(StandInRunner.class)
public class MqttAlarmTest {
    static final String MAC = "A0B1C2D3E4F5";

    @Test
    public void anAlarmPublishedToTheBrokerShowsTheBannerAndVibrates() {
        AppHost host = homeScreen("mqtt@mail.example");
        // The topic is app/weather/ followed by the station's MAC; alarm("alarm", 1, 2) means
        // channel 1 and type 2, which the banner shows as "CH1 Humidity".
        StandIns.broker().publish("app/weather/" + MAC, alarm("alarm", 1, 2));
        assertTrue(host.runUntil(() -> host.view("alarm_rl").isShown(), 10000));
        assertEquals("Alarm: CH1 Humidity", host.text("alarm_msg"));
        Vibrator vibrator = (Vibrator) host.current().getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{300, 500}, shadowOf(vibrator).getPattern());
    }

    /** The home screen of a signed-in user whose station is paired, once its MQTT subscription is in place. */
    static AppHost homeScreen(String email) {
        Context app = RuntimeEnvironment.getApplication();
        User user = Accounts.signIn(app, email, "password1234");
        Accounts.bindStation(user, MAC, "W002");
        Accounts.setLocation(user, 51.5, -0.12);
        SharedPreUtils.putString(app, "mac_device", MAC); // as the pairing leaves it
        AppHost host = AppHost.launch(SplashActivity.class);
        host.await(MainActivity.class, 20000);
        // SubcribeCallBackHandler logs 订阅成功 ("subscribed") once the broker has the subscription
        assertTrue(host.runUntil(() -> ShadowLog.getLogsForTag("LogUtils").stream()
                .anyMatch(log -> "订阅成功".equals(log.msg)), 20000));
        // The host is returned only after the subscription log appears, so a test that publishes
        // next does so while the app is already subscribed.
        return host;
    }

    static String alarm(String eventType, int channel, int type) {
        return "{\"eventType\":\"" + eventType + "\",\"eventData\":{\"channel\":" + channel + ",\"type\":" + type
                + ",\"alarmTime\":" + System.currentTimeMillis() + "},\"offLine\":false}";
    }
}
