/*
 * Checks the activity opened by a tapped push notification. It reads the alarm from the body
 * extra's extra.weather_content, stores it in the alarm_info preference marked offLine true, and
 * then follows the splash route. An alarm whose type is already stored replaces the last stored
 * alarm of that type.
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(StandInRunner.class)
public class MipushTestActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aTappedAlarmIsStoredAsOfflineAndTheSplashRouteFollows() {
        AppHost host = AppHost.launch(MipushTestActivity.class, tapped(alarm(1, 1, false)));
        // The stored copy differs from the received one only in offLine, which is set to true.
        assertEquals("[" + alarm(1, 1, true) + "]", SharedPreUtils.getString(app, "alarm_info"));
        // With no account signed in, the route ends at LoginActivity.
        host.await(LoginActivity.class, 10000);
    }

    @Test
    public void anAlarmOfAStoredTypeReplacesTheLastOfThatType() {
        SharedPreUtils.putString(app, "alarm_info", "[" + alarm(1, 2, false) + "," + alarm(3, 1, false) + ","
                + alarm(2, 2, false) + "]");
        AppHost.launch(MipushTestActivity.class, tapped(alarm(99, 2, false)));
        // The stored types are 2, 1, 2. The new type-2 alarm replaces the last type-2 entry
        // (channel 2) in third place, and the first type-2 entry and the order are kept.
        assertEquals("[" + alarm(1, 2, false) + "," + alarm(3, 1, false) + "," + alarm(99, 2, true) + "]",
                SharedPreUtils.getString(app, "alarm_info"));
    }

    /** The intent with which Umeng's vendor channel opens its click activity when a notification is tapped. */
    private static Intent tapped(String alarm) {
        JsonObject extra = new JsonObject();
        extra.addProperty("weather_content", alarm);
        JsonObject body = new JsonObject();
        body.addProperty("display_type", "notification");
        body.add("extra", extra);
        // The alarm travels as a JSON string inside extra.weather_content, not as a nested object.
        return new Intent(RuntimeEnvironment.getApplication(), MipushTestActivity.class).putExtra("body", body.toString());
    }

    private static String alarm(int channel, int type, boolean offLine) {
        return "{\"eventType\":\"alarm\",\"eventData\":{\"channel\":" + channel + ",\"type\":" + type
                + ",\"alarmTime\":1700000000000},\"offLine\":" + offLine + "}";
    }
}
