// Stands in for the app's server: its store of station readings, kept per station MAC, behind
// weather/devData/getRealtime, weather/devData/getRecord and weather/devData/getNearby.
// Records are made from the samples of stations.json (interpolated by the station's local hour,
// varied by day and by station) and stamped with their own id and time; uploads come through
// WeatherServer.addReading. JDK and Gson only: this runs outside Robolectric's sandbox.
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
import java.util.function.ToDoubleFunction;

final class StationStore {
    static final long MINUTE = 60 * 1000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;
    /** A bound station records every 10 minutes. */
    static final long SLOT = 10 * MINUTE;
    /** At its first binding a station's store is filled for the last 3 days, one record per 30 minutes. */
    static final long SEED_STEP = 30 * MINUTE;
    static final long SEED_SPAN = 3 * DAY;
    /** Indoor channels: the master (0) and the three remote sensors. */
    static final int[] INDOOR = {0, 1, 2, 3};
    static final int OUTDOOR = 99;

    private final List<JsonObject> samples;
    private final Map<String, Station> stations = new HashMap<>();
    /** Record ids start above 321, the id the app keeps for its latest reading. */
    private long nextId = 1000;

    private static final class Station {
        final TreeMap<Long, Rec> records = new TreeMap<>();
        boolean seeded;
        long lastSlot;
    }

    private static final class Rec {
        long id;
        long time;
        double atmos;
        int weatherStatus;
        JsonArray sensors;
    }

    StationStore(List<JsonObject> samples) {
        this.samples = samples;
    }

    /** Fills the store of a newly bound station with the last days' history (once per station). */
    void seed(String mac, int tzHours, long now) {
        Station st = station(mac);
        if (!st.seeded) {
            long end = Math.floorDiv(now, SEED_STEP) * SEED_STEP;
            for (long t = end - SEED_SPAN; t <= end; t += SEED_STEP) {
                if (!st.records.containsKey(t)) {
                    put(st, generate(mac, t, tzHours));
                }
            }
            st.seeded = true;
            st.lastSlot = end;
        }
        catchUp(mac, tzHours, now);
    }

    /** Adds the 10-minute records a seeded station has made since it was last read. */
    void catchUp(String mac, int tzHours, long now) {
        Station st = stations.get(mac);
        if (st == null || !st.seeded) {
            return;
        }
        long slot = Math.floorDiv(now, SLOT) * SLOT;
        for (long t = Math.max(st.lastSlot + SLOT, slot - SEED_SPAN); t <= slot; t += SLOT) {
            if (!st.records.containsKey(t)) {
                put(st, generate(mac, t, tzHours));
            }
        }
        st.lastSlot = Math.max(st.lastSlot, slot);
    }

    /** An upload of the master channel: temperature (degF) and humidity; the rest as the samples give it. */
    long add(String mac, long time, double tempF, double humi, int tzHours) {
        Rec r = generate(mac, time, tzHours);
        for (JsonElement e : r.sensors) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("channel").getAsInt() == 0) {
                s.addProperty("curVal", round1(s.get("type").getAsInt() == 1 ? tempF : humi));
            }
        }
        return put(station(mac), r);
    }

    /** An upload of a whole sensorDatas array in the app's form (type, channel, curVal, child values). */
    long add(String mac, long time, JsonArray sensors, int tzHours) {
        Rec r = generate(mac, time, tzHours);
        r.sensors = sensors.deepCopy();
        for (JsonElement e : r.sensors) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("type") && s.get("type").getAsInt() == 7 && s.has("curVal")) {
                r.atmos = s.get("curVal").getAsDouble();
            }
        }
        return put(station(mac), r);
    }

    int count(String mac) {
        Station st = stations.get(mac);
        return st == null ? 0 : st.records.size();
    }

    /** The newest record up to now, in the app's DeviceWeather form, or null when there is none. */
    JsonObject latest(String mac, int serial, int tzHours, long now) {
        catchUp(mac, tzHours, now);
        Station st = stations.get(mac);
        if (st == null) {
            return null;
        }
        Map.Entry<Long, Rec> e = st.records.floorEntry(now);
        return e == null ? null : toJson(mac, st, e.getValue(), serial, tzHours);
    }

    /** Number of records with startMillis <= time <= endMillis. */
    int count(String mac, long startMillis, long endMillis, int tzHours, long now) {
        catchUp(mac, tzHours, now);
        Station st = stations.get(mac);
        return st == null || startMillis > endMillis ? 0 : st.records.subMap(startMillis, true, endMillis, true).size();
    }

    /** One page of the records with startMillis <= time <= endMillis, in time order or reversed. */
    List<JsonObject> range(String mac, long startMillis, long endMillis, boolean descending,
                           long offset, long limit, int serial, int tzHours, long now) {
        catchUp(mac, tzHours, now);
        List<JsonObject> out = new ArrayList<>();
        Station st = stations.get(mac);
        if (st == null || startMillis > endMillis) {
            return out;
        }
        NavigableMap<Long, Rec> sub = st.records.subMap(startMillis, true, endMillis, true);
        long i = 0;
        for (Rec r : (descending ? sub.descendingMap() : sub).values()) {
            if (i >= offset + limit) {
                break;
            }
            if (i++ >= offset) {
                out.add(toJson(mac, st, r, serial, tzHours));
            }
        }
        return out;
    }

    private Station station(String mac) {
        return stations.computeIfAbsent(mac, k -> new Station());
    }

    private long put(Station st, Rec r) {
        r.id = nextId++;
        st.records.put(r.time, r);
        return r.id;
    }

    /** Serves a record: the day's high and low of each sensor come from the records of its local day. */
    private JsonObject toJson(String mac, Station st, Rec r, int serial, int tzHours) {
        long tz = tzHours * HOUR;
        long dayStart = Math.floorDiv(r.time + tz, DAY) * DAY - tz;
        NavigableMap<Long, Rec> day = st.records.subMap(dayStart, true, r.time, true);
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
        o.addProperty("atmos", round1(r.atmos));
        o.addProperty("wirelessStatus", 1);
        o.addProperty("powerStatus", 1);
        o.addProperty("weatherStatus", r.weatherStatus);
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

    // ---- the readings a station makes at a time, from the samples ----

    /** The record of station mac at time t, its local day being tzHours from UTC. */
    private Rec generate(String mac, long t, int tzHours) {
        long local = t + tzHours * HOUR;
        long day = Math.floorDiv(local, DAY);
        double hour = (local - day * DAY) / (double) HOUR;
        double dayShift = mix(day) % 7 - 3;                 // degF, the weather of the day
        double macShift = (mix(mac.hashCode()) % 5 - 2) * 0.5;  // each station reads a little apart
        boolean rainy = rainy(day);

        Rec r = new Rec();
        r.time = t;
        r.atmos = interp(hour, "atmos") + dayShift * 0.8 - (rainy ? 6 : 0);
        r.weatherStatus = rainy ? 11 : nearest(hour).get("weatherStatus").getAsInt();
        r.sensors = new JsonArray();

        // The master first, then the outdoor unit, then CH1-3: the app makes its channel pages
        // from 1 up to the channel of the last entry.
        addIndoor(r.sensors, 0, hour, dayShift, macShift);
        double wind = interp(hour, "outdoor", "wind");
        double light = interp(hour, "outdoor", "light") * (rainy ? 0.25 : 1);
        double uv = interp(hour, "outdoor", "uv") * (rainy ? 0.4 : 1);
        r.sensors.add(sensor(1, OUTDOOR, interp(hour, "outdoor", "temp") + dayShift + macShift));
        r.sensors.add(sensor(2, OUTDOOR, Math.round(clamp(interp(hour, "outdoor", "humi") - dayShift * 1.5 + (rainy ? 12 : 0), 5, 99))));

        double gust = (mix(t / SLOT) % 7) * 0.5;
        JsonObject s3 = sensor(3, OUTDOOR, wind + gust);
        JsonObject windVal = new JsonObject();
        windVal.addProperty("currWindSpeed", round1(wind + gust));
        windVal.addProperty("hourWindSpeed", round1(wind));
        windVal.addProperty("dayWindSpeed", round1(dayMean(day, hour)));
        windVal.addProperty("windDirection", (int) ((interp(hour, "outdoor", "windDirection") + mix(day) % 90 - 45 + 360) % 360));
        s3.add("devWindVal", windVal);
        r.sensors.add(s3);

        double hourRain = rainRate(day, hour);
        JsonObject s4 = sensor(4, OUTDOOR, hourRain);
        JsonObject rain = new JsonObject();
        rain.addProperty("currRainfall", round2(hourRain / 6));
        rain.addProperty("hourRainfall", round2(hourRain));
        rain.addProperty("dayRainfall", round2(rainSum(day, hour)));
        rain.addProperty("yestRainfall", round2(rainSum(day - 1, 24)));
        s4.add("devRainfullVals", rain);
        r.sensors.add(s4);

        JsonObject s6 = sensor(6, OUTDOOR, uv);
        JsonObject lightVal = new JsonObject();
        lightVal.addProperty("currLightIntensity", Math.round(light));
        lightVal.addProperty("currUltraviolet", round1(uv));
        s6.add("devLightVals", lightVal);
        r.sensors.add(s6);

        r.sensors.add(sensor(7, OUTDOOR, r.atmos));
        for (int c = 1; c < INDOOR.length; c++) {
            addIndoor(r.sensors, INDOOR[c], hour, dayShift, macShift);
        }
        return r;
    }

    private void addIndoor(JsonArray out, int channel, double hour, double dayShift, double macShift) {
        // Indoors follows the day's weather only a little.
        out.add(sensor(1, channel, interp(hour, "indoor", channel, 0) + dayShift * 0.3 + macShift));
        out.add(sensor(2, channel, Math.round(clamp(interp(hour, "indoor", channel, 1) - dayShift * 0.5, 5, 99))));
    }

    private static JsonObject sensor(int type, int channel, double value) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("channel", channel);
        s.addProperty("curVal", type == 4 ? round2(value) : round1(value));
        s.addProperty("power", 1);
        return s;
    }

    private static boolean rainy(long day) {
        return mix(day * 31 + 7) % 3 == 0;
    }

    /** Rain in inch/h at that local hour; dry days have none. */
    private double rainRate(long day, double hour) {
        return rainy(day) ? interp(hour, "outdoor", "rain") : 0;
    }

    /** Rain of the local day from midnight to that hour, in 10-minute steps. */
    private double rainSum(long day, double hour) {
        double sum = 0;
        for (double h = 0; h < hour; h += 1.0 / 6) {
            sum += rainRate(day, h) / 6;
        }
        return sum;
    }

    /** Mean wind of the local day up to that hour, hour by hour. */
    private double dayMean(long day, double hour) {
        double sum = 0;
        int n = 0;
        for (double h = 0; h <= hour; h += 1) {
            sum += interp(h, "outdoor", "wind");
            n++;
        }
        return sum / n;
    }

    private JsonObject nearest(double hour) {
        JsonObject best = samples.get(0);
        for (JsonObject s : samples) {
            if (s.get("hour").getAsDouble() <= hour) {
                best = s;
            }
        }
        return best;
    }

    /** A sample value at a local hour, linear between the samples around it (wrapping at midnight). */
    private double interp(double hour, String... path) {
        return interp(hour, s -> value(s, path));
    }

    /** Column index (0 temperature, 1 humidity) of an indoor channel's sample pair. */
    private double interp(double hour, String group, int channel, int index) {
        return interp(hour, s -> s.getAsJsonObject(group).getAsJsonArray(String.valueOf(channel)).get(index).getAsDouble());
    }

    private double interp(double hour, ToDoubleFunction<JsonObject> value) {
        int n = samples.size();
        int i = n - 1;
        for (int k = 0; k < n; k++) {
            if (samples.get(k).get("hour").getAsDouble() <= hour) {
                i = k;
            }
        }
        JsonObject a = samples.get(i);
        JsonObject b = samples.get((i + 1) % n);
        double ha = a.get("hour").getAsDouble();
        double span = ((b.get("hour").getAsDouble() - ha) % 24 + 24) % 24;
        double f = span == 0 ? 0 : (((hour - ha) % 24 + 24) % 24) / span;
        return value.applyAsDouble(a) * (1 - f) + value.applyAsDouble(b) * f;
    }

    private static double value(JsonObject sample, String... path) {
        JsonElement e = sample;
        for (String p : path) {
            e = e.getAsJsonObject().get(p);
        }
        return e.getAsDouble();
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

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
