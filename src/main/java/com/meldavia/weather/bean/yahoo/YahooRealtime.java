package com.meldavia.weather.bean.yahoo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meldavia.weahter.R;
import com.meldavia.weather.utils.PressureUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class YahooRealtime {
    @Id
    private long id;
   @ToOne(joinProperty="id")
    private YahooWeatherCode weatherCode;
    private int temp; //温度
    private int tempDew; //露点温度
    private int tempFeel; //体感温度
    private int humi;//湿度
    private int atmos;//大气压
    private int windSpeed;//风速
    private int  windDirection;  //风向
    private String sunrise;//日出
    private String sunset;//日落
    private int visibility;//能见度
    private String updateTime;//更新时间

    public int getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    @Generated(hash = 1314582982)
    public YahooRealtime(long id, int temp, int tempDew, int tempFeel, int humi,
                         int atmos, int windSpeed, int windDirection, String sunrise, String sunset,
                         int visibility, String updateTime) {
        this.id = id;
        this.temp = temp;
        this.tempDew = tempDew;
        this.tempFeel = tempFeel;
        this.humi = humi;
        this.atmos = atmos;
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.visibility = visibility;
        this.updateTime = updateTime;
    }

    @Generated(hash = 1502584733)
    public YahooRealtime() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public YahooWeatherCode getWeatherCode() {
        return this.weatherCode;
    }

    public void setWeatherCode(YahooWeatherCode weatherCode) {
        this.weatherCode = weatherCode;
    }

    public int getTemp() {
        return this.temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getTempDew() {
        return this.tempDew;
    }

    public void setTempDew(int tempDew) {
        this.tempDew = tempDew;
    }

    public int getTempFeel() {
        return this.tempFeel;
    }

    public void setTempFeel(int tempFeel) {
        this.tempFeel = tempFeel;
    }

    public int getHumi() {
        return this.humi;
    }

    public void setHumi(int humi) {
        this.humi = humi;
    }

    public int getAtmos() {
        return this.atmos;
    }
    public String getAtmosValue(String atmo){
        if (atmo.equals("inHg")){
            return  PressureUtils.hpaToInhg(atmos);
        }else if (atmo.equals("mmHg")){
            return     PressureUtils.hpaToMmhg(atmos);
        }else {
            return String.valueOf(atmos);
        }
    }

    public void setAtmos(int atmos) {
        this.atmos = atmos;
    }

    public int getWindSpeed() {
        return this.windSpeed;
    }
    public int getWindSpeedValue(Context context) {

        if(SharedPreUtils.getBoolean(context, "wind speed", true)){
            return this.windSpeed;
        }
        else {
            return (int) Math.round(this.windSpeed*0.62137119) ;
        }
    }
    public String getWindSpeedUnit(Context context){
        if(SharedPreUtils.getBoolean(context, "wind speed", true)){
            return   context.getString(R.string.KPH);
        }else {
            return  context.getString(R.string.MPH);
        }
    }
    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }
    public String getSunrise() {
        if (TextUtils.isEmpty(this.sunrise)){
            return "";
        }else {
            String time = TimeUtils.stringToString(this.sunrise, "hh:mm aa", "HH:mm");
            Log.d("YahooRealtime", "dev sunrise:"+sunrise+" time:" + time);
            return time;
        }
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        if (TextUtils.isEmpty(this.sunset)){
            return "";
        }else {
            String time = TimeUtils.stringToString(this.sunset, "hh:mm aa", "HH:mm");
            Log.d("YahooRealtime", "dev sunset:"+sunset + " time:" + time);
            return time;
        }

    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public int getVisibility() {
        return this.visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
