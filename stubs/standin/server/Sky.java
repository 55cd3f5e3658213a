// Stands in for the app's server: the online weather it computes for an account's location
// (weather/netData/getForecast, in the Yahoo form the app parses) and the outside time-zone
// services the app calls by full URL (Google's /maps/api/timezone/json and Baidu's /timezone/v1).
// Everything is computed from the location and the date: latitude and season give the
// temperatures, a hash of place and day the weather. JDK and Gson only.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

final class Sky {
    private static final int[] SUNNY = {32, 34};
    private static final int[] CLOUDY = {30, 28, 26};
    private static final int[] WET = {11, 12, 4};

    private Sky() {
    }

    /** Whole hours from UTC of a longitude (15 degrees an hour). */
    static int offsetHours(double lng) {
        return (int) Math.round(lng / 15.0);
    }

    /** "Etc/GMT-8" for UTC+8: the Etc zones count the other way. */
    static String zoneId(int hours) {
        return hours == 0 ? "Etc/GMT" : "Etc/GMT" + (hours > 0 ? "-" : "+") + Math.abs(hours);
    }

    /** "lat,lng" as the time-zone services take it, or null. */
    static double[] parseLocation(String location) {
        if (location == null) {
            return null;
        }
        String[] parts = location.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Google Time Zone API reply. */
    static JsonObject googleTimeZone(String location) {
        JsonObject o = new JsonObject();
        double[] ll = parseLocation(location);
        if (ll == null) {
            o.addProperty("status", "INVALID_REQUEST");
            o.addProperty("errorMessage", "Invalid request. Invalid 'location' parameter.");
            return o;
        }
        int h = offsetHours(ll[1]);
        o.addProperty("dstOffset", 0);
        o.addProperty("rawOffset", h * 3600);
        o.addProperty("status", "OK");
        o.addProperty("timeZoneId", zoneId(h));
        o.addProperty("timeZoneName", String.format(Locale.US, "GMT%s%02d:00", h < 0 ? "-" : "+", Math.abs(h)));
        return o;
    }

    /** Baidu timezone/v1 reply, with the field names bean/BaiduTimeZoneInfo reads. */
    static JsonObject baiduTimeZone(String location) {
        JsonObject o = new JsonObject();
        double[] ll = parseLocation(location);
        if (ll == null) {
            o.addProperty("status", 2);
            o.addProperty("message", "Parameter Invalid");
            return o;
        }
        int h = offsetHours(ll[1]);
        o.addProperty("status", 0);
        o.addProperty("timezone_id", zoneId(h));
        o.addProperty("dst_offset", 0);
        o.addProperty("raw_offset", h * 3600);
        return o;
    }

    /**
     * YahooWeather {location, realtime, forecast} for a place at time now: temperatures in degF,
     * pressure in hPa, wind in km/h, visibility in km; forecast day names are the short English
     * day names the app looks up as string resources.
     */
    static JsonObject forecast(double lat, double lng, int tzHours, String city, String country, long now) {
        long local = now + tzHours * StationStore.HOUR;
        long today = Math.floorDiv(local, StationStore.DAY);
        double hour = (local - today * StationStore.DAY) / (double) StationStore.HOUR;
        long place = Math.round(lat * 100) * 100003L + Math.round(lng * 100);

        JsonObject location = new JsonObject();
        location.addProperty("city", city);
        location.addProperty("country", country);
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);

        JsonArray days = new JsonArray();
        for (long d = today; d < today + 7; d++) {
            double[] hl = highLow(lat, d, place);
            JsonObject f = new JsonObject();
            f.addProperty("day", LocalDate.ofEpochDay(d).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
            f.addProperty("high", Math.round(toF(hl[0])));
            f.addProperty("low", Math.round(toF(hl[1])));
            f.add("weatherCode", code(dayCode(d, place, hl[0])));
            days.add(f);
        }
        JsonObject forecast = new JsonObject();
        forecast.add("forecasts", days);

        double[] hl = highLow(lat, today, place);
        int code = dayCode(today, place, hl[0]);
        boolean wet = contains(WET, code) || code == 16;
        boolean sunnyish = contains(SUNNY, code);
        double[] sun = sunriseSunset(lat, lng, tzHours, today);
        // Warmest at 15:00, coolest at 03:00.
        double tempC = hl[1] + (hl[0] - hl[1]) * (0.5 + 0.5 * Math.cos(2 * Math.PI * (hour - 15) / 24));
        long h = StationStore.mix(today * 7919 + place);
        int humi = (int) (wet ? 85 + h % 11 : sunnyish ? 40 + h % 20 : 60 + h % 20);
        double windKmh = 5 + h % 20;
        double vapour = humi / 100.0 * 6.105 * Math.exp(17.27 * tempC / (237.7 + tempC));
        double feelC = tempC + 0.33 * vapour - 0.70 * (windKmh / 3.6) - 4.0;
        double gamma = Math.log(humi / 100.0) + 17.62 * tempC / (243.12 + tempC);
        double dewC = 243.12 * gamma / (17.62 - gamma);
        boolean night = hour < sun[0] || hour > sun[1];

        JsonObject realtime = new JsonObject();
        realtime.addProperty("temp", Math.round(toF(tempC)));
        realtime.addProperty("tempDew", Math.round(toF(dewC)));
        realtime.addProperty("tempFeel", Math.round(toF(feelC)));
        realtime.addProperty("humi", humi);
        realtime.addProperty("atmos", wet ? 1004 + h % 6 : sunnyish ? 1018 + h % 6 : 1011 + h % 6);
        realtime.addProperty("windSpeed", Math.round(windKmh));
        realtime.addProperty("windDirection", (int) (StationStore.mix(today + place) % 360));
        realtime.addProperty("sunrise", clock(sun[0]));
        realtime.addProperty("sunset", clock(sun[1]));
        realtime.addProperty("visibility", wet ? 6 : 16);
        realtime.addProperty("updateTime", StationStore.format(now, "yyyy-MM-dd'T'HH:mm:ss.SSS") + "+0000");
        realtime.add("weatherCode", code(night ? nightCode(code) : code));

        JsonObject o = new JsonObject();
        o.add("location", location);
        o.add("realtime", realtime);
        o.add("forecast", forecast);
        return o;
    }

    /** High and low in degC: warmer near the equator, seasons opposite in the south, a few degrees of weather. */
    private static double[] highLow(double lat, long epochDay, long place) {
        int doy = LocalDate.ofEpochDay(epochDay).getDayOfYear();
        double season = Math.cos(2 * Math.PI * (doy - 200) / 365.0) * (lat >= 0 ? 1 : -1);
        double mean = 28 - 0.35 * Math.abs(lat) + 0.2 * Math.abs(lat) * season;
        double anomaly = StationStore.mix(epochDay * 1000003L + place) % 7 - 3;
        return new double[]{mean + 5 + anomaly, mean - 5 + anomaly};
    }

    /** A Yahoo code for the day: mostly fair, some cloud, some rain; snow when it stays freezing. */
    private static int dayCode(long epochDay, long place, double highC) {
        long r = StationStore.mix(epochDay * 31 + place * 17) % 10;
        int code = r < 3 ? SUNNY[(int) (r % 2)] : r < 7 ? CLOUDY[(int) (r % 3)] : WET[(int) (r % 3)];
        if (highC <= 1 && contains(WET, code)) {
            return 16;
        }
        return code;
    }

    private static int nightCode(int code) {
        switch (code) {
            case 32:
                return 31;
            case 34:
                return 33;
            case 30:
                return 29;
            case 28:
                return 27;
            default:
                return code;
        }
    }

    /** Local sunrise and sunset in hours; polar day and night are clamped to the whole day or noon. */
    static double[] sunriseSunset(double lat, double lng, int tzHours, long epochDay) {
        int doy = LocalDate.ofEpochDay(epochDay).getDayOfYear();
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + doy) / 365.0);
        double phi = Math.toRadians(lat);
        double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(decl))
                / (Math.cos(phi) * Math.cos(decl));
        double halfDay = Math.toDegrees(Math.acos(StationStore.clamp(cosH, -1, 1))) / 15.0;
        double noon = 12 - lng / 15.0 + tzHours;
        double rise = StationStore.clamp(noon - halfDay, 0, 23.98);
        double set = StationStore.clamp(noon + halfDay, 0, 23.98);
        return new double[]{rise, set};
    }

    /** "6:05 am" as Yahoo writes times. */
    private static String clock(double hours) {
        int minutes = (int) Math.round(hours * 60) % (24 * 60);
        int h = minutes / 60;
        int m = minutes % 60;
        int h12 = h % 12 == 0 ? 12 : h % 12;
        return String.format(Locale.US, "%d:%02d %s", h12, m, h < 12 ? "am" : "pm");
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private static double toF(double c) {
        return c * 9 / 5 + 32;
    }

    private static boolean contains(int[] codes, int code) {
        for (int c : codes) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }
}
