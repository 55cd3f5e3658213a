// Stands in for the app's server: its store of station readings, kept per station MAC, behind
// weather/devData/getRealtime and weather/devData/getRecord. It holds only what the stations
// upload (WeatherServer.addReading), with the channels each reading holds, stamped with its own id
// and time. JDK and Gson only: this runs outside Robolectric's sandbox.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TimeZone;
import java.util.TreeMap;

final class StationStore {
    static final long MINUTE = 60 * 1000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;
    /** Indoor channels: the master (0) and the three remote sensors. */
    static final int[] INDOOR = {0, 1, 2, 3};
    static final int OUTDOOR = 99;

    /** Each station's records by time. */
    private final Map<String, TreeMap<Long, Rec>> stations = new HashMap<>();
    /** Record ids start above 321, the id the app keeps for its latest reading. */
    private long nextId = 1000;

    private static final class Rec {
        long id;
        long time;
        /** The pressure sensor's value (type 7), when the reading has one. */
        Double atmos;
        JsonArray sensors;
    }

    /** An upload of a whole sensorDatas array in the app's form (type, channel, curVal, child values). */
    long add(String mac, long time, JsonArray sensors) {
        Rec r = new Rec();
        r.time = time;
        r.sensors = sensors.deepCopy();
        for (JsonElement e : r.sensors) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("type") && s.get("type").getAsInt() == 7 && s.has("curVal")) {
                r.atmos = s.get("curVal").getAsDouble();
            }
        }
        r.id = nextId++;
        stations.computeIfAbsent(mac, k -> new TreeMap<>()).put(time, r);
        return r.id;
    }

    int count(String mac) {
        TreeMap<Long, Rec> records = stations.get(mac);
        return records == null ? 0 : records.size();
    }

    /** The newest record up to now, in the app's DeviceWeather form, or null when there is none. */
    JsonObject latest(String mac, int serial, int tzHours, long now) {
        TreeMap<Long, Rec> records = stations.get(mac);
        Map.Entry<Long, Rec> e = records == null ? null : records.floorEntry(now);
        return e == null ? null : toJson(mac, records, e.getValue(), serial, tzHours);
    }

    /** Number of records with startMillis <= time <= endMillis. */
    int count(String mac, long startMillis, long endMillis) {
        TreeMap<Long, Rec> records = stations.get(mac);
        return records == null || startMillis > endMillis ? 0 : records.subMap(startMillis, true, endMillis, true).size();
    }

    /** One page of the records with startMillis <= time <= endMillis, in time order or reversed. */
    List<JsonObject> range(String mac, long startMillis, long endMillis, boolean descending,
                           long offset, long limit, int serial, int tzHours) {
        List<JsonObject> out = new ArrayList<>();
        TreeMap<Long, Rec> records = stations.get(mac);
        if (records == null || startMillis > endMillis) {
            return out;
        }
        NavigableMap<Long, Rec> sub = records.subMap(startMillis, true, endMillis, true);
        long i = 0;
        for (Rec r : (descending ? sub.descendingMap() : sub).values()) {
            if (i >= offset + limit) {
                break;
            }
            if (i++ >= offset) {
                out.add(toJson(mac, records, r, serial, tzHours));
            }
        }
        return out;
    }

    /** Serves a record: the day's high and low of each sensor come from the records of its local day. */
    private JsonObject toJson(String mac, TreeMap<Long, Rec> records, Rec r, int serial, int tzHours) {
        long tz = tzHours * HOUR;
        long dayStart = Math.floorDiv(r.time + tz, DAY) * DAY - tz;
        NavigableMap<Long, Rec> day = records.subMap(dayStart, true, r.time, true);
        JsonArray sensors = new JsonArray();
        for (JsonElement e : r.sensors) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            int channel = s.get("channel").getAsInt();
            int type = s.get("type").getAsInt();
            // Serial 1 stations have no outdoor unit.
            if (serial == 1 && channel == OUTDOOR) {
                continue;
            }
            double hi = -Double.MAX_VALUE;
            double lo = Double.MAX_VALUE;
            for (Rec d : day.values()) {
                Double v = curVal(d, channel, type);
                if (v != null) {
                    hi = Math.max(hi, v);
                    lo = Math.min(lo, v);
                }
            }
            if (hi >= lo) {
                s.addProperty("hihgVal", round1(hi));
                s.addProperty("lowVal", round1(lo));
            }
            sensors.add(s);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("deviceMac", mac);
        o.addProperty("devTimezone", tzHours);
        o.addProperty("devTime", format(r.time + tz, "yyyy-MM-dd HH:mm:ss"));
        if (r.atmos != null) {
            o.addProperty("atmos", round1(r.atmos));
        }
        o.addProperty("updateTime", format(r.time, "yyyy-MM-dd'T'HH:mm:ss.SSS") + "+0000");
        o.add("sensorDatas", sensors);
        return o;
    }

    private static Double curVal(Rec r, int channel, int type) {
        for (JsonElement e : r.sensors) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("channel").getAsInt() == channel && s.get("type").getAsInt() == type && s.has("curVal")) {
                double v = s.get("curVal").getAsDouble();
                // 65535 and 255 mean "no reading" to the app.
                return v == 65535 || v == 255 ? null : v;
            }
        }
        return null;
    }

    static String format(long millis, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** A non-negative hash of a number, the same on every run. */
    static long mix(long x) {
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        x *= 0xc4ceb9fe1a85ec53L;
        x ^= x >>> 33;
        return x & Long.MAX_VALUE;
    }

    static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
