package com.meldavia.weather.bean;

import com.meldavia.weather.dao.DaoSession;
import com.meldavia.weather.dao.DeviceWeatherDao;
import com.meldavia.weather.utils.PressureUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.JoinProperty;
import org.greenrobot.greendao.annotation.ToMany;

@Entity
public class DeviceWeather {
    @Id
    private long id;
    private String day;
    private int week;
    private String year;
    private String hour;
    private String month;
    private String deviceMac;
    private int devTimezone;
    private String devTime;
    private float atmos;
    private float avgAtoms;
    private long unixTime;
    private int wirelessStatus;
    private int powerStatus;
    private int weatherStatus;
    private String updateTime;
    public float getAvgAtoms() {
        return avgAtoms;
    }

    public void setAvgAtoms(float avgAtoms) {
        this.avgAtoms = avgAtoms;
    }

    public long getUnixTime() {
        return unixTime;
    }

    public void setUnixTime(long unixTime) {
        this.unixTime = unixTime;
    }

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1538241620)
    private transient DeviceWeatherDao myDao;

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public DeviceWeatherDao getMyDao() {
        return myDao;
    }

    public void setMyDao(DeviceWeatherDao myDao) {
        this.myDao = myDao;
    }

    @Generated(hash = 387380966)
    public DeviceWeather(long id, String day, int week, String year,
                         String hour, String month, String deviceMac, int devTimezone,
                         String devTime, float atmos, int wirelessStatus,
                         int powerStatus, int weatherStatus, String updateTime) {
        this.id = id;
        this.day = day;
        this.week = week;
        this.year = year;
        this.hour = hour;
        this.month = month;
        this.deviceMac = deviceMac;
        this.devTimezone = devTimezone;
        this.devTime = devTime;
        this.atmos = atmos;
        this.wirelessStatus = wirelessStatus;
        this.powerStatus = powerStatus;
        this.weatherStatus = weatherStatus;
        this.updateTime = updateTime;
    }

    @Generated(hash = 1503530240)
    public DeviceWeather() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getDevTimezone() {
        return this.devTimezone;
    }

    public void setDevTimezone(int devTimezone) {
        this.devTimezone = devTimezone;
    }

    public String getDevTime() {
        return this.devTime;
    }

    public void setDevTime(String devTime) {
        this.devTime = devTime;
    }

    public float getAtmos() {
        return this.atmos;
    }
    public String  getAtmosValue(String  atmo){
        if (atmo.equals("inHg")){
            return  PressureUtils.hpaToInhg(atmos);
        }else if (atmo.equals("mmHg")){
            return       PressureUtils.hpaToMmhg((int) atmos);
        }else {
            return String.valueOf(atmos);
        }
    }
    public String  getAtmosAvgValue(String  atmo){
        if (atmo.equals("inHg")){
            return  PressureUtils.hpaToInhg(avgAtoms);
        }else if (atmo.equals("mmHg")){
            return       PressureUtils.hpaToMmhg((int) avgAtoms);
        }else {
            return String.valueOf(avgAtoms);
        }
    }

    public void setAtmos(float atmos) {
        this.atmos = atmos;
    }
    public String getHour() {
        return this.hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }
    public int getWirelessStatus() {
        return this.wirelessStatus;
    }
    public void setWirelessStatus(int wirelessStatus) {
        this.wirelessStatus = wirelessStatus;
    }
    public int getPowerStatus() {
        return this.powerStatus;
    }
    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }
    public int getWeatherStatus() {
        return this.weatherStatus;
    }
    public void setWeatherStatus(int weatherStatus) {
        this.weatherStatus = weatherStatus;
    }
    public String getDay() {
        return this.day;
    }
    public void setDay(String day) {
        this.day = day;
    }
    public int getWeek() {
        return this.week;
    }
    public void setWeek(int week) {
        this.week = week;
    }
    public String getYear() {
        return this.year;
    }
    public void setYear(String year) {
        this.year = year;
    }
    public String getMonth() {
        return this.month;
    }
    public void setMonth(String month) {
        this.month = month;
    }
    public String getUpdateTime() {
        return this.updateTime;
    }
    public Long  getTime() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        Long temp = 0L;
        Date date = null;
        try {
            date = f.parse(updateTime.replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d{2}):(\\d{2})$", "$1$2"));
            f.format(date);
            temp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }
    public void setUpdateTime(String updateTime) {

        this.updateTime = updateTime;
    }

    @ToMany(joinProperties = {
            @JoinProperty(name = "unixTime", referencedName = "UUid")
    })
    private List<SensorDatas> sensorDatas;

    public List<SensorDatas> getSensorDatas() {
        return this.sensorDatas;
    }
    public void setSensorDatas(List<SensorDatas> sensorDatas) {
        this.sensorDatas = sensorDatas;
    }

    /**
     * Clears the cached sensor data list.
     */
    @Generated(hash = 710577409)
    public synchronized void resetSensorDatas() {
        sensorDatas = null;
    }
    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must
     * attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must
     * attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must
     * attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1847043595)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDeviceWeatherDao() : null;
    }
}
