/*
 * Holds the REST endpoint paths, the storage directory, the server hosts and URLs, the MQTT
 * connection settings and other shared strings used by the networking code. The paths are final,
 * while the host, URL and MQTT fields are plain statics that can be reassigned at run time.
 */
package com.meldavia.weather.net;

import android.os.Environment;

import java.io.File;

public final class Constant {
    //=========================================接口路径================================================
    public static final String API_LOGIN = "account/login";//登录
    public static final String API_PWD_CHECK = "account/resetPwdCheck";//重置密码账号验证
    public static final String API_RESET = "account/resetPwd";//重置密码
    public static final String API_UPDATE = "account/update";//修改成员信息
    public static final String API_REG = "account/reg";//注册
    public static final String API_REG_CHECK = "account/regCheck";//验证码和token验证
    public static final String API_CODE = "account/sendVerifyCode";//发送验证码
    public static final String API_DELETE = "account/removeUser";//删除账号

    public static final String API_YAHOO = "weather/netData/getForecast";//获取远程雅虎天气
    public static final String API_HOME = "weather/devData/getRealtime";//获取设备实时天气
    public static final String API_HISTORY = "weather/devData/getRecord";//获取设备历史数据

    public static final String API_UNDBIND = "weather/unbind";//解绑
    public static final String API_BIND = "weather/bind";//绑定
    public static final String API_UNIT_GET = "weather/getUnit";//获取单位设置
    public static final String API_UNIT_SETTING = "weather/setUnit";//单位设置
    public static final String API_MODE = "weather/setMode";//模式设置
    public static final String API_DEVICE = "weather/getBindedDevice";//获取已绑定设备

    public static final String API_MEMBER = "weather/getUser";//获取家庭对象
    public static final String API_ADD_MEMBER = "weather/setUser";//添加家庭成员
    public static final String API_REMOVE_MEMBER = "weather/removeUser";//删除家庭成员

    public static final String API_ALARM_SETTING = "weather/setAlarm";//告警设置
    public static final String API_ALARM_GET = "weather/getAlarm";//获取告警设置

    public static final String API_LOCATION_SETTING = "weather/setLocation";//地址设置
    public static final String API_LOCATION_GET = "weather/getLocation";//获取地址设置

    public static final String API_NEARBYS_LOCATION = "weather/devData/getNearby";//获取附近设备的位置
    /**
     * Same path as API_DEVICE; HttpService refers to this one for getBindedDevice.
     */
    public static final String GET_BIND_DEVICE="weather/getBindedDevice";//获取已绑定设备
    //=========================================工程目录==============================================
    public static final String DIR = Environment.getExternalStorageDirectory() + File.separator + "com.meldavia.weather";
    public static final String DIR_CACHES = DIR + File.separator;

    //====================================服务器=====================================================
    public static final String[] HOST = new String[]{"app.vendor.example", "test.vendor.example"};
    public static String BASE_IP = "";
    /**
     * The production host is HOST[0] and the test host is HOST[1], so reordering the array swaps
     * them.
     */
    public static String BASE_HOST = HOST[0];


    public static String BASE_IP_TEST = "";
    public static String BASE_HOST_TEST = HOST[1];

    /**
     * A JVM system property of the given name overrides the default; when the property is unset,
     * the built-in URL is used.
     */
    public static String BASE_URL = System.getProperty("weather.base.url", "https://app.vendor.example/V1.0/");
    public static String BASE_URL_TEST = System.getProperty("weather.base.url.test", "http://test.vendor.example:8085/V1.0/");

    /**
     * The tcp scheme means a plain, unencrypted MQTT connection.
     */
    public static String MQTT_URL=System.getProperty("weather.mqtt.url", "tcp://app.vendor.example:1883");

    public static String MQTT_URL_TEST = System.getProperty("weather.mqtt.url.test", "tcp://192.168.200.101:61613");

    public static String MQTT_USER_NAME = "YOUR_MQTT_USER_NAME";
    public static String MQTT_PWD = "YOUR_MQTT_PASSWORD";


    /**
     * MQTT quality of service 1 delivers each message at least once, so a subscriber may receive
     * duplicates.
     */
    public static int QOS =1;//订阅规则

    //=========================================geonames用户名==============================================
    public static String GEONAMESUSES ="YOUR_GEONAMES_USERNAME";

    //帮助视频
    public static String HELP_VIDEO_URL = "https://youtu.be/7zZvLn2TgZY";

}
