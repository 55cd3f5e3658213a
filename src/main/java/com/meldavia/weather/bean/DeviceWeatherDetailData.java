/*
 * Pairs two SensorDatas records, one stored as temperature and one as humidity, so both can be
 * passed together as a single detail value; either may be null until set.
 */
package com.meldavia.weather.bean;

public class DeviceWeatherDetailData {      //细节数据
    private SensorDatas temperatureData;
    private SensorDatas humidityData;

    public SensorDatas getTemperatureData() {
        return temperatureData;
    }

    public void setTemperatureData(SensorDatas temperatureData) {
        this.temperatureData = temperatureData;
    }

    public SensorDatas getHumidityData() {
        return humidityData;
    }

    public void setHumidityData(SensorDatas humidityData) {
        this.humidityData = humidityData;
    }
}
