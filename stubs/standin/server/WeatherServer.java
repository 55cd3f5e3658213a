// Stands in for the app's server (BASE_URL .../V1.0/), which cannot be had here: a local HTTP server
// with real state. It serves account/sendVerifyCode, regCheck, login, resetPwdCheck, removeUser;
// weather/bind, getBindedDevice, getUnit, setUnit, getLocation, setLocation, getAlarm, setAlarm;
// weather/devData/getRealtime, getRecord; weather/netData/getForecast; and, on the same
// port, the outside time-zone calls the app makes by full URL: /maps/api/timezone/json (Google's
// form) and /timezone/v1 (Baidu's form). JDK and Gson only: at test time it runs outside
// Robolectric's sandbox, so it uses no Android class and no class of the app.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's server, for tests and the start program: {@code WeatherServer.start(0)} then point
 * the app's base URL at {@link #baseUrl()}.
 *
 * <p>Replies use the app's envelope {"status","message","error","content"}; success is status "0",
 * message "success", error "0". Errors carry a numeric status and a message the screens show:
 * <ul>
 * <li>10001 wrong verification code (or none sent)</li>
 * <li>10002 no account with that e-mail</li>
 * <li>10003 wrong password</li>
 * <li>10004 e-mail already registered</li>
 * <li>10006 invalid request (a field missing or malformed)</li>
 * <li>10007 no location set for the account (forecast)</li>
 * <li>1003 the bound station has sent no reading yet</li>
 * <li>1100 no station bound to the account; 1102 the station is bound to another account. The
 * app posts these two on its RxBus and shows their {@code error} field, so for them error holds
 * the message; for all others error is the status again.</li>
 * </ul>
 * A call that takes header emaxToken without a known token gets HTTP 401 with an empty body; an
 * unknown path 404; a wrong method 405.
 *
 * <p>Choices: logging in issues a new token and earlier tokens of the account stay valid (several
 * phones may share an account); a password reset and removeUser end all of them. One station per
 * account: binding another one frees the first. Serial (bind_serial): 2 for W002 stations, which
 * carry the outdoor unit (channel 99: wind, rain, UV and light, pressure); 1 for W001, W003 and
 * stations of unknown model (master and CH1-3 only, no rain setting). getBindedDevice without a
 * station answers success with null content, which sends the app to its "bind a station" dialog;
 * the calls that need a station answer 1100. Time zones: offset from the longitude in whole hours,
 * no daylight saving.
 *
 * <p>Data: stations.json beside this file (or the file named by system property
 * weather.server.stations, path relative to the working directory).
 */
public final class WeatherServer {
    private static final String BASE = "/V1.0/";
    private static final String DATA = "stubs/standin/server/stations.json";
    private static final String[] UNIT_KEYS = {"timeFormat", "dateFormat", "tempUnit", "atmoUnit", "windSpeedUnit", "rainfallUnit"};

    /** Calls of the base path: method and whether they take emaxToken. */
    private static final Map<String, String[]> CALLS = new HashMap<>();

    static {
        CALLS.put("account/sendVerifyCode", new String[]{"POST", ""});
        CALLS.put("account/regCheck", new String[]{"POST", ""});
        CALLS.put("account/login", new String[]{"POST", ""});
        CALLS.put("account/resetPwdCheck", new String[]{"POST", ""});
        CALLS.put("account/removeUser", new String[]{"GET", "token"});
        CALLS.put("weather/bind", new String[]{"POST", "token"});
        CALLS.put("weather/getBindedDevice", new String[]{"GET", "token"});
        CALLS.put("weather/getUnit", new String[]{"GET", "token"});
        CALLS.put("weather/setUnit", new String[]{"POST", "token"});
        CALLS.put("weather/getLocation", new String[]{"GET", "token"});
        CALLS.put("weather/setLocation", new String[]{"POST", "token"});
        CALLS.put("weather/getAlarm", new String[]{"GET", "token"});
        CALLS.put("weather/setAlarm", new String[]{"POST", "token"});
        CALLS.put("weather/devData/getRealtime", new String[]{"GET", "token"});
        CALLS.put("weather/devData/getRecord", new String[]{"GET", "token"});
        CALLS.put("weather/netData/getForecast", new String[]{"GET", "token"});
    }

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final StationStore store;
    private final List<JsonObject> cities = new ArrayList<>();

    /** By lower-case e-mail. */
    private final Map<String, Account> accounts = new HashMap<>();
    /** Token to account key. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Account key + "#" + verifyCodeType to the code last sent. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** Station MAC to the key of the account it is bound to. */
    private final Map<String, String> owners = new HashMap<>();
    /** Station MAC to its model (matchingMode), as last told at a binding. */
    private final Map<String, String> models = new HashMap<>();
    private long nextBindingId = 1;

    private static final class Account {
        String key;
        String email;
        String pwd;
        String openid;
        String nickname;
        String acckey;
        JsonObject unit;
        JsonObject location;
        String mac;
        long bindingId;
        /** Alarm entries by station MAC, as the app sent them. */
        final Map<String, JsonArray> alarms = new HashMap<>();
    }

    private static final class Reply {
        final int http;
        final JsonElement body;

        Reply(int http, JsonElement body) {
            this.http = http;
            this.body = body;
        }
    }

    private WeatherServer(int port) throws IOException {
        JsonObject data = JsonParser.parseString(readData()).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            cities.add(e.getAsJsonObject());
        }
        store = new StationStore();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---- API for tests and the start program ----

    /** Starts a server on 127.0.0.1 at that port (0: any free port). */
    public static WeatherServer start(int port) {
        try {
            return new WeatherServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the root where the time-zone calls are served. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** "http://127.0.0.1:port/V1.0/", the app's BASE_URL. */
    public String baseUrl() {
        return url() + BASE;
    }

    /** The cities it names places after, as a JSON array of {city, country, lat, lng}. */
    public String citiesJson() {
        JsonArray a = new JsonArray();
        cities.forEach(c -> a.add(c.deepCopy()));
        return gson.toJson(a);
    }

    /** The verification code last sent to that e-mail (either type), or null. */
    public synchronized String lastCode(String email) {
        return lastCodes.get(key(email));
    }

    public synchronized boolean hasAccount(String email) {
        return accounts.containsKey(key(email));
    }

    /** MAC of the station bound to the account, or null. */
    public synchronized String boundMac(String email) {
        Account a = accounts.get(key(email));
        return a == null ? null : a.mac;
    }

    /** A copy of the account's location {lat, lng, city, country, timezone, itimezone}, or null. */
    public synchronized JsonObject location(String email) {
        Account a = accounts.get(key(email));
        return a == null || a.location == null ? null : a.location.deepCopy();
    }

    /** The account's location as JSON text (for callers that do not share this class's Gson), or null. */
    public synchronized String locationJson(String email) {
        JsonObject l = location(email);
        return l == null ? null : gson.toJson(l);
    }

    /** A copy of the account's unit settings, or null without the account. */
    public synchronized JsonObject unit(String email) {
        Account a = accounts.get(key(email));
        return a == null ? null : a.unit.deepCopy();
    }

    /** A copy of the alarm entries of the account's bound station, or null. */
    public synchronized JsonArray alarms(String email) {
        Account a = accounts.get(key(email));
        return a == null || a.mac == null ? null : a.alarms.get(a.mac).deepCopy();
    }

    /** Ends every token of the account, as when a session expires: its next call gets HTTP 401. */
    public synchronized void revokeTokens(String email) {
        tokens.values().removeIf(k -> k.equals(key(email)));
    }

    /** Unbinds the account's station, as when it is unbound elsewhere: calls that need one answer 1100. */
    public synchronized void unbind(String email) {
        Account a = accounts.get(key(email));
        if (a != null && a.mac != null) {
            owners.remove(a.mac);
            a.mac = null;
        }
    }

    /**
     * The station uploads a reading at timeMillis given as a sensorDatas JSON array in the app's
     * form ([{type, channel, curVal, power, devWindVal, ...}]); the server keeps the channels it
     * holds and computes each sensor's high and low of the day. Returns the record's id.
     */
    public synchronized long addReading(String mac, long timeMillis, String sensorDatasJson) {
        return store.add(mac.toUpperCase(Locale.ROOT), timeMillis, JsonParser.parseString(sensorDatasJson).getAsJsonArray());
    }

    /** Number of records the server holds for that station. */
    public synchronized int recordCount(String mac) {
        return store.count(mac.toUpperCase(Locale.ROOT));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            Reply reply;
            synchronized (this) {
                reply = route(ex, new String(in, StandardCharsets.UTF_8));
            }
            byte[] out = reply.body == null ? new byte[0] : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            if (out.length > 0) {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            ex.sendResponseHeaders(reply.http, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                ex.getResponseBody().write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex, String body) {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (path.equals("/maps/api/timezone/json")) {
            return new Reply(200, Sky.googleTimeZone(query.get("location")));
        }
        if (path.equals("/timezone/v1")) {
            return new Reply(200, Sky.baiduTimeZone(query.get("location")));
        }
        String call = path.startsWith(BASE) ? path.substring(BASE.length()) : null;
        String[] spec = call == null ? null : CALLS.get(call);
        if (spec == null) {
            return new Reply(404, null);
        }
        if (!spec[0].equals(method)) {
            return new Reply(405, null);
        }
        Account acc = null;
        if (!spec[1].isEmpty()) {
            String token = ex.getRequestHeaders().getFirst("emaxToken");
            String key = token == null ? null : tokens.get(token);
            acc = key == null ? null : accounts.get(key);
            if (acc == null) {
                return new Reply(401, null);
            }
        }
        JsonElement req;
        try {
            req = body.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return error(10006, "Invalid request");
        }
        long now = System.currentTimeMillis();
        switch (call) {
            case "account/sendVerifyCode":
                return sendVerifyCode(req);
            case "account/regCheck":
                return regCheck(req);
            case "account/login":
                return login(req);
            case "account/resetPwdCheck":
                return resetPwdCheck(req);
            case "account/removeUser":
                return removeUser(acc);
            case "weather/bind":
                return bind(acc, req);
            case "weather/getBindedDevice":
                return getBindedDevice(acc);
            case "weather/getUnit":
                return ok(acc.unit.deepCopy());
            case "weather/setUnit":
                return setUnit(acc, req);
            case "weather/getLocation":
                return acc.location == null ? new Reply(200, envelope("0", "No location set", "0", null))
                        : ok(acc.location.deepCopy());
            case "weather/setLocation":
                return setLocation(acc, req);
            case "weather/getAlarm":
                return acc.mac == null ? noStation() : ok(acc.alarms.get(acc.mac).deepCopy());
            case "weather/setAlarm":
                return setAlarm(acc, req);
            case "weather/devData/getRealtime":
                return getRealtime(acc, now);
            case "weather/devData/getRecord":
                return getRecord(acc, query, now);
            case "weather/netData/getForecast":
                return getForecast(acc, now);
            default:
                return new Reply(404, null);
        }
    }

    // ---- account/ ----

    private Reply sendVerifyCode(JsonElement req) {
        String email = str(req, "email");
        Double type = num(req, "verifyCodeType");
        if (!validEmail(email) || type == null || (type != 1 && type != 2)) {
            return error(10006, "Invalid request");
        }
        String key = key(email);
        if (type == 1 && accounts.containsKey(key)) {
            return error(10004, "This e-mail is already registered");
        }
        if (type == 2 && !accounts.containsKey(key)) {
            return error(10002, "No account with this e-mail");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(key + "#" + type.intValue(), code);
        lastCodes.put(key, code);
        // The mail a real server would send.
        System.out.println("[stand-in server] verification code for " + email.trim() + ": " + code);
        return ok(null);
    }

    private Reply regCheck(JsonElement req) {
        String email = str(req, "email");
        String code = str(req, "verifyCode");
        String pwd = str(req, "pwd");
        if (!validEmail(email) || code == null || pwd == null || pwd.isEmpty()) {
            return error(10006, "Invalid request");
        }
        String key = key(email);
        if (accounts.containsKey(key)) {
            return error(10004, "This e-mail is already registered");
        }
        if (!code.trim().equals(codes.get(key + "#1"))) {
            return error(10001, "Wrong verification code");
        }
        codes.remove(key + "#1");
        Account a = new Account();
        a.key = key;
        a.email = email.trim();
        // Kept exactly as sent: the app sends a hash of password and salt.
        a.pwd = pwd;
        a.openid = hex(16);
        a.nickname = a.email.substring(0, a.email.indexOf('@'));
        a.acckey = hex(16);
        a.unit = defaultUnit();
        accounts.put(key, a);
        return ok(user(a));
    }

    private Reply login(JsonElement req) {
        String email = str(req, "email");
        String pwd = str(req, "pwd");
        if (email == null || pwd == null) {
            return error(10006, "Invalid request");
        }
        Account a = accounts.get(key(email));
        if (a == null) {
            return error(10002, "No account with this e-mail");
        }
        if (!a.pwd.equals(pwd)) {
            return error(10003, "Wrong password");
        }
        return ok(user(a));
    }

    private Reply resetPwdCheck(JsonElement req) {
        String email = str(req, "email");
        String code = str(req, "verifyCode");
        String pwd = str(req, "pwd");
        if (email == null || code == null || pwd == null || pwd.isEmpty()) {
            return error(10006, "Invalid request");
        }
        String key = key(email);
        Account a = accounts.get(key);
        if (a == null) {
            return error(10002, "No account with this e-mail");
        }
        if (!code.trim().equals(codes.get(key + "#2"))) {
            return error(10001, "Wrong verification code");
        }
        codes.remove(key + "#2");
        a.pwd = pwd;
        tokens.values().removeIf(k -> k.equals(key));
        return ok(null);
    }

    private Reply removeUser(Account a) {
        accounts.remove(a.key);
        tokens.values().removeIf(k -> k.equals(a.key));
        codes.keySet().removeIf(k -> k.startsWith(a.key + "#"));
        lastCodes.remove(a.key);
        if (a.mac != null) {
            owners.remove(a.mac);
        }
        return ok(null);
    }

    /** User {token, email, openid, nickname, acckey} with a new token. */
    private JsonObject user(Account a) {
        String token = hex(16);
        tokens.put(token, a.key);
        JsonObject u = new JsonObject();
        u.addProperty("token", token);
        u.addProperty("email", a.email);
        u.addProperty("openid", a.openid);
        u.addProperty("nickname", a.nickname);
        u.addProperty("acckey", a.acckey);
        return u;
    }

    // ---- weather/ ----

    private Reply bind(Account a, JsonElement req) {
        String mac = str(req, "mac");
        if (mac == null || mac.trim().isEmpty()) {
            return error(10006, "Invalid request");
        }
        mac = mac.trim().toUpperCase(Locale.ROOT);
        String owner = owners.get(mac);
        if (owner != null && !owner.equals(a.key)) {
            return error(1102, "This station is bound to another account");
        }
        String mode = str(req, "matchingMode");
        if (mode != null && !mode.isEmpty()) {
            models.put(mac, mode);
        }
        if (!mac.equals(a.mac)) {
            if (a.mac != null) {
                owners.remove(a.mac);
            }
            a.mac = mac;
            a.bindingId = nextBindingId++;
            owners.put(mac, a.key);
        }
        if (!a.alarms.containsKey(mac)) {
            a.alarms.put(mac, defaultAlarms(serial(mac)));
        }
        JsonObject device = new JsonObject();
        device.addProperty("id", a.bindingId);
        device.addProperty("deviceMac", mac);
        return ok(device);
    }

    private Reply getBindedDevice(Account a) {
        if (a.mac == null) {
            return ok(null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("mac", a.mac);
        o.addProperty("serial", serial(a.mac));
        o.addProperty("matchingMode", models.get(a.mac));
        return ok(o);
    }

    private Reply setUnit(Account a, JsonElement req) {
        if (!req.isJsonObject()) {
            return error(10006, "Invalid request");
        }
        JsonObject merged = a.unit.deepCopy();
        for (String k : UNIT_KEYS) {
            JsonElement v = req.getAsJsonObject().get(k);
            if (v == null || v.isJsonNull()) {
                continue;
            }
            Double d = num(req, k);
            if (d == null || d != Math.floor(d)) {
                return error(10006, "Invalid request");
            }
            merged.addProperty(k, d.intValue());
        }
        a.unit = merged;
        return ok(null);
    }

    private Reply setLocation(Account a, JsonElement req) {
        Double lat = num(req, "lat");
        Double lng = num(req, "lng");
        String timezone = str(req, "timezone");
        Double itimezone = num(req, "itimezone");
        boolean place = lat != null && lng != null;
        boolean zone = timezone != null && itimezone != null;
        if (!place && !zone || place && (Math.abs(lat) > 90 || Math.abs(lng) > 180)) {
            return error(10006, "Invalid request");
        }
        JsonObject loc = a.location == null ? new JsonObject() : a.location;
        if (place) {
            JsonObject city = nearestCity(lat, lng);
            loc.addProperty("lat", lat);
            loc.addProperty("lng", lng);
            loc.addProperty("city", city.get("city").getAsString());
            loc.addProperty("country", city.get("country").getAsString());
        }
        if (zone) {
            loc.addProperty("timezone", timezone);
            loc.add("itimezone", req.getAsJsonObject().get("itimezone"));
        }
        a.location = loc;
        return ok(null);
    }

    private Reply setAlarm(Account a, JsonElement req) {
        if (a.mac == null) {
            return noStation();
        }
        if (!req.isJsonArray()) {
            return error(10006, "Invalid request");
        }
        for (JsonElement e : req.getAsJsonArray()) {
            if (num(e, "type") == null || num(e, "channel") == null) {
                return error(10006, "Invalid request");
            }
        }
        JsonArray list = a.alarms.get(a.mac);
        for (JsonElement e : req.getAsJsonArray()) {
            int type = num(e, "type").intValue();
            int channel = num(e, "channel").intValue();
            boolean replaced = false;
            for (int i = 0; i < list.size(); i++) {
                if (num(list.get(i), "type").intValue() == type && num(list.get(i), "channel").intValue() == channel) {
                    list.set(i, e.deepCopy());
                    replaced = true;
                }
            }
            if (!replaced) {
                list.add(e.deepCopy());
            }
        }
        return ok(null);
    }

    private Reply getRealtime(Account a, long now) {
        if (a.mac == null) {
            return noStation();
        }
        JsonObject latest = store.latest(a.mac, serial(a.mac), tz(a), now);
        return latest == null ? error(1003, "The station has not sent any reading yet") : ok(latest);
    }

    private Reply getRecord(Account a, Map<String, String> q, long now) {
        if (a.mac == null) {
            return noStation();
        }
        long size;
        long page;
        long start;
        long end;
        try {
            size = q.containsKey("size") ? Long.parseLong(q.get("size")) : 50;
            page = q.containsKey("page") ? Long.parseLong(q.get("page")) : 0;
            start = q.containsKey("startTime") ? Long.parseLong(q.get("startTime")) : 0;
            end = q.containsKey("endTime") ? Long.parseLong(q.get("endTime")) : now / 1000;
        } catch (NumberFormatException e) {
            return error(10006, "Invalid request");
        }
        String direction = q.getOrDefault("sortDirection", "ASC").toUpperCase(Locale.ROOT);
        if (size < 1 || page < 0 || !direction.equals("ASC") && !direction.equals("DESC")) {
            return error(10006, "Invalid request");
        }
        // Times are epoch seconds, startTime excluded and endTime included: the app asks again
        // from the last row's second (and from endTime after the last page), and that row is not
        // sent twice.
        long from = (start + 1) * 1000;
        long to = end * 1000 + 999;
        int total = store.count(a.mac, from, to);
        JsonArray data = new JsonArray();
        for (JsonObject r : store.range(a.mac, from, to, direction.equals("DESC"), page * size, size,
                serial(a.mac), tz(a))) {
            data.add(r);
        }
        // totalElements: the rows of the range still to come after this page, which the app adds
        // to the rows it holds to make its percent.
        total = (int) Math.max(0, total - page * size - data.size());
        JsonObject p = new JsonObject();
        p.addProperty("size", size);
        p.addProperty("number", page);
        p.addProperty("startTime", start);
        p.addProperty("endTime", end);
        p.addProperty("sortDirection", direction);
        p.addProperty("totalElements", total);
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.add("page", p);
        return ok(content);
    }

    private Reply getForecast(Account a, long now) {
        if (a.location == null || !a.location.has("lat")) {
            return error(10007, "No location set for this account");
        }
        JsonObject l = a.location;
        return ok(Sky.forecast(l.get("lat").getAsDouble(), l.get("lng").getAsDouble(), tz(a),
                l.get("city").getAsString(), l.get("country").getAsString(), now));
    }

    // ---- state helpers ----

    /** 2 for W002 stations (with the outdoor unit), 1 otherwise. */
    private int serial(String mac) {
        return "W002".equals(models.get(mac)) ? 2 : 1;
    }

    /** Hours from UTC of the account's place: as set, else from its longitude, else 0. */
    private static int tz(Account a) {
        if (a == null || a.location == null) {
            return 0;
        }
        if (a.location.has("itimezone")) {
            return (int) Math.round(a.location.get("itimezone").getAsDouble());
        }
        return a.location.has("lng") ? Sky.offsetHours(a.location.get("lng").getAsDouble()) : 0;
    }

    /** Defaults: degC, hPa, km/h, mm; 24-hour time and the first date format. */
    private static JsonObject defaultUnit() {
        JsonObject u = new JsonObject();
        u.addProperty("timeFormat", 0);
        u.addProperty("dateFormat", 0);
        u.addProperty("tempUnit", 0);
        u.addProperty("atmoUnit", 0);
        u.addProperty("windSpeedUnit", 0);
        u.addProperty("rainfallUnit", 1);
        return u;
    }

    /**
     * Alarm limits of a new binding, all off: temperature 32-122 degF (0-50 degC) and humidity
     * 20-95 % on every channel; on the outdoor unit also wind up to 50 km/h and rain up to 1 inch.
     */
    private static JsonArray defaultAlarms(int serial) {
        JsonArray list = new JsonArray();
        for (int c : StationStore.INDOOR) {
            list.add(alarm(1, c, 122, 32));
            list.add(alarm(2, c, 95, 20));
        }
        if (serial == 2) {
            int c = StationStore.OUTDOOR;
            list.add(alarm(1, c, 122, 32));
            list.add(alarm(2, c, 95, 20));
            list.add(alarm(3, c, 50, 0));
            list.add(alarm(4, c, 1.0, 0));
        }
        return list;
    }

    private static JsonObject alarm(int type, int channel, double high, double low) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("channel", channel);
        o.addProperty("alarmHighVal", high);
        o.addProperty("alarmLowVal", low);
        o.addProperty("alarmMode", 0);
        return o;
    }

    /** The city it names a place at that point after: the nearest of its cities. */
    public JsonObject nearestCity(double lat, double lng) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject c : cities) {
            double d = km(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
            if (d < bestKm) {
                bestKm = d;
                best = c;
            }
        }
        return best;
    }

    /** Great-circle distance. */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- replies and request fields ----

    private static JsonObject envelope(String status, String message, String error, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("error", error);
        o.add("content", content == null ? JsonNull.INSTANCE : content);
        return o;
    }

    private static Reply ok(JsonElement content) {
        return new Reply(200, envelope("0", "success", "0", content));
    }

    private static Reply error(int code, String message) {
        String status = String.valueOf(code);
        return new Reply(200, envelope(status, message, code == 1100 || code == 1102 ? message : status, null));
    }

    private static Reply noStation() {
        return error(1100, "No station is bound to this account");
    }

    private static String str(JsonElement o, String name) {
        if (o == null || !o.isJsonObject()) {
            return null;
        }
        JsonElement v = o.getAsJsonObject().get(name);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }

    private static Double num(JsonElement o, String name) {
        if (o == null || !o.isJsonObject()) {
            return null;
        }
        JsonElement v = o.getAsJsonObject().get(name);
        if (v == null || !v.isJsonPrimitive() || ((JsonPrimitive) v).isBoolean()) {
            return null;
        }
        try {
            double d = v.getAsDouble();
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean validEmail(String email) {
        if (email == null) {
            return false;
        }
        int at = email.trim().indexOf('@');
        return at > 0 && at < email.trim().length() - 1;
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String readData() throws IOException {
        Path p = Paths.get(System.getProperty("weather.server.stations", DATA));
        if (Files.isRegularFile(p)) {
            return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        }
        try (InputStream in = WeatherServer.class.getResourceAsStream("stations.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        throw new FileNotFoundException(p.toAbsolutePath().toString());
    }
}
