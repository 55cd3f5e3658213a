package com.meldavia.weather.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bluetooth device found by the scan: its name, MAC address and signal strength (RSSI, dBm).
 * Parcelable so the list can travel in the "results" extra.
 */
public class DeviceInfo implements Parcelable {

    private String name;
    private String mac;
    private int signal;

    public DeviceInfo(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.signal = rssi;
    }

    protected DeviceInfo(Parcel in) {
        name = in.readString();
        mac = in.readString();
        signal = in.readInt();
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getSignal() {
        return signal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeInt(signal);
    }
}
