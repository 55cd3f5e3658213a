/*
 * Tests how MyFirebaseMessagingService handles incoming Firebase messages, which deliver() hands
 * over as the RECEIVE intent Play services sends. A data message whose weather_content is an alarm
 * is appended to the alarm_info list in shared preferences and is posted as a notification that
 * opens MainActivity. A notification message shows its own title and body. A weather_content that
 * is not alarm JSON is neither stored nor shown. notifications() reads what the shadowed
 * NotificationManager holds.
 */
package com.meldavia.weather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meldavia.weather.host.StandInRunner;
import com.meldavia.weather.ui.activity.MainActivity;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.List;

@RunWith(StandInRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void anAlarmDataMessageIsStoredAndNotified() {
        String earlier = alarm(2, 2);
        // alarm_info is seeded with one earlier alarm, so the assertion below proves the new alarm
        // is appended after it rather than written over it.
        SharedPreUtils.putString(app, "alarm_info", "[" + earlier + "]");
        String content = alarm(0, 1);
        Bundle data = new Bundle();
        data.putString("weather_content", content);
        deliver("0:1", data);
        assertEquals("[" + earlier + "," + content + "]", SharedPreUtils.getString(app, "alarm_info"));
        Notification posted = notifications().get(0);
        assertEquals("my_channel_01", posted.getChannelId());
        // alarm(0, 1), which is channel 0 and type 1, appears in the notification text as "Master
        // Temperature".
        assertEquals("Alarm: Master Temperature", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        ShadowPendingIntent tap = shadowOf(posted.contentIntent);
        assertEquals(MainActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
        assertTrue(tap.isImmutable()); // targeting S and later, a PendingIntent must say so
    }

    @Test
    public void otherMessagesShowTheirTitleAndBody() {
        Bundle message = new Bundle();
        // gcm.n.e set to "1" marks the bundle as a notification message rather than a data
        // message; this is how Firebase tells the two apart.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Station");
        message.putString("gcm.n.body", "Battery low");
        deliver("0:2", message);
        Notification posted = notifications().get(0);
        assertEquals("my_channel_01", posted.getChannelId());
        assertEquals("Station", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Battery low", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Nothing was stored: the key stays unset, which SharedPreUtils reports as an empty
        // string.
        assertEquals("", SharedPreUtils.getString(app, "alarm_info"));
    }

    @Test
    public void aWeatherContentThatIsNoAlarmIsNeitherStoredNorShown() {
        Bundle data = new Bundle();
        data.putString("weather_content", "station offline");
        deliver("0:3", data);
        assertEquals("", SharedPreUtils.getString(app, "alarm_info"));
        assertTrue(notifications().isEmpty());
    }

    /** Hands the message to the service as Google Play services' push host does. */
    private void deliver(String messageId, Bundle extras) {
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(extras)
                .putExtra("google.message_id", messageId).putExtra("from", "1234567890");
        // setupService creates the service and runs its start of lifecycle; handleIntent then runs
        // Firebase's own dispatch, as a real delivery would.
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(receive);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String alarm(int channel, int type) {
        return "{\"eventType\":\"alarm\",\"eventData\":{\"channel\":" + channel + ",\"type\":" + type
                + ",\"alarmTime\":1700000000000},\"offLine\":false}";
    }
}
