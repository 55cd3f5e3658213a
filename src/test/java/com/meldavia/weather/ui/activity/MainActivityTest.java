/*
 * Checks the home screen against the server that StandIns.server() returns: the master temperature
 * and its unit, the no-data, unbound and no-station states, sign-out on a revoked token, the
 * stored-alarm banner, the progress dialog of a new binding, and the drawer's items.
 * userWithStation prepares an account with a bound W002 station, a location and one reading of 77
 * °F. master reads the temperature as shown. headerClosed tells when the pull-to-refresh frame is
 * at rest, so that a further host.pull starts a new refresh.
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.meldavia.weahter.R;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;
import com.meldavia.weather.net.Constant;
import com.meldavia.weather.widget.NotUploadDataDialog;
import com.meldavia.weather.widget.ProgressDialog;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandIns;
import standin.server.WeatherServer;

@RunWith(StandInRunner.class)
public class MainActivityTest {
    /**
     * View id name of the pull-to-refresh frame, used both by host.pull and by headerClosed.
     */
    private static final String FRAME = "rotate_header_web_view_frame";
    private final Context app = RuntimeEnvironment.getApplication();

    /** A signed-in user whose W002 station is bound on the server, placed near London, and has sent 77 degF. */
    private User userWithStation(String email, String mac) {
        User user = Accounts.signIn(app, email, "secret1");
        Accounts.bindStation(user, mac, "W002");
        Accounts.setLocation(user, 51.5, -0.12);
        Accounts.reading(mac, System.currentTimeMillis(), 77.0, 50);
        return user;
    }

    /** The master's temperature as the screen shows it ("23" and ".5"). */
    private static String master(AppHost host) {
        // Gives "" when neither part shows text, which the no-data test relies on.
        return host.text("chief_num1") + host.text("chief_num2");
    }

    /** The pull-down header is back at the top with no refresh running, so a pull starts the next one. */
    private static boolean headerClosed(AppHost host) {
        PtrFrameLayout frame = (PtrFrameLayout) host.view(FRAME);
        // The header is at rest when no refresh is running and the content view's top has come
        // back to the frame's top padding.
        return !frame.isRefreshing() && frame.getContentView().getTop() == frame.getPaddingTop();
    }

    @Test
    public void aRefreshShowsTheMastersTemperatureInTheUnitSetOnTheServer() {
        User user = userWithStation("home-units@example.com", "48:3F:DA:40:00:01");
        AppHost host = AppHost.launch(MainActivity.class);
        // Before any unit is set, the 77 °F reading shows as 25.0, which is the Celsius value.
        assertTrue(host.runUntil(() -> "25.0".equals(master(host)), 10000));
        // Pulling while a refresh is still running or the header is still moving would not start a
        // new refresh, so the test waits for the header to close first.
        assertTrue(host.runUntil(() -> headerClosed(host), 10000));

        JsonObject fahrenheit = new JsonObject();
        // tempUnit 1 is the value that, as the 77.0 expected below shows, makes the screen use
        // Fahrenheit.
        fahrenheit.addProperty("tempUnit", 1);
        Accounts.post("weather/setUnit", user.getToken(), fahrenheit);
        host.pull(FRAME);
        // The refresh asks for the units beside the readings, which may show before the new unit
        // is stored; the next refresh shows them in it.
        assertTrue(host.runUntil(() -> !SharedPreUtils.getBoolean(app, "TEMPERATURE_VALUE", true), 10000));
        assertTrue(host.runUntil(() -> headerClosed(host), 10000));
        host.pull(FRAME);
        assertTrue(host.runUntil(() -> "77.0".equals(master(host)), 10000));
    }

    @Test
    public void aW001StationsTemperatureIsRoundedToTheNearestDegree() {
        User user = Accounts.signIn(app, "home-w001@example.com", "secret1");
        Accounts.bindStation(user, "48:3F:DA:40:00:09", "W001");
        Accounts.setLocation(user, 51.5, -0.12);
        Accounts.reading("48:3F:DA:40:00:09", System.currentTimeMillis(), 77.0, 50);
        AppHost host = AppHost.launch(MainActivity.class);
        // 77 °F is 25 °C, which the W001 rounding leaves as it is.
        assertTrue(host.runUntil(() -> "25.0".equals(master(host)), 10000));
    }

    @Test
    public void aStationThatHasSentNoReadingShowsTheNoDataDialog() {
        User user = Accounts.signIn(app, "home-nodata@example.com", "secret1");
        Accounts.bindStation(user, "48:3F:DA:40:00:08", "W002");
        Accounts.setLocation(user, 51.5, -0.12);
        AppHost host = AppHost.launch(MainActivity.class);
        // A bound station with no reading brings up NotUploadDataDialog, which the test reaches
        // through Robolectric's ShadowDialog.
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof NotUploadDataDialog, 10000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        host.tap("ok_tv");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no reading, no master temperature is shown once the dialog is dismissed.
        assertEquals("", master(host));
    }

    @Test
    public void aRevokedTokenSignsOutToTheLoginForm() {
        userWithStation("home-revoked@example.com", "48:3F:DA:40:00:02");
        // Tokens are revoked before launch, so the first request made with the stored token is
        // refused.
        StandIns.server().revokeTokens("home-revoked@example.com");
        AppHost host = AppHost.launch(MainActivity.class);
        host.await(LoginActivity.class, 10000);
        assertTrue(host.toasts().contains("Your session has expired. Please sign in again."));
        // Signing out also clears the stored station MAC, "" being the default when the key is
        // absent.
        assertEquals("", SharedPreUtils.getString(app, "mac_device", ""));
    }

    @Test
    public void theAlarmsBannerShowsTheStoredAlarmsOnePerTapThenClears() {
        userWithStation("home-banner@example.com", "48:3F:DA:40:00:03");
        // The two stored alarms map to the banner texts asserted below: channel 0 with type 1
        // reads "Master Temperature", and channel 1 with type 2 reads "CH1 Humidity".
        SharedPreUtils.putString(app, "alarm_info", "["
                + "{\"eventType\":\"alarm\",\"eventData\":{\"channel\":0,\"type\":1,\"alarmTime\":1700000000000}},"
                + "{\"eventType\":\"alarm\",\"eventData\":{\"channel\":1,\"type\":2,\"alarmTime\":1700000600000}}]");
        AppHost host = AppHost.launch(MainActivity.class);
        assertEquals("Alarm: Master Temperature", host.text("alarm_msg"));
        // Each tap shows the next stored alarm, and 600 ms of the app are run before each tap.
        host.run(600).tap("alarm_rl");
        assertEquals("Alarm: CH1 Humidity", host.text("alarm_msg"));
        host.run(600).tap("alarm_rl");
        assertFalse(host.view("alarm_rl").isShown());
        assertTrue(host.view("header_rl").isShown());
        // After the last alarm the banner hides, the normal header returns, and alarm_info is
        // emptied.
        assertEquals("", SharedPreUtils.getString(app, "alarm_info"));
    }

    @Test
    public void withNoStationBoundTheScreenOffersToBindOneOrSignOut() {
        Accounts.signIn(app, "home-nostation@example.com", "secret1");
        AppHost host = AppHost.launch(MainActivity.class);
        // The bind-or-sign-out choice is looked for in whatever view is at the front, polled until
        // exit_tv appears.
        assertTrue(host.runUntil(() -> host.frontView().findViewById(R.id.exit_tv) != null, 10000));
        host.tap("exit_tv");
        host.await(LoginActivity.class, 3000);
        // Signing out from this choice also removes the stored user from the database.
        assertNull(DaoHadle.getUser());
    }

    @Test
    public void aStationUnboundDuringARefreshShowsTheUnboundDialog() throws Exception {
        userWithStation("home-unbound@example.com", "48:3F:DA:40:00:05");
        AppHost host = AppHost.launch(MainActivity.class);
        assertTrue(host.runUntil(() -> !master(host).isEmpty(), 10000));
        assertTrue(host.runUntil(() -> headerClosed(host), 10000));
        WeatherServer server = StandIns.server();
        synchronized (server) {
            host.pull(FRAME); // the refresh asks which station is bound; the server answers after this block
        }
        Thread.sleep(1000); // the answer (the station) waits for the main thread
        server.unbind("home-unbound@example.com"); // meanwhile the station is unbound: the next calls get 1100
        // rebind_btn appearing in the front view marks the unbound dialog.
        assertTrue(host.runUntil(() -> host.frontView().findViewById(R.id.rebind_btn) != null, 10000));
        // The station MAC is cleared when the station turns out to be unbound.
        assertEquals("", SharedPreUtils.getString(app, "mac_device", ""));
    }

    @Test
    public void theProgressDialogOfANewBindingClosesWhenTheReadingsArrive() {
        userWithStation("home-binding@example.com", "48:3F:DA:40:00:06");
        Intent bound = new Intent(app, MainActivity.class).putExtra("mac_device", "48:3F:DA:40:00:06");
        AppHost host = AppHost.launch(MainActivity.class, bound);
        // The mac_device extra makes the launch show a ProgressDialog at once, so it is the first
        // dialog shown.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(host.runUntil(() -> !master(host).isEmpty(), 10000));
        // The dialog is closed once the master temperature has appeared.
        assertFalse(progress.isShowing());
        // The home map has taken its place in map_container.
        assertNotNull(host.view("map_container").findViewById(R.id.google_map));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        userWithStation("home-drawer@example.com", "48:3F:DA:40:00:07");
        // The first 3000 ms let the home screen load before the drawer is used.
        AppHost host = AppHost.launch(MainActivity.class).run(3000);
        String[][] items = {{"menu_my_device", "MineDeviceActivity"}, {"menu_data", "DataDownloadActivity"},
                {"menu_issuses", "IssuesActivity"}, {"menu_change_pwd", "ChangeActivity"}, {"menu_setting", "SettingActivity"}};
        for (String[] item : items) {
            // The drawer is opened with left_iv before each item, and 500 ms are run so the new
            // activity comes to the front.
            host.tap("left_iv").tap(item[0]).run(500);
            assertEquals(item[1], host.current().getClass().getSimpleName());
            // Going back must return to MainActivity before the next item is tried.
            host.back().run(500);
            assertTrue(host.current() instanceof MainActivity);
        }
        host.tap("left_iv").tap("menu_help");
        // The help item starts an intent outside the app. The last such intent must carry
        // HELP_VIDEO_URL as its data.
        List<Intent> outside = host.outsideIntents();
        assertEquals(Constant.HELP_VIDEO_URL, outside.get(outside.size() - 1).getDataString());
        // Five taps on menu_version1 are what opens FunctionActivity, which await then waits for.
        for (int i = 0; i < 5; i++) {
            host.tap("menu_version1");
        }
        host.await(FunctionActivity.class, 3000);
    }
}
