/*
 * Pairs the device's own location with a list of nearby devices. Both stay null until set, and
 * getNearbys returns the stored list itself, so changes made through it show in this object.
 */
package com.meldavia.weather.bean;

import java.util.List;

/**
 * @description 附近设备
 */

public class DeviceNearby {

    private SelfDeivceLocation self;
    private List<Nearbys> nearbys;

    public SelfDeivceLocation getSelf() {
        return self;
    }

    public void setSelf(SelfDeivceLocation self) {
        this.self = self;
    }

    public List<Nearbys> getNearbys() {
        return nearbys;
    }

    public void setNearbys(List<Nearbys> nearbys) {
        this.nearbys = nearbys;
    }


}
