/*
 * Static helpers turn raw weather-station readings, codes and channel numbers into display text,
 * resource ids and alarm defaults. Many temperature helpers and setDefault read the
 * "TemperatureValue" shared preference "TEMPERATURE_VALUE", which defaults to true. When it is
 * true, a reading goes through a TemperatureUtils conversion; otherwise the raw reading is shown.
 * Sensor lists are grouped into one detail object per channel. Weather codes pick a background
 * image through four static code tables, and channels get a stored or built-in device name. The
 * only shared state is those code tables; preferences and the device-name table are read again on
 * every call.
 */
package com.meldavia.weather.utils;

import android.content.Context;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.DeviceName;
import com.meldavia.weather.bean.DeviceWeatherDetailData;
import com.meldavia.weather.bean.SensorDatas;
import com.meldavia.weather.bean.db.DaoHadle;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeUtil {

    /**
     * Because the argument is an int, the gaps between ranges (33.75 to 33.76) never matter: 33
     * gives NNE and 34 gives NE. Values 0–11 and 349 and up match no range and produce "- -", not
     * north. The numeric angle is always appended in brackets, so 90 gives the E string followed
     * by "(90')".
     */
    public static String getDirection(int windDirection, Context context) {
        String direction = "";
        if (windDirection >= 11.26 && windDirection <= 33.75) {
            direction = context.getString(R.string.NNE);
        } else if (windDirection >= 33.76 && windDirection <= 56.25) {
            direction = context.getString(R.string.NE);
        } else if (windDirection >= 56.26 && windDirection <= 78.75) {
            direction = context.getString(R.string.ENE);
        } else if (windDirection >= 78.76 && windDirection <= 101.25) {
            direction = context.getString(R.string.E);
        } else if (windDirection >= 101.26 && windDirection <= 123.75) {
            direction = context.getString(R.string.ESE);
        } else if (windDirection >= 123.76 && windDirection <= 146.25) {
            direction = context.getString(R.string.SE);
        } else if (windDirection >= 146.26 && windDirection <= 168.75) {
            direction = context.getString(R.string.SSE);
        } else if (windDirection >= 168.76 && windDirection <= 191.25) {
            direction = context.getString(R.string.S);
        } else if (windDirection >= 191.26 && windDirection <= 213.75) {
            direction = context.getString(R.string.SSW);
        } else if (windDirection >= 213.76 && windDirection <= 236.25) {
            direction = context.getString(R.string.SW);
        } else if (windDirection >= 236.26 && windDirection <= 258.75) {
            direction = context.getString(R.string.WSW);
        } else if (windDirection >= 258.76 && windDirection <= 281.25) {
            direction = context.getString(R.string.W);
        } else if (windDirection >= 281.26 && windDirection <= 303.75) {
            direction = context.getString(R.string.WNW);
        } else if (windDirection >= 303.76 && windDirection <= 326.25) {
            direction = context.getString(R.string.NW);
        } else if (windDirection >= 326.26 && windDirection <= 348.75) {
            direction = context.getString(R.string.NNW);
        } else {
            direction = "- -";
        }
        // 65535 also falls into the else branch above, so the whole result becomes "- -(- -')".
        if(windDirection==65535){
            return direction + "(- -')";
        }else {
            return direction + "(" + windDirection + "')";
        }
    }


    /**
     * Unlike the int overload, every value that matches no range, including 0–11.25 and anything
     * above 348.75, maps to N, and no angle is appended.
     */
    public static String getDirection(float direction, Context context) {
        String windDirection = "";
        if (direction >= 11.26 && direction <= 33.75) {
            windDirection = context.getString(R.string.NNE);
        } else if (direction >= 33.76 && direction <= 56.25) {
            windDirection = context.getString(R.string.NE);
        } else if (direction >= 56.26 && direction <= 78.75) {
            windDirection = context.getString(R.string.ENE);
        } else if (direction >= 78.76 && direction <= 101.25) {
            windDirection = context.getString(R.string.E);
        } else if (direction >= 101.26 && direction <= 123.75) {
            windDirection = context.getString(R.string.ESE);
        } else if (direction >= 123.76 && direction <= 146.25) {
            windDirection = context.getString(R.string.SE);
        } else if (direction >= 146.26 && direction <= 168.75) {
            windDirection = context.getString(R.string.SSE);
        } else if (direction >= 168.76 && direction <= 191.25) {
            windDirection = context.getString(R.string.S);
        } else if (direction >= 191.26 && direction <= 213.75) {
            windDirection = context.getString(R.string.SSW);
        } else if (direction >= 213.76 && direction <= 236.25) {
            windDirection = context.getString(R.string.SW);
        } else if (direction >= 236.26 && direction <= 258.75) {
            windDirection = context.getString(R.string.WSW);
        } else if (direction >= 258.76 && direction <= 281.25) {
            windDirection = context.getString(R.string.W);
        } else if (direction >= 281.26 && direction <= 303.75) {
            windDirection = context.getString(R.string.WNW);
        } else if (direction >= 303.76 && direction <= 326.25) {
            windDirection = context.getString(R.string.NW);
        } else if (direction >= 326.26 && direction <= 348.75) {
            windDirection = context.getString(R.string.NNW);
        } else {
            windDirection = context.getString(R.string.N);
        }
        return windDirection;
    }


    /**
     * The loop runs over channels 1 up to the channel of the last list element, so it relies on
     * that element holding the highest channel. Entries on channel 0 are never picked up. For
     * channels [1, 1, 3], it returns three objects, and the one for channel 2 is empty. A null or
     * empty list gives an empty result.
     */
    public static List<DeviceWeatherDetailData> getPageData(List<SensorDatas> sensorDataList) {
        List<DeviceWeatherDetailData> deviceWeatherDetailData = new ArrayList<>();
        if (null != sensorDataList) {
            if (sensorDataList.size() > 0) {
                for (long i = 1; i <= sensorDataList.get(sensorDataList.size() - 1).getChannel(); i++) {
                    DeviceWeatherDetailData data = new DeviceWeatherDetailData();
                    // Every entry is scanned for each channel, so a later entry of the same type
                    // on the same channel overwrites an earlier one.
                    for (int j = 0; j < sensorDataList.size(); j++) {
                        if (i == sensorDataList.get(j).getChannel()) {
                            if (1 == sensorDataList.get(j).getType()) {
                                data.setTemperatureData(sensorDataList.get(j));
                            }
                            if (2 == sensorDataList.get(j).getType()) {
                                data.setHumidityData(sensorDataList.get(j));
                            }
                        }
                    }
                    deviceWeatherDetailData.add(data);
                }
            }
        }
        return deviceWeatherDetailData;
    }


    /**
     * The (int) cast truncates toward zero before any conversion, so 72.9 becomes 72 and -3.7
     * becomes -3.
     */
    public static String getTempValue(float temp, Context context) {
        if (SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true)) {
            return String.valueOf(TemperatureUtils.fahrenheitToCentigrade((int) (temp)));
        } else {
            return String.valueOf((int) (temp));
        }
    }

    public static String getTempValue1(float temp, Context context) {
        if (SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true)) {
            return String.valueOf(TemperatureUtils.fahrenheitToCentigrade1(context, (temp)));
        } else {
            // setScale with ROUND_FLOOR rounds down to one decimal (72.46 gives 72.4, -3.75 gives
            // -3.8). It works from the float's exact binary value, so a float stored just below a
            // tenth drops to the tenth below.
            return String.valueOf((new BigDecimal(temp).setScale(1, BigDecimal.ROUND_FLOOR).floatValue()));
        }
    }

    /**
     * This is the same as getTempValue1, except the conversion path takes no Context.
     */
    public static String getTempValue2(float temp, Context context) {
        if (SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true)) {
            return String.valueOf(TemperatureUtils.fahrenheitToCentigrade2((temp)));
        } else {
            return String.valueOf((new BigDecimal(temp).setScale(1, BigDecimal.ROUND_FLOOR).floatValue()));
        }
    }

    /**
     * The converted branch keeps the fraction and passes it to fahrenheitToCentigrade4, while the
     * raw branch truncates to an int.
     */
    public static String getTempValue3(float temp, Context context) {
        if (SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true)) {
            return String.valueOf(TemperatureUtils.fahrenheitToCentigrade4(context, temp));
        } else {
            return String.valueOf((int) (temp));
        }
    }


    /**
     * The factor 6214/10000 is 0.6214, and the product is floored to one decimal. For example, 10
     * becomes 6.214 and then 6.2. wind * 6214f is computed in float before being widened to
     * double.
     */
    public static float kmhToMph(float wind) {
        return (new BigDecimal(wind * 6214f * 1.0 / 10000).setScale(1, BigDecimal.ROUND_FLOOR).floatValue());
    }

    /**
     * Multiplies by 25.4 in double and floors to one decimal. Because BigDecimal sees the double's
     * exact binary value, results can land one tenth below the decimal product.
     */
    public static float inchToMmh(float rain) {
        return (new BigDecimal(rain * 25.4).setScale(1, BigDecimal.ROUND_FLOOR).floatValue());
    }


    /**
     * This works like getTempValue(float, Context), but it appends the unit string that matches
     * the branch taken.
     */
    public static String getTempValueUnit(float temp, Context context) {
        String value;
        if (SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true)) {
            value = String.valueOf(TemperatureUtils.fahrenheitToCentigrade((int) (temp)));
            value += context.getString(R.string.centigrade);
        } else {
            value = String.valueOf((int) (temp));
            value += context.getString(R.string.Fahrenheit);
        }
        return value;
    }


    /**
     * Both bounds are truncated to int before conversion. In the raw branch, 50.7 and 68.2 give
     * "50°~68°".
     */
    public static String getTempValue(float tempLow, float tempHight, Context context) {
        String tempValueLow;
        String tempValueHight;
        if (SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true)) {
            tempValueLow = String.valueOf(TemperatureUtils.fahrenheitToCentigrade4(context, (int) tempLow));
            tempValueHight = String.valueOf(TemperatureUtils.fahrenheitToCentigrade4(context, (int) tempHight));
        } else {
            tempValueLow = String.valueOf((int) tempLow);
            tempValueHight = String.valueOf((int) tempHight);

        }
        return tempValueLow + "°~" + tempValueHight + "°";
    }


    /**
     * The four code tables are disjoint and together cover every code from 0 to 47, plus 3200. The
     * order of the checks below therefore never changes which image is chosen.
     */
    private static int[] sunshine = {25, 31, 32, 33, 34, 36, 3200};
    private static int[] overcast = {0, 1, 2, 17, 19, 20, 21, 22, 23, 24, 26, 27, 28, 29, 30, 44};
    private static int[] snow = {7, 13, 14, 15, 16, 41, 42, 43, 46};
    private static int[] rain = {3, 4, 5, 6, 8, 9, 10, 11, 12, 18, 35, 37, 38, 39, 40, 45, 47};

    /**
     * Codes missing from every table fall back to the overcast image.
     */
    public static int getBackGroundImage(int weather) {
        if (weatherList(sunshine, weather)) {
            return R.mipmap.sunshine;
        } else if (weatherList(rain, weather)) {
            return R.mipmap.rain;
        } else if (weatherList(overcast, weather)) {
            return R.mipmap.overcast;
        } else if (weatherList(snow, weather)) {
            return R.mipmap.snow;
        } else {
            return R.mipmap.overcast;
        }
    }


    /**
     * A linear search that returns true at the first element equal to value.
     */
    public static boolean weatherList(int[] weather, int value) {
        for (int i = 0; i < weather.length; i++) {
            if (weather[i] == value) {
                return true;
            }
        }
        return false;
    }


    /**
     * The name is looked up among the app's mipmap resources. getIdentifier returns 0 when no
     * resource of that name exists, and that 0 is passed straight back.
     */
    public static int getResource(String imageName, Context mContext) {
        int resId = mContext.getResources().getIdentifier(imageName, "mipmap", mContext.getPackageName());
        return resId;
    }


    /**
     * The stored names are reloaded from DaoHadle on every call. If any names are stored, only
     * those are searched: a channel with no stored entry returns "" rather than a built-in
     * default. The built-in names for channels 0–3 and 99 apply only when the stored list is
     * empty.
     */
    public static String getDeviceName(int channel, Context context) {
        List<DeviceName> deviceNames = DaoHadle.getDeviceName(context);
        if (deviceNames.size() > 0) {
            for (int i = 0; i < deviceNames.size(); i++) {
                if (deviceNames.get(i).getChanel() == channel) {
                    return deviceNames.get(i).getName();
                }
            }
        } else {
            if (channel == 0) {
                return context.getString(R.string.defualt_master_name);
            } else if (channel == 1) {
                return context.getString(R.string.defualt_ch1);
            } else if (channel == 2) {
                return context.getString(R.string.defualt_ch2);
            } else if (channel == 3) {
                return context.getString(R.string.defualt_ch3);
            } else if (channel == 99) {
                return context.getString(R.string.defualt_outdoor);
            }
        }
        return "";
    }


    /**
     * Type 1 to 4 map to temperature, humidity, wind speed and rain volume. Any other value falls
     * back to the temperature label.
     */
    public static String getAlarmMode(int type, Context context) {
        switch (type) {
            case 1:
                return context.getString(R.string.temperature);
            case 2:
                return context.getString(R.string.humidity);
            case 3:
                return context.getString(R.string.wind_speed);
            case 4:
                return context.getString(R.string.rainvolume);
            default:
                return context.getString(R.string.temperature);
        }
    }


    /**
     * Any type other than 1 gets the 95/20 pair, which setDefault writes unchanged into both alarm
     * bounds.
     */
    public static void setDefault(DeviceAlarm deviceAlarm, int type, Context context) {
        if (type == 1) {//温度默认值
            if (SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true)) {
                // Channel 0 gets 50/0, while other channels get 75.5/-40, which are the Celsius
                // values of 168 °F and -40 °F.
                if (deviceAlarm.getChannel() == 0) {
                    deviceAlarm.setAlarmHighVal(50f);//摄氏度
                    deviceAlarm.setAlarmLowVal(0f);//摄氏度
                } else {
                    deviceAlarm.setAlarmHighVal(75.5f);//摄氏度
                    deviceAlarm.setAlarmLowVal(-40f);//摄氏度
                }
            } else {
                // Channel 0 gets 122/32, the Fahrenheit equivalents of the Celsius 50/0 above.
                if (deviceAlarm.getChannel() == 0) {
                    deviceAlarm.setAlarmHighVal(122f);//华氏度
                    deviceAlarm.setAlarmLowVal(32f);//华氏度
                } else {
                    deviceAlarm.setAlarmHighVal(168f);//华氏度
                    deviceAlarm.setAlarmLowVal(-40f);//华氏度
                }
            }
        } else {//湿度默认值
            deviceAlarm.setAlarmHighVal(95f);
            deviceAlarm.setAlarmLowVal(20f);
        }
    }


    /**
     * Returns the text after the first "type_id=" up to the first "and" or "And" (a regex
     * alternation). For "x?type_id=W100andsn=5", it returns "W100". An id that itself contains
     * "and" is cut short, and a source without "type_id=" throws ArrayIndexOutOfBoundsException.
     */
    public static String getScanModelId(String source) {
        String[] sourceStrArray = source.split("type_id=");
        String model_id = sourceStrArray[1].split("and|And")[0];
        return model_id;
    }

    /**
     * Index 1 is Sunday through 7, which is Saturday. Any other index from TimeUtils.getWeekIndex
     * also yields Sunday. Strings come from the application context rather than the caller's
     * context.
     */
    public static String getWeek(Context context, long data) {
        String week = "";
        int weekIndex = TimeUtils.getWeekIndex(data);
        switch (weekIndex) {
            case 1:
                week = context.getApplicationContext().getString(R.string.sunday);
                break;
            case 2:
                week = context.getApplicationContext().getString(R.string.monday);
                break;
            case 3:
                week = context.getApplicationContext().getString(R.string.tuesday);
                break;
            case 4:
                week = context.getApplicationContext().getString(R.string.wednesday);
                break;
            case 5:
                week = context.getApplicationContext().getString(R.string.thursday);
                break;
            case 6:
                week = context.getApplicationContext().getString(R.string.friday);
                break;
            case 7:
                week = context.getApplicationContext().getString(R.string.saturday);
                break;
            default:
                week = context.getApplicationContext().getString(R.string.sunday);
                break;
        }
        return week;
    }
}
