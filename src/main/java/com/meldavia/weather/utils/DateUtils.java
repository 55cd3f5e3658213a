/*
 * Converts between date strings, Calendar objects and millisecond timestamps with
 * SimpleDateFormat, building a new formatter on every call. Every parsing method falls back to the
 * current time when parsing fails instead of throwing. isZHLanguage reads the language of the
 * application's configured locale.
 */
package com.meldavia.weather.utils;

import com.meldavia.weather.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理工具类，时间日期转换
 */

public final class DateUtils {

    private static final String DEFAULT_DATE_TEMPLATE = "yyyy-MM-dd";
    private static final String HOURS_MITUNE = "HH:mm";
    private DateUtils() {
    }

    /**
     * 将日期按照指定格式转换成日期字符串。
     * 
     * @param calendar 日历
     * @param template 日期格式字符串
     * @return 指定格式的日期字符串.
     */
    public static String formatDate(Calendar calendar, Locale locale, String template) {
        SimpleDateFormat simpleDateFromat = new SimpleDateFormat(template, locale);
        return simpleDateFromat.format(calendar.getTime());
    }

    /**
     * 将测量日期字符串{@code String}，转换为{@code Calendar}.
     * 转换只处理{@code DEFAULT_DATE_TEMPLATE} 形如"yyyy-MM-dd"的年月日信息，
     * 时分秒不做处理.
     * 
     * @param dateStr 日期字符串
     * @return 日历.
     */
    public static Calendar parseDateString(String dateStr) {
        // A null string is replaced by an empty one, which fails to parse and yields the current
        // time; a parsed date carries midnight of that day in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_DATE_TEMPLATE, Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        dateStr = (null == dateStr) ? "" : dateStr;
        try {
            calendar.setTime(format.parse(dateStr));
        } catch (ParseException epe) {
            calendar.setTime(new Date(System.currentTimeMillis()));
        }
        return calendar;
    }

    /**
     * 将测量时间字符串{@code String}，转换为{@code Calendar}.
     * 转换只处理{@code HOURS_MITUNE} 形如"HH:mm"的时分信息，
     * 年月日不做处理.
     *
     * @param dateStr 时间字符串
     * @return 日历.
     */
    public static Calendar parseTimeString(String dateStr) {
        // Only hour and minute are parsed, so on success the date fields take SimpleDateFormat's
        // defaults and fall on the epoch day; on failure the calendar holds the current date and
        // time.
        SimpleDateFormat format = new SimpleDateFormat(HOURS_MITUNE, Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        dateStr = (null == dateStr) ? "" : dateStr;
        try {
            calendar.setTime(format.parse(dateStr));
        } catch (ParseException epe) {
            calendar.setTime(new Date(System.currentTimeMillis()));
        }
        return calendar;
    }

    /**
     * 根据自定义日期格式把字符串格式的日期转换为毫秒时间戳
     *
     * @param datestr    日期字符串
     * @param dateformat 日期格式
     */
    public static long getStringToDate(String datestr, String dateformat) {
        // Uses the default locale; if parsing fails the stack trace is printed and the current
        // time in milliseconds is returned.
        SimpleDateFormat df = new SimpleDateFormat(dateformat);
        Date date = new Date();
        try {
            date = df.parse(datestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * month is 1-based. Setting the day to 1 first keeps the month from spilling into the next
     * when today's day exceeds its length. Rolling the day back by one then wraps within the month
     * to its last day without changing month: month 4 gives 30, month 2 gives 28 or 29.
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);// 把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Returns the parsed time shifted three months forward; if parsing fails, the shift is skipped
     * and the current time is returned.
     */
    public static long getThreeMonthAfterOfYear(String date, String dateformat) {
        Calendar cal = Calendar.getInstance();
        //使用给定的 Date 设置此 Calendar 的时间
        try {
            cal.setTime(new SimpleDateFormat(dateformat).parse(date));
            cal.add(Calendar.MONTH, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date d = cal.getTime();
        return d.getTime();
    }

    /**
     * Returns the year three months before the parsed date, so any date in January through March
     * gives the previous year; on failure it returns the current year.
     */
    public static int getThreeMonthBeforeOfYear(String date, String dateformat){
        Calendar cal = Calendar.getInstance();
        //使用给定的 Date 设置此 Calendar 的时间
        try {
            cal.setTime(new SimpleDateFormat(dateformat).parse(date));
            cal.add(Calendar.MONTH, -3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.get(Calendar.YEAR);
    }

    /**
     * Year of the parsed date, or the current year when parsing fails.
     */
    public static int getCurrentYear(String date, String dateformat){
        Calendar cal = Calendar.getInstance();
        //使用给定的 Date 设置此 Calendar 的时间
        try {
            cal.setTime(new SimpleDateFormat(dateformat).parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.get(Calendar.YEAR);
    }

    /**
     * True when the language code of the application's configured locale starts with "zh".
     */
    public static boolean isZHLanguage(){
        Locale curLocale = BaseApplication.getApplication().getApplicationContext().getResources().getConfiguration().locale;
        String  language = curLocale.getLanguage();
        return language.startsWith("zh");
    }
}
