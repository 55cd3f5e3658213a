package com.zalvelio.health.utils_lib;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @description 时间相关工具类. All times are epoch milliseconds in the default time zone. A week
 * runs from Sunday 00:00 to Saturday 23:59:59.999; a month from day 1 00:00 to the last
 * millisecond of its last day.
 */
public class TimeUtils {

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Formats millis with pattern, e.g. "yyyyMMdd" or "HH:mm".
     */
    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Parses time with pattern; -1 when it cannot be parsed.
     */
    public static long string2Millis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Rewrites time from one pattern to another, e.g. "6:05 pm" from "hh:mm aa" to "HH:mm" gives
     * "18:05". English (US) symbols, as the feeds' "am"/"pm" need. An unparsable time comes back
     * unchanged.
     */
    public static String stringToString(String time, String fromPattern, String toPattern) {
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.US).parse(time);
            return new SimpleDateFormat(toPattern, Locale.US).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * True when both dates fall on the same calendar day.
     */
    public static boolean isSameDate(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The alarm time shown on the home banner, as "yyyy-MM-dd HH:mm".
     */
    public static String timeFormat(long millis) {
        return millis2String(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * A span from millis to now worded by the framework: "5 seconds ago", "3 minutes ago",
     * "2 hours ago" within a day; older (or future) times as date and time.
     */
    public static String getFriendlyTimeSpanByNow(long millis, Context context) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span >= 0 && span < DateUtils.DAY_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.SECOND_IN_MILLIS).toString();
        }
        return DateUtils.formatDateTime(context, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Day of the week as Calendar counts it: 1 = Sunday ... 7 = Saturday.
     */
    public static int getWeekIndex(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Short day name for a chart label, e.g. "Mon".
     */
    public static String getWeek(long millis) {
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Week of the year, counted with Sunday-first weeks like getFirstOfWeek.
     */
    public static int getWeekOfYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Sunday 00:00 of the week holding millis.
     */
    public static long getFirstOfWeek(long millis) {
        Calendar calendar = startOfDay(millis);
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return calendar.getTimeInMillis();
    }

    /**
     * Saturday 23:59:59.999 of the week holding millis.
     */
    public static long getLastOfWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getFirstOfWeek(millis));
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * Day 1 00:00 of the month that lies offset months from the month of millis (0 = that month,
     * -1 = the month before).
     */
    public static long getMonthStartDay(long millis, int offset) {
        Calendar calendar = startOfDay(millis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        return calendar.getTimeInMillis();
    }

    /**
     * The last millisecond of the month holding millis.
     */
    public static long getMonthEndTime(long millis) {
        return getMonthStartDay(millis, 1) - 1;
    }

    /**
     * Number of days (28 to 31) in the month holding millis.
     */
    public static int getMonthMaxDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
