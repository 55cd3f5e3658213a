package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.dao.SensorDatasDao;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;
import com.meldavia.weather.receiver.DataDownloadReceiver;
import com.meldavia.weather.service.HistroyDataService;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandIns;

/**
 * The climate screen as its user drives it from the home screen: the history sync and the day, week
 * and month charts of a W002 station.
 */
@RunWith(StandInRunner.class)
public class ClimateActivityTest {
    private static final ZoneId ZONE = ZoneId.systemDefault();
    /** A day four days back, with no reading but those a test uploads for it. */
    private static final LocalDate DAY = LocalDate.now(ZONE).minusDays(4);
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theSyncStoresTheStationsRecordsAndEndsWithItsSuccessBroadcast() {
        String mac = "C0:FF:EE:14:00:01";
        // 60 readings ten minutes apart: the sync pages them 50 at a time.
        for (int i = 1; i <= 60; i++) {
            Accounts.reading(mac, System.currentTimeMillis() - i * 600_000L, 70.0 + i % 5, 50);
        }
        AppHost host = climate(home("sync14@example.com", mac));

        assertEquals(61, StandIns.server().recordCount(mac));
        assertEquals(61, weatherRows());
        // 14 sensors a record (W002): each stored once, though the pages resume at the last row.
        assertEquals(14 * weatherRows(), sensorRows());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.get(0).getStringExtra(DataDownloadReceiver.DATA_DOWNLOAD_PERCENT).endsWith("%"));
        assertEquals(DataDownloadReceiver.DATA_DOWNLOAD_SUCCESS_ACTION, sent.get(sent.size() - 1).getAction());
        assertFalse(host.view("tv_show_progress").isShown());
    }

    @Test
    public void theDayTabChartsADaysTemperatureFromItsRecords() {
        String mac = "C0:FF:EE:14:00:02";
        long morning = at(DAY, 6);
        long afternoon = at(DAY, 15);
        Accounts.reading(mac, morning, 50.0, 40);
        Accounts.reading(mac, afternoon, 77.0, 45);
        AppHost host = climate(home("day14@example.com", mac));

        String today = LocalDate.now(ZONE).toString();
        host.tap("right_scroll_btn");
        assertEquals(today, host.text("date_tv"));
        for (int i = 0; i < 4; i++) {
            host.tap("left_scroll_btn");
        }
        List<Entry> points = points(host, DAY.toString(), R.id.line_chart, 0);
        assertEquals(2, points.size());
        assertEquals(morning, points.get(0).getX(), 2 * 60000);
        assertEquals(10.0f, points.get(0).getY(), 0);
        assertEquals(afternoon, points.get(1).getX(), 2 * 60000);
        assertEquals(25.0f, points.get(1).getY(), 0);
    }

    @Test
    public void theWeekAndMonthTabsChartEachDaysHighAndLow() {
        String mac = "C0:FF:EE:14:00:03";
        Accounts.reading(mac, at(DAY, 6), 50.0, 40);
        Accounts.reading(mac, at(DAY, 15), 77.0, 45);
        AppHost host = climate(home("week14@example.com", mac));

        host.tap("climate_week_rl");
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM/dd");
        LocalDate thisSunday = LocalDate.now(ZONE).with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        String thisWeek = thisSunday.format(md) + " - " + thisSunday.plusDays(6).format(md);
        assertTrue(host.runUntil(() -> page(host, thisWeek) != null, 8000));
        LocalDate sunday = DAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        for (int i = 0; i < ChronoUnit.WEEKS.between(sunday, thisSunday); i++) {
            host.tap("left_scroll_btn");
        }
        String week = sunday.format(md) + " - " + sunday.plusDays(6).format(md);
        assertHighAndLow(host, week);
        // A touch on the day shows both in the marker.
        Chart<?> chart = page(host, week).findViewById(R.id.line_chart);
        chart.highlightValue(DAY.toEpochDay(), 0);
        assertEquals("25.0 °C", ((TextView) chart.getMarker().findViewById(R.id.tvContentHigh)).getText().toString());
        assertEquals("10.0 °C", ((TextView) chart.getMarker().findViewById(R.id.tvContentLow)).getText().toString());

        host.run(500).tap("climate_month_rl");
        DateTimeFormatter ym = DateTimeFormatter.ofPattern("yyyy - MM");
        assertTrue(host.runUntil(() -> page(host, LocalDate.now(ZONE).format(ym)) != null, 8000));
        long months = ChronoUnit.MONTHS.between(DAY.withDayOfMonth(1), LocalDate.now(ZONE).withDayOfMonth(1));
        for (int i = 0; i < months; i++) {
            host.tap("left_scroll_btn");
        }
        assertHighAndLow(host, DAY.format(ym));
    }

    @Test
    public void theRainKindGivesHourlyBarsAndTheirTotal() {
        String mac = "C0:FF:EE:14:00:04";
        long morning = at(DAY, 9);
        long afternoon = at(DAY, 14);
        StandIns.server().addReading(mac, morning, rain(0.1));
        StandIns.server().addReading(mac, afternoon, rain(0.2));
        AppHost host = climate(home("rain14@example.com", mac));

        choose(host, "climate_left_rl", "device_list", 1);
        assertEquals("Outdoor", host.text("climate_device_title"));
        // The outdoor unit offers humidity, wind, rain and UV besides the temperature shown.
        choose(host, "climate_right_rl", "type_list", 2);
        assertEquals("Rain", host.text("climate_type_title"));
        for (int i = 0; i < 4; i++) {
            host.tap("left_scroll_btn");
        }
        List<Entry> bars = points(host, DAY.toString(), R.id.bar_chart, 0);
        assertEquals(2, bars.size());
        // The home screen took mm/h from the server's units: 0.1 and 0.2 inch/h.
        assertEquals(TimeUnit.MILLISECONDS.toHours(morning), bars.get(0).getX(), 0);
        assertEquals(2.5f, bars.get(0).getY(), 0);
        assertEquals(TimeUnit.MILLISECONDS.toHours(afternoon), bars.get(1).getX(), 0);
        assertEquals(5.0f, bars.get(1).getY(), 0);
        assertEquals("7.5", host.text("tv_total"));
        assertEquals("mm/h", host.text("tv_unit"));
    }

    @Test
    public void theNextSyncResumesAfterTheLastOneAndFetchesOnlyNewRecords() {
        String mac = "C0:FF:EE:14:00:05";
        AppHost host = climate(home("next14@example.com", mac));
        long before = weatherRows();
        host.back().await(MainActivity.class, 3000);

        Accounts.reading(mac, System.currentTimeMillis(), 72.0, 50);
        climate(host);
        assertEquals(before + 1, weatherRows());
        assertEquals(StandIns.server().recordCount(mac), weatherRows());
        assertEquals(14 * weatherRows(), sensorRows());
    }

    @Test
    public void aRemoteChannelOffersOnlyTemperatureAndHumidity() {
        AppHost host = climate(home("ch14@example.com", "C0:FF:EE:14:00:06"));

        choose(host, "climate_left_rl", "device_list", 2);
        assertEquals("CH1", host.text("climate_device_title"));
        host.tap("climate_right_rl");
        assertEquals(1, ((RecyclerView) host.view("type_list")).getAdapter().getItemCount());
        host.pick("type_list", 0).run(500);
        assertEquals("Humidity", host.text("climate_type_title"));
        assertEquals("%", host.text("climate_current_unit"));
    }

    /** A signed-in user whose W002 station is bound and has sent a reading, on the home screen once it has read it. */
    private AppHost home(String email, String mac) {
        User user = Accounts.signIn(app, email, "secret14");
        Accounts.bindStation(user, mac, "W002");
        Accounts.reading(mac, System.currentTimeMillis(), 70.0, 50);
        AppHost host = AppHost.launch(MainActivity.class);
        assertTrue(host.runUntil(() -> SharedPreUtils.getInt(app, "bind_serial", 0) == 2
                && !SharedPreUtils.getString(app, "rain volume").isEmpty(), 10000));
        return host;
    }

    /** Opens the climate screen from the home screen's icon and lets the sync it starts end. */
    private AppHost climate(AppHost host) {
        host.tap("right_icon").await(ClimateActivity.class, 3000);
        assertTrue(host.runUntil(() -> host.service(HistroyDataService.class) == null
                && SharedPreUtils.getBoolean(app, "load_all", false), 20000));
        // The screen takes no tap within half a second of the icon's (CheckClickUtils).
        return host.run(500);
    }

    /** Opens a picker and picks a row; the screen takes no second tap within half a second. */
    private static void choose(AppHost host, String opener, String list, int row) {
        host.tap(opener).pick(list, row).run(500);
    }

    /** The points of data set `set` of the chart on the page dated `label`, once it has some. */
    private static List<Entry> points(AppHost host, String label, int chart, int set) {
        List<Entry> points = new ArrayList<>();
        host.runUntil(() -> {
            View page = page(host, label);
            Chart<?> c = page == null ? null : page.findViewById(chart);
            if (c != null && c.getData() != null && c.getData().getDataSetCount() > set) {
                DataSet<?> s = c.getData().getDataSetByIndex(set);
                for (int i = 0; i < s.getEntryCount(); i++) {
                    points.add(s.getEntryForIndex(i));
                }
            }
            return !points.isEmpty();
        }, 8000);
        assertFalse("no points on " + label, points.isEmpty());
        return points;
    }

    /** The chart page (climate_item) that shows the date label, or null. */
    private static View page(AppHost host, String label) {
        RecyclerView list = (RecyclerView) host.view("climate_chart_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView date = list.getChildAt(i).findViewById(R.id.date_tv);
            if (label.equals(date.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The day's high and low (of 77 and 50 degF) at its x, the day since the epoch. */
    private static void assertHighAndLow(AppHost host, String label) {
        int day = (int) DAY.toEpochDay();
        Entry high = at(points(host, label, R.id.line_chart, 0), day);
        Entry low = at(points(host, label, R.id.line_chart, 1), day);
        assertEquals(25.0f, high.getY(), 0);
        assertEquals(10.0f, low.getY(), 0);
    }

    private static Entry at(List<Entry> points, int x) {
        for (Entry e : points) {
            if (e.getX() == x) {
                return e;
            }
        }
        throw new AssertionError("no point at " + x + " in " + points);
    }

    private static long at(LocalDate day, int hour) {
        return day.atTime(hour, 0).atZone(ZONE).toInstant().toEpochMilli();
    }

    /** An outdoor rain reading in the station's upload form (inch/h). */
    private static String rain(double inchPerHour) {
        return "[{\"type\":4,\"channel\":99,\"curVal\":" + inchPerHour + ",\"power\":1,\"devRainfullVals\":"
                + "{\"currRainfall\":0,\"hourRainfall\":" + inchPerHour + ",\"dayRainfall\":" + inchPerHour
                + ",\"yestRainfall\":0}}]";
    }

    /** History rows: all but the latest reading, which the home screen keeps under id 321. */
    private static long weatherRows() {
        return DaoHadle.getHistoryWeatherListSize();
    }

    private static long sensorRows() {
        return BaseApplication.getApplication().getDaoSession().getSensorDatasDao().queryBuilder()
                .where(SensorDatasDao.Properties.DeviceWeatherId.notEq(321)).count();
    }
}
