package com.meldavia.weather.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meldavia.weather.dao.DaoMaster;
import com.meldavia.weather.dao.DaoSession;
import com.meldavia.weather.service.HistroyDataService;

/**
 * Opens the greenDAO database once for the whole app and keeps the state that screens share.
 */
public class BaseApplication extends Application {
    private static BaseApplication application;
    /**
     * The broker that HomePresenterImp connects to, chosen from factory_url on each connect.
     */
    public static String mqttUrl;
    /**
     * Set right after a station is bound, so the first realtime reply is kept even before the
     * stored MAC matches it.
     */
    public boolean isBind;

    private SQLiteDatabase db;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "weather-db");
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * The class name that AppUtils.isServiceExisted looks for among the running services.
     */
    public String getServiceName() {
        return HistroyDataService.class.getName();
    }

    public static String getVersionName() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkAvalible() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "2G", "3G" or "4G" for the active network, "" when there is none or it is of
     * another kind.
     */
    public static String GetNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "3G";
        }
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
