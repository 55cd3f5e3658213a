package com.meldavia.weather.bean;

/**
 * The device bound to the account, as weather/getBindedDevice returns it.
 */
public class BindedDevice {
    private String mac;
    // 1 or 2: the kind of station; 2 has the outdoor block.
    private int serial;
    private String matchingMode;

    public String getMac() {
        return mac;
    }

    public int getSerial() {
        return serial;
    }

    public String getMatchingMode() {
        return matchingMode;
    }
}
