/*
 * Holds only string constants, grouped by topic into nested abstract static classes; nothing here
 * reads or stores data. Callers use these strings wherever one fixed name is needed, and all
 * seventeen values are distinct.
 */
package com.zalvelio.health.utils_lib;

/**
 * @description 设备的常量管理类
 */
public class SharedPre {

    /**
     * Being abstract, App and its sibling classes cannot be instantiated, so members are reached
     * statically, as in SharedPre.App.MAC_DEVICE.
     */
    public abstract static class App {
        public static final String MAC_DEVICE = "mac_device";
        public static final String VERSION = "app_version";
        public static final String SERIAL = "bind_serial";
        public static final String MAIN_MAC_DEVICE = "main_mac_device";
    }

    /**
     * Value styles differ: some are upper case, others contain spaces, as in "pressure unit". A
     * value must be reused exactly as written, not rebuilt from the constant's name.
     */
    public abstract static class User {
        public static final String ACCOUNT_EMAIL = "ACCOUNT_EMAIL";
        public static final String PRESSURE_UNIT = "pressure unit";
        public static final String TEMPERATURE_VALUE = "TEMPERATURE_VALUE";
        public static final String WIND_SPEED = "wind speed";
        public static final String RAIN_VOLUME = "rain volume";
        public static final String LAST_UPDATE_HISTORY_TIME = "last time";
        public static final String MATCHING_MODE = "matching mode";
    }


    public abstract static class Alarm {
        public static final String DEVICE_NAME = "device_name";
        public static final String ALARM_INFO ="alarm_info";
        public static final String SET_NICK_NAME = "set_nick_name";
    }

    public abstract static class DbVersion{
        public static final String DB_VERSION = "db_version";
    }

    public abstract static class FactoryUrl{
        public static final String FACTORY_URL = "factory_url";
    }

    public abstract static class History{
        public static final String LOAD_ALL = "load_all";
    }
}
