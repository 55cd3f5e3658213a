package com.meldavia.weather.host;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.bean.User;
import com.zalvelio.health.utils_lib.EncryptComUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.StandIns;

/**
 * Puts the phone and the stand-in server where a test begins: an account registered on the
 * server, signed in on the phone as LoginFragment leaves it, with a station bound as the pairing
 * leaves it. The calls go to the server's own HTTP API, as the app makes them.
 */
public final class Accounts {
    /** The salt that the presenters add to a password before hashing it (BasePresenter.md5Key). */
    private static final String MD5_KEY = "MD5_KEY_PLACEHOLDER";
    private static final MediaType JSON = MediaType.parse("application/json");
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Accounts() {
    }

    /** The password as the app sends it. */
    public static String hash(String password) {
        return EncryptComUtils.encryptMD5ToString(password + MD5_KEY);
    }

    /** Registers the account on the server and returns the user that the server answers. */
    public static User register(String email, String password) {
        JsonObject send = new JsonObject();
        send.addProperty("email", email);
        send.addProperty("verifyCodeType", 1);
        post("account/sendVerifyCode", null, send);
        JsonObject reg = new JsonObject();
        reg.addProperty("email", email);
        reg.addProperty("verifyCode", StandIns.server().lastCode(email));
        reg.addProperty("pwd", hash(password));
        return new Gson().fromJson(post("account/regCheck", null, reg).get("content"), User.class);
    }

    /** Registers the account and stores it on the phone as a sign-in does. */
    public static User signIn(Context context, String email, String password) {
        User user = register(email, password);
        user.setId(1L);
        BaseApplication.getApplication().getDaoSession().getUserDao().insertOrReplace(user);
        SharedPreUtils.putString(context, "ACCOUNT_EMAIL", email);
        SharedPreUtils.putString(context, "PASSWORD", password);
        SharedPreUtils.putInt(context, "factory_url", 0);
        return user;
    }

    /** Binds a station to the signed-in account through weather/bind, as the pairing does. */
    public static void bindStation(User user, String mac, String model) {
        JsonObject bind = new JsonObject();
        bind.addProperty("mac", mac.toUpperCase());
        bind.addProperty("matchingMode", model);
        post("weather/bind", user.getToken(), bind);
    }

    /**
     * The station uploads a whole reading at that time: the master, the outdoor unit and CH1-3 (in
     * that order, as a station sends them), each channel at tempF and humidity; outdoor wind 14 km/h
     * from 248 degrees, no rain, light 50092 lux, UV 6 and 1013.2 hPa.
     */
    public static void reading(String mac, long time, double tempF, double humidity) {
        StringBuilder sensors = new StringBuilder("[");
        for (int channel : new int[]{0, 99, 1, 2, 3}) {
            sensors.append(sensor(1, channel, tempF, "")).append(',').append(sensor(2, channel, humidity, "")).append(',');
            if (channel == 99) {
                sensors.append(sensor(3, 99, 14, ",\"devWindVal\":{\"currWindSpeed\":14,\"hourWindSpeed\":14,"
                        + "\"dayWindSpeed\":14,\"windDirection\":248}")).append(',')
                        .append(sensor(4, 99, 0, ",\"devRainfullVals\":{\"currRainfall\":0,\"hourRainfall\":0,"
                        + "\"dayRainfall\":0,\"yestRainfall\":0}")).append(',')
                        .append(sensor(6, 99, 6, ",\"devLightVals\":{\"currLightIntensity\":50092,\"currUltraviolet\":6}"))
                        .append(',').append(sensor(7, 99, 1013.2, "")).append(',');
            }
        }
        sensors.setCharAt(sensors.length() - 1, ']');
        StandIns.server().addReading(mac, time, sensors.toString());
    }

    private static String sensor(int type, int channel, double value, String more) {
        return "{\"type\":" + type + ",\"channel\":" + channel + ",\"curVal\":" + value + ",\"power\":1" + more + "}";
    }

    /** Sets the account's location through weather/setLocation. */
    public static void setLocation(User user, double lat, double lng) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        post("weather/setLocation", user.getToken(), location);
    }

    /** Removes the account through account/removeUser, which frees its station for another account. */
    public static void remove(User user) {
        Request request = new Request.Builder().url(StandIns.server().baseUrl() + "account/removeUser")
                .header("emaxToken", user.getToken()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError("account/removeUser failed: " + response.code());
            }
        } catch (IOException e) {
            throw new AssertionError("account/removeUser failed", e);
        }
    }

    /** Posts to the server stand-in and returns its envelope; fails unless the status is "0". */
    public static JsonObject post(String path, String token, JsonObject body) {
        Request.Builder request = new Request.Builder()
                .url(StandIns.server().baseUrl() + path)
                .post(RequestBody.create(JSON, body.toString()));
        if (token != null) {
            request.header("emaxToken", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
            if (!"0".equals(reply.get("status").getAsString())) {
                throw new AssertionError(path + " failed: " + reply);
            }
            return reply;
        } catch (IOException e) {
            throw new AssertionError(path + " failed", e);
        }
    }
}
