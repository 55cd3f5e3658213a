package com.meldavia.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import com.meldavia.weather.base.ActivityCollector;
import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.dao.DaoMaster;
import com.meldavia.weather.net.RetrofitUtil;

import com.meldavia.weather.bean.User;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.Camera;
import com.meldavia.weather.host.PhoneWifi;
import com.meldavia.weather.host.PhoneLocation;
import com.meldavia.weather.host.PlayServices;
import com.meldavia.weather.host.StandInRunner;
import com.meldavia.weather.service.MyFirebaseMessagingService;
import com.meldavia.weather.ui.activity.SplashActivity;
import com.mylhyl.zxing.scanner.ScannerView;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import standin.StandIns;

/**
 * The start: launches the manifest's launcher activity as Android would, with Robolectric as the
 * host and the stand-ins running, prints each screen it reaches and takes a user's input from
 * standard input, one command a line (type "help"). Run through start.sh, not as a test.
 */
@RunWith(StandInRunner.class)
public class StartApp {
    /** The home router of the phone's Wi-Fi in the start. */
    private static final String ROUTER = "HomeNet";
    private static final String ROUTER_PASSWORD = "router-pass";
    private AppHost host;
    private User user;
    private PhoneWifi wifi;
    private Object shown;
    private boolean printed;
    private int toastsShown;
    private final Set<Notification> notificationsShown = Collections.newSetFromMap(new IdentityHashMap<>());
    private long[] vibration;

    @Test
    public void run() throws Exception {
        System.out.println("Stand-in server: " + StandIns.server().baseUrl()
                + " (test server: " + StandIns.testServer().baseUrl() + ")");
        // The user allows what the app asks for when Android asks them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                        RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        phone();
        System.out.println("Mail server: " + StandIns.mailServer());
        wifi = PhoneWifi.home(ROUTER, ROUTER_PASSWORD, true);
        System.out.println("Phone's Wi-Fi: joined to " + ROUTER + " (password " + ROUTER_PASSWORD + "), the station's "
                + PhoneWifi.STATION_AP + " in range (W001 " + StandIns.station("W001").mac() + ", W002 "
                + StandIns.station("W002").mac() + ")");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        host = AppHost.launch(SplashActivity.class, launcher).with(wifi);
        printChanges();
        settle(4000);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            if (host.current() == null) {
                System.out.println("(the app has closed)");
                break;
            }
        }
    }

    private void command(String line) {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "help":
                System.out.println("show | tap <id> | type <id> <text> | pick <id> <row> | back | wait <seconds> | fresh | account <email> <mac> | alarm <channel> <type> | push <channel> <type> | notification | quit");
                System.out.println("newuser <email> <password>: a new account, no station, registered and signed in as the login leaves it");
                System.out.println("location <lat> <lng>: that account's location, as the map screen sets it");
                System.out.println("scan <text>: the camera sees a QR code holding the text (on the scanner screen)");
                System.out.println("start <Activity> [KEY=VALUE ...]: Android starts a screen of the app, as am start does");
                return;
            case "newuser":
                user = Accounts.signIn(RuntimeEnvironment.getApplication(), words[1], words[2]);
                System.out.println("(registered on the server and signed in on the phone: " + words[1] + ")");
                return;
            case "location":
                String[] latLng = line.split("\\s+");
                Accounts.setLocation(user, Double.parseDouble(latLng[1]), Double.parseDouble(latLng[2]));
                System.out.println("(the account's location, as the map screen sets it: " + latLng[1] + ", " + latLng[2] + ")");
                return;
            case "scan":
                String code = line.substring("scan".length()).trim();
                boolean read = ((ScannerView) host.view("scanner_view")).decodeFrame(Camera.qrFrame(code, 300), 300, 300);
                System.out.println(read ? "(the camera sees a QR code holding " + code + ")" : "(the scanner reads nothing)");
                break;
            case "start":
                start(line.split("\\s+"));
                break;
            case "show":
                System.out.print(host.screen());
                return;
            case "mails":
                StandIns.mails().forEach(System.out::println);
                return;
            case "stop-mail":
                StandIns.stopMail();
                System.out.println("(the mail server has stopped)");
                return;
            case "tap":
                for (int times = words.length > 2 ? Integer.parseInt(words[2]) : 1; times > 0; times--) {
                    host.tap(words[1]);
                }
                break;
            case "type":
                host.type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "pick":
                host.pick(words[1], Integer.parseInt(words[2]));
                break;
            case "back":
                host.back();
                break;
            case "fresh":
                freshStart();
                break;
            case "account":
                pairedAccount(words[1], words[2]);
                break;
            case "alarm":
                serverAlarm(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                break;
            case "push":
                pushAlarm(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                break;
            case "notification":
                tapNotification();
                break;
            case "wait":
                settle((long) (Double.parseDouble(words[1]) * 1000));
                return;
            default:
                System.out.println("! unknown command (type help)");
                return;
        }
        printed = false;
        settle(1500);
        if (!printed && host.current() != null) {
            System.out.print(host.screen());
        }
    }

    /** Starts the app's activity of that simple name with its string extras, as Android's am start does. */
    private void start(String[] words) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.meldavia.weather.ui.activity." + words[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int i = 2; i < words.length; i++) {
            String[] extra = words[i].split("=", 2);
            intent.putExtra(extra[0], extra.length > 1 ? extra[1] : "");
        }
        RuntimeEnvironment.getApplication().startActivity(intent);
    }

    /**
     * A fresh start, as after Android's "Clear data": every screen closes, the app's stored data
     * (database, preferences, files) goes, and the launcher starts the app again. The stand-ins keep
     * theirs, as outside servers do.
     */
    private void freshStart() {
        for (Activity activity : new ArrayList<>(ActivityCollector.activities)) {
            activity.finish();
        }
        host.run(200);
        Context context = RuntimeEnvironment.getApplication();
        DaoMaster.dropAllTables(new StandardDatabase(BaseApplication.getApplication().getDb()), true);
        DaoMaster.createAllTables(new StandardDatabase(BaseApplication.getApplication().getDb()), false);
        BaseApplication.getApplication().getDaoSession().clear();
        File prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        for (String name : prefs.list() == null ? new String[0] : prefs.list()) {
            context.getSharedPreferences(name.replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        for (File file : context.getFilesDir().listFiles()) {
            file.delete();
        }
        RetrofitUtil.setUrl(0);
        host = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).with(wifi);
        shown = null;
        toastsShown = 0;
        printChanges();
    }

    /**
     * The phone: it stands where weather.phone.location says ("lat,lng"), and Google Play services
     * is in place (PlayServices).
     */
    private static void phone() {
        String[] at = System.getProperty("weather.phone.location", "51.5074,-0.1278").split(",");
        PhoneLocation.set(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
        PlayServices.install();
    }

    /**
     * A user who signed in on this phone earlier and paired a station: the account (password
     * password1234) is registered on the server and stored as the login leaves it, the station
     * (model W002) is bound to it with a location, and its MAC is stored as the pairing leaves it.
     * Then the launcher starts the app again.
     */
    private void pairedAccount(String email, String mac) {
        Context context = RuntimeEnvironment.getApplication();
        User user = Accounts.signIn(context, email, "password1234");
        Accounts.bindStation(user, mac, "W002");
        Accounts.setLocation(user, 51.5, -0.12);
        SharedPreUtils.putString(context, "mac_device", mac.toUpperCase());
        for (Activity activity : new ArrayList<>(ActivityCollector.activities)) {
            activity.finish();
        }
        host.run(200);
        host = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).with(wifi);
        shown = null;
        toastsShown = 0;
    }

    /** The server publishes an alarm of the signed-in account's station to the MQTT broker. */
    private void serverAlarm(int channel, int type) {
        String email = SharedPreUtils.getString(RuntimeEnvironment.getApplication(), "ACCOUNT_EMAIL");
        StandIns.broker().publish("app/weather/" + StandIns.server().boundMac(email), alarmJson(channel, type));
    }

    /** Google Play services hands the app's messaging service a data message with the alarm. */
    private void pushAlarm(int channel, int type) {
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("weather_content", alarmJson(channel, type))
                .putExtra("google.message_id", "0:" + System.currentTimeMillis()).putExtra("from", "1234567890");
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(receive);
    }

    private static String alarmJson(int channel, int type) {
        return "{\"eventType\":\"alarm\",\"eventData\":{\"channel\":" + channel + ",\"type\":" + type
                + ",\"alarmTime\":" + System.currentTimeMillis() + "},\"offLine\":false}";
    }

    /** Taps the newest notification in the notification bar. */
    private void tapNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        if (posted.isEmpty()) {
            throw new AssertionError("no notification");
        }
        try {
            posted.get(posted.size() - 1).contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError("the notification's intent was cancelled", e);
        }
    }

    /** Prints each notification posted and each vibration begun since the last look. */
    private void printAlarms() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notificationsShown.add(notification)) {
                System.out.println("(notification) " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        long[] pattern = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
        if (pattern != vibration && pattern != null) {
            System.out.println("(vibrates) " + Arrays.toString(pattern) + " ms");
        }
        vibration = pattern;
    }

    /** Lets the app work for a while and prints each new screen and toast on the way. */
    private void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            host.run(100);
            printChanges();
        } while (System.currentTimeMillis() < end && host.current() != null);
    }

    private void printChanges() {
        printAlarms();
        while (toastsShown < host.toasts().size()) {
            System.out.println("(toast) " + host.toasts().get(toastsShown++));
        }
        Activity activity = host.current();
        if (activity == null) {
            return;
        }
        Object front = host.frontView();
        if (front != shown) {
            shown = front;
            printed = true;
            System.out.print(host.screen());
        }
    }
}
