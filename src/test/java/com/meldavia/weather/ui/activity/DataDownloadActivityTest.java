/*
 * Tests the history export, which the user opens from the home screen's drawer. Each test signs
 * in, binds a W002 station, waits for the home screen to read a reading, and opens the Data
 * download screen. Results are checked in the .xls read back with jxl, in the ACTION_SEND intents
 * the app hands outside, and in the saved-files list; refused ranges only toast and write nothing.
 * TODAY gives the default file name TODAY_TODAY.xls, and home, exportScreen, pick and shared are
 * the steps every test shares.
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meldavia.weahter.R;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;
import com.meldavia.weather.service.HistroyDataService;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import standin.StandIns;

/**
 * The history export as its user drives it from the home screen's drawer: the date range, the .xls
 * file, the share sheet and the saved-files list.
 */
@RunWith(StandInRunner.class)
public class DataDownloadActivityTest {
    /**
     * The date in yyyyMMdd form, as the start and end fields show it and the file name uses it.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void anExportOfASyncedDayWritesItsRecordsInTheUsersUnitsAndOffersTheFile() throws Exception {
        String mac = "C0:FF:EE:15:00:01";
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Halfway between local midnight and now, cut to whole seconds plus 123 ms, so the reading
        // falls today and its milliseconds show in the stamp; at 10:00, half of 36,000,000 ms is
        // 18,000,000, and adding 123 gives 05:00:00.123.
        long time = midnight + (System.currentTimeMillis() - midnight) / 2 / 1000 * 1000 + 123;
        // Master 77 degF and 45 %; outdoor rain 0.2 inch this hour, 0.3 today; wind 14 km/h this
        // hour, 10 today; 1013.2 hPa.
        StandIns.server().addReading(mac, time, "[{\"type\":1,\"channel\":0,\"curVal\":77.0},"
                + "{\"type\":2,\"channel\":0,\"curVal\":45},{\"type\":7,\"channel\":99,\"curVal\":1013.2},"
                + "{\"type\":4,\"channel\":99,\"curVal\":0.2,\"devRainfullVals\":{\"hourRainfall\":0.2,\"dayRainfall\":0.3}},"
                + "{\"type\":3,\"channel\":99,\"curVal\":14.0,\"devWindVal\":{\"hourWindSpeed\":14.0,\"dayWindSpeed\":10.0}}]");
        // windSpeedUnit 1 is posted before the home screen starts; the sheet's wind columns then
        // read mph.
        JsonObject mph = new JsonObject();
        mph.addProperty("windSpeedUnit", 1);
        AppHost host = home("export15@example.com", mac, mph);
        // Opening the climate screen runs the history sync; the export is of the records that sync
        // stored.
        host.tap("right_icon").await(ClimateActivity.class, 3000);
        assertTrue(host.runUntil(() -> host.service(HistroyDataService.class) == null
                && SharedPreUtils.getBoolean(app, "load_all", false), 20000));
        // The export is reached through the home screen's drawer, so the test goes back there
        // first.
        host.back().await(MainActivity.class, 3000);

        exportScreen(host).tap("tv_download");
        assertTrue(host.runUntil(() -> !shared(host).isEmpty(), 10000));
        assertTrue(host.toasts().contains(app.getString(R.string.data_downloading_success)));

        String name = TODAY + "_" + TODAY + ".xls";
        // The export lands in the app's external files folder under history.
        Workbook book = Workbook.getWorkbook(new File(app.getExternalFilesDir(null), "history/" + name));
        Sheet sheet = book.getSheet(0);
        assertEquals("Time", sheet.getCell(0, 0).getContents());
        assertEquals("Indoor Tem(°C)", sheet.getCell(1, 0).getContents());
        assertEquals("Rainfull(Hour)(mm)", sheet.getCell(31, 0).getContents());
        assertEquals("Wind speed(Hour)(mph)", sheet.getCell(33, 0).getContents());
        assertEquals("Pressure(hpa)", sheet.getCell(38, 0).getContents());
        // Built from the UTC instant with "+0000" written literally, in the same form as the
        // sheet's time cell, so findCell locates this reading's row.
        String stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'+0000'")
                .format(Instant.ofEpochMilli(time).atOffset(ZoneOffset.UTC));
        int row = sheet.findCell(stamp).getRow();
        // 77 °F is (77 − 32) × 5 / 9 = 25.0 °C.
        assertEquals("25.0", sheet.getCell(1, row).getContents());
        assertEquals("45.0", sheet.getCell(4, row).getContents());
        // This reading carries nothing for column 7, which is written as the text "null".
        assertEquals("null", sheet.getCell(7, row).getContents());
        // 0.2 inch is 5.08 mm, written as 5.0.
        assertEquals("5.0", sheet.getCell(31, row).getContents());
        assertEquals("7.6", sheet.getCell(32, row).getContents());
        assertEquals("8.6", sheet.getCell(33, row).getContents());
        assertEquals("6.2", sheet.getCell(34, row).getContents());
        assertEquals("1013.2", sheet.getCell(38, row).getContents());
        book.close();

        Intent share = shared(host).get(0);
        assertEquals("application/vnd.ms-excel", share.getType());
        // The share hands out a FileProvider URI for the external history path, not the raw file.
        assertEquals(Uri.parse("content://com.meldavia.weahter.fileprovider/external_history/" + name),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aRangeOfMoreThanThreeMonthsIsRefused() {
        AppHost host = exportScreen(home("range15@example.com", "C0:FF:EE:15:00:02"));

        // A year back: the end follows to three months after the start.
        pick(host, "start_time_rl", "year", 1);
        // Turning the year wheel back one item moves the start a year earlier.
        assertEquals(LocalDate.now().minusYears(1).format(DateTimeFormatter.BASIC_ISO_DATE), host.text("start_time_tv"));
        // The end a year and a month later (in this year, when the wheel has no later year).
        pick(host, "end_time_rl", "year", -1);
        pick(host, "end_time_rl", "month", -1);
        host.tap("tv_download");
        assertEquals(app.getString(R.string.more_than_three_month), host.lastToast());
        // A refused range creates no history folder at all.
        assertFalse(new File(app.getExternalFilesDir(null), "history").exists());
    }

    @Test
    public void anEndBeforeTheStartIsRefused() {
        AppHost host = exportScreen(home("order15@example.com", "C0:FF:EE:15:00:03"));

        // The end moves a year back while the start stays today, so the end comes first.
        pick(host, "end_time_rl", "year", 1);
        host.tap("tv_download");
        assertEquals(app.getString(R.string.start_time_more_than_end_time), host.lastToast());
        assertTrue(shared(host).isEmpty());
    }

    @Test
    public void theSavedFilesListShowsTheExportAndSharesItOnATap() {
        AppHost host = exportScreen(home("list15@example.com", "C0:FF:EE:15:00:04"));
        host.tap("tv_download");
        assertTrue(host.runUntil(() -> !shared(host).isEmpty(), 10000));

        // Hence the saved-files list, whose first row is the new export.
        host.tap("setting").await(DownloadHistoryActivity.class, 3000);
        String name = TODAY + "_" + TODAY + ".xls";
        assertEquals(name, host.text("tv_file_name"));
        host.pick("recyclerView", 0);
        // Tapping the row shares again, so this is the second ACTION_SEND.
        Intent share = shared(host).get(1);
        assertEquals(Uri.parse("content://com.meldavia.weahter.fileprovider/external_history/" + name),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theListTakesBothFoldersAndAnExportReplacesTheAppFolderCopy() throws Exception {
        AppHost host = exportScreen(home("folders15@example.com", "C0:FF:EE:15:00:05"));
        File internal = new File(app.getFilesDir(), "history");
        internal.mkdirs();
        String name = TODAY + "_" + TODAY + ".xls";
        // An internal copy under the very name the export will use, plus an older file found only
        // in that folder.
        Files.write(new File(internal, name).toPath(), new byte[]{1});
        Files.write(new File(internal, "20200101_20200102.xls").toPath(), new byte[]{1});
        host.tap("tv_download");
        assertTrue(host.runUntil(() -> !shared(host).isEmpty(), 10000));

        host.tap("setting").await(DownloadHistoryActivity.class, 3000);
        RecyclerView list = (RecyclerView) host.view("recyclerView");
        // Two rows, not three: the same name in both folders is listed once.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("20200101_20200102.xls", ((TextView) list.getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(name, ((TextView) list.getChildAt(1).findViewById(R.id.tv_file_name)).getText().toString());
        // The export removes the app-folder copy of the file it just wrote.
        assertFalse(new File(internal, name).exists());
        // Row 1 is today's file, and sharing it gives the external copy's URI.
        host.pick("recyclerView", 1);
        Intent share = shared(host).get(1);
        assertEquals(Uri.parse("content://com.meldavia.weahter.fileprovider/external_history/" + name),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** What the app handed to the share sheet, oldest first. */
    private static List<Intent> shared(AppHost host) {
        List<Intent> sent = new ArrayList<>();
        // Keeps only shares, in the order they went out, so index 0 is the first.
        for (Intent intent : host.outsideIntents()) {
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    /** A signed-in user whose W002 station is bound and has sent a reading, on the home screen once it has read the station. */
    private AppHost home(String email, String mac, JsonObject... units) {
        User user = Accounts.signIn(app, email, "secret15");
        Accounts.bindStation(user, mac, "W002");
        // Units are optional; each one is posted to the server before the home screen reads them.
        for (JsonObject unit : units) {
            Accounts.post("weather/setUnit", user.getToken(), unit);
        }
        Accounts.reading(mac, System.currentTimeMillis(), 70.0, 50);
        AppHost host = AppHost.launch(MainActivity.class);
        // A non-empty rain volume shows the home screen has read the station.
        assertTrue(host.runUntil(() -> !SharedPreUtils.getString(app, "rain volume").isEmpty(), 10000));
        return host;
    }

    /** The drawer's data item. */
    private static AppHost exportScreen(AppHost host) {
        // Waits out the half-second tap window, then opens the drawer and waits until its item
        // text is on screen.
        host.run(500).tap("left_iv").runUntil(() -> host.screen().contains("Data download"), 3000);
        host.tapText("Data download").await(DataDownloadActivity.class, 3000);
        return host;
    }

    /** Opens a date picker, turns one wheel by `items` (back when positive) and closes it. */
    private static void pick(AppHost host, String field, String wheel, int items) {
        host.tap(field);
        // One wheel item is taken as a fifth of the wheel's height; at 500 px, items 1 drags 100
        // px back and -1 drags 100 px forward.
        host.drag(wheel, items * host.view(wheel).getHeight() / 5);
        // Back closes the picker; the 500 ms wait clears the tap window before the next tap.
        host.back().run(500);
    }
}
