/*
 * Sensor reading as a greenDAO entity: the ten non-transient fields become table columns and the
 * full constructor takes them in declaration order, while the three @Transient child objects live
 * only in memory. A reading loaded from its table therefore has no wind, rain or light child until
 * one is attached through the setters, and storing a reading does not store its children.
 */
package com.meldavia.weather.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One sensor reading of a DeviceWeather (type 1 temperature, 2 humidity, 3 wind, 4 rain, 6 light,
 * 7 pressure; channel 0 to 3 or 99). 65535 and 255 mean no value. The wind, rain and light
 * children come with the JSON but are stored in their own tables, linked by sensorDatasId.
 */
@Entity
public class SensorDatas {
    /**
     * A String key, so the database cannot number rows itself; a reading needs its id set before
     * it is stored, and the children point back to it by this value.
     */
    @Id
    private String id;
    private int type;
    /**
     * Boxed, so a reading may carry no channel at all, where the primitive fields would default to
     * 0.
     */
    private Long channel;
    private float curVal;
    /**
     * Beside curVal, hihgVal and lowVal hold the high and low; like curVal they may hold the 65535
     * or 255 no-value marker, so compare against those before showing or averaging them.
     */
    private float hihgVal;
    private float lowVal;
    /**
     * Boxed key of the parent DeviceWeather row, so a reading may also exist with no parent.
     */
    private Long deviceWeatherId;
    private int power;
    private String day;
    private long time;

    @Transient
    private DevWindVal devWindVal;
    @Transient
    private DevRainfullVals devRainfullVals;
    @Transient
    private DevLightVals devLightVals;

    public SensorDatas(String id, int type, Long channel, float curVal, float hihgVal,
                       float lowVal, Long deviceWeatherId, int power, String day, long time) {
        this.id = id;
        this.type = type;
        this.channel = channel;
        this.curVal = curVal;
        this.hihgVal = hihgVal;
        this.lowVal = lowVal;
        this.deviceWeatherId = deviceWeatherId;
        this.power = power;
        this.day = day;
        this.time = time;
    }

    /**
     * Allows reflective creation, as by greenDAO or a JSON parser, when the full constructor is
     * not used.
     */
    public SensorDatas() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getChannel() {
        return this.channel;
    }

    public void setChannel(Long channel) {
        this.channel = channel;
    }

    public float getCurVal() {
        return this.curVal;
    }

    public void setCurVal(float curVal) {
        this.curVal = curVal;
    }

    public float getHihgVal() {
        return this.hihgVal;
    }

    public void setHihgVal(float hihgVal) {
        this.hihgVal = hihgVal;
    }

    public float getLowVal() {
        return this.lowVal;
    }

    public void setLowVal(float lowVal) {
        this.lowVal = lowVal;
    }

    public Long getDeviceWeatherId() {
        return this.deviceWeatherId;
    }

    public void setDeviceWeatherId(Long deviceWeatherId) {
        this.deviceWeatherId = deviceWeatherId;
    }

    public int getPower() {
        return this.power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public DevWindVal getDevWindVal() {
        return devWindVal;
    }

    public void setDevWindVal(DevWindVal devWindVal) {
        this.devWindVal = devWindVal;
    }

    public DevRainfullVals getDevRainfullVals() {
        return devRainfullVals;
    }

    public void setDevRainfullVals(DevRainfullVals devRainfullVals) {
        this.devRainfullVals = devRainfullVals;
    }

    public DevLightVals getDevLightVals() {
        return devLightVals;
    }

    public void setDevLightVals(DevLightVals devLightVals) {
        this.devLightVals = devLightVals;
    }
}
