/*
 * Turns stored weather records and sensor readings into chart point lists (Entry for lines,
 * BarEntry for bars) for day, week and month history views, and computes Y-axis bounds for such
 * lists. Day builders join DeviceWeather to SensorDatas by id, then SensorDatas to wind, rain or
 * light rows by sensor-data id. Week and month builders walk whole day numbers from startTime to
 * endTime and reduce each day's samples to a maximum, minimum or sum. Unit choices are read from
 * SharedPreUtils settings on every call, and device sentinel readings such as 65535, 255 and -99
 * are filtered out before values reach a chart.
 */
package com.meldavia.weather.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.DevLightVals;
import com.meldavia.weather.bean.DevRainfullVals;
import com.meldavia.weather.bean.DevWindVal;
import com.meldavia.weather.bean.DeviceWeather;
import com.meldavia.weather.bean.SensorDatas;
import com.zalvelio.health.utils_lib.LogUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds no state: every method is static and works only on its arguments, the Context settings and
 * resources.
 */
public  class AvgUtil {

    public static final String zero = "00:00";

    public static final String end = "23:59;";

    /**
     * 日历史  按传感器类型和通道取当天的数据
     */
    public static ArrayList<Entry> initHistoryDayEntry(List<DeviceWeather> deviceWeatherList, List<SensorDatas> sensorDatasList,List<DevWindVal> devWindValList, String dateTime, int channel, int sensorType,Context mContext){
        // Builds the point list for one channel and sensor type over the given records; the result
        // keeps join order, not time order.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Nested scans make this a join costing records × sensor rows × wind rows, with no index.
        for(int i = 0; i< deviceWeatherList.size(); i++){

            // Pressure (type 7) is plotted from the DeviceWeather record itself, matched on its
            // day string, so the sensor join below is skipped for that record via continue.
            if(sensorType==7&&deviceWeatherList.get(i).getDay()!=null&&deviceWeatherList.get(i).getDay().equals(dateTime)){//气压 特殊处理

                String air_pressure_unit= SharedPreUtils.getString(mContext,"pressure unit");

                // getAtmosValue returns text that is parsed with Float.valueOf, so a non-numeric
                // result throws NumberFormatException and aborts the whole list.
                yVals.add(new Entry(deviceWeatherList.get(i).getUnixTime(), Float.valueOf(deviceWeatherList.get(i).getAtmosValue(air_pressure_unit))));
                continue;
            }

            for(int j = 0; j< sensorDatasList.size(); j++){
                // Unboxing with longValue throws NullPointerException if a sensor row has no
                // DeviceWeather id.
                if(deviceWeatherList.get(i).getId()==sensorDatasList.get(j).getDeviceWeatherId().longValue()){

                    SensorDatas sensorDatas = sensorDatasList.get(j);

                    //根据类型和通道分类
                    if(sensorDatas.getChannel()== channel&&sensorDatas.getType()==sensorType){
                        if(sensorType==1){
                            //温度 根据单位设置转换温度值
                            float temp = SharedPreUtils.getBoolean(mContext,"TEMPERATURE_VALUE",true)?TemperatureUtils.fahrenheitToCentigrade1(mContext,sensorDatas.getCurVal()): HistoryUtil.oneDecimal(sensorDatas.getCurVal());
                            yVals.add(new Entry(sensorDatas.getTime(), temp));
                        }else if(sensorType==2){
                            //湿度
                            float humidity = sensorDatas.getCurVal();
                            yVals.add(new Entry(sensorDatas.getTime(), humidity));
                        }else if(sensorType==3){//风速要显示风向
                            //根据对应的传感器数据 取对应的风速与风向
                            boolean windSpeedSwitch=SharedPreUtils.getBoolean(mContext,"wind speed", true);

                                // Every wind row linked to this sensor row yields its own point,
                                // so duplicate links give duplicate points at the same time.
                                for(int k=0;k<devWindValList.size();k++){
                                    if(sensorDatas.getId().equals(devWindValList.get(k).getSensorDatasId())) {
                                        DevWindVal devWindVal = devWindValList.get(k);
                                        // 65535 and 255 are device sentinel values, not real
                                        // speeds, and are dropped.
                                        if(devWindVal!=null&&devWindVal.getHourWindSpeed()!=65535f&&devWindVal.getHourWindSpeed()!=255f) {//过滤异常数据
                                            float windSpeed = windSpeedSwitch ? devWindVal.getHourWindSpeed() : HomeUtil.kmhToMph(devWindVal.getHourWindSpeed());
                                            // Skips only this wind row; zero speeds are left off
                                            // the chart rather than drawn at 0.
                                            if(windSpeed==0) continue;//风速为0不显示
                                            float direction=devWindVal.getWindDirection();
                                            // A fresh arrow bitmap is decoded and rotated for each
                                            // point; rotateBitmap recycles the decoded copy
                                            // whenever it returns a new bitmap.
                                            Bitmap bitmap0 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.fx);
                                            Bitmap bitmap = rotateBitmap(bitmap0, direction);
                                            BitmapDrawable bd = new BitmapDrawable(mContext.getResources(), bitmap);
                                            yVals.add(new Entry(sensorDatas.getTime(), windSpeed,bd));
                                        }
                                    }
                                }

                        }else{
                            // Any other sensor type gets a placeholder at y = 0 at the sample
                            // time.
                            yVals.add(new Entry(sensorDatas.getTime(), 0));
                        }
                    }
                }
            }
        }
        return yVals;
    }

    /**
     * 日历史 降雨量与UV的柱状数据
     */
    public static ArrayList<BarEntry>  initHistoryDayBarEntry(List<DeviceWeather> deviceWeatherList, List<SensorDatas> sensorDatasList, List<DevRainfullVals> devRainfullValsList,List<DevLightVals> devLightValsList, int channel, int sensorType, Context mContext){
        // Only types 4 (rain) and 6 (UV) produce bars; any other sensorType returns an empty list.
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for(int i = 0; i< deviceWeatherList.size(); i++){
            for (int j = 0; j < sensorDatasList.size(); j++) {
                if (deviceWeatherList.get(i).getId()==sensorDatasList.get(j).getDeviceWeatherId().longValue()) {

                    SensorDatas sensorDatas = sensorDatasList.get(j);

                    //根据类型和通道分类
                    if (sensorDatas.getChannel() == channel && sensorDatas.getType() == sensorType) {

                       if(sensorType==4){//降雨量
                            for(int k=0;k<devRainfullValsList.size();k++){
                                DevRainfullVals devRainfullValss= devRainfullValsList.get(k);
                                //根据senosrDateID
                                if(sensorDatas.getId().equals(devRainfullValss.getSensorDatasId())&&devRainfullValss.getHourRainfall()!=65535f&&devRainfullValss.getHourRainfall()!=255f&&devRainfullValss.getHourRainfall()!=255&&devRainfullValss.getHourRainfall()!=0){
                                    float rainFallData=devRainfullValss.getHourRainfall();
                                    String rain_unit=SharedPreUtils.getString(mContext,"rain volume");
                                    // Converts with inchToMmh only when the stored unit text
                                    // equals the R.string.mmh label; any other or missing setting
                                    // keeps the raw value.
                                    float curval=mContext.getString(R.string.mmh).equals(rain_unit)?HomeUtil.inchToMmh(rainFallData):rainFallData;
                                    Log.i("AvgUtil","lyq curval-每天的雨量："+curval+",time:"+ TimeUtils.millis2Date(sensorDatas.getTime()));
                                    // X is whole hours since the epoch, truncated: a time of
                                    // 5,400,000 ms gives x = 1.
                                    yVals.add(new BarEntry(TimeUnit.MILLISECONDS.toHours(sensorDatas.getTime()), curval));
                                }
                            }

                        }else if(sensorType==6){//uv
                            for(int m=0;m<devLightValsList.size();m++){
                                //根据senosrDateID
                                if(sensorDatas.getId().equals(devLightValsList.get(m).getSensorDatasId())&&devLightValsList.get(m).getCurrUltraviolet()!=65535f&&devLightValsList.get(m).getCurrUltraviolet()!=255f&&devLightValsList.get(m).getCurrUltraviolet()!=-99f){
                                    float uvCurval=devLightValsList.get(m).getCurrUltraviolet();
                                    // Zero UV is skipped so that only hours with a reading show a
                                    // bar.
                                    if(uvCurval==0) continue;
                                    yVals.add(new BarEntry(TimeUnit.MILLISECONDS.toHours(sensorDatas.getTime()), uvCurval));
                                }
                            }
                        }
                    }
                }
            }
        }
        System.out.println("yVals = " + yVals);
        return yVals;
    }

    /**
     * Builds one pressure point per record from the average value in the user's pressure unit, in
     * list order.
     */
    public static ArrayList<Entry> initHistoryWeekPresenter(List<DeviceWeather> deviceWeatherList, long startTime, long endTime,Context mContext) {
        ArrayList<Entry> dataList = new ArrayList<>();
        boolean isshow = false;

        /**
         * 气压单位根据设置中的单位显示
         */

        String air_pressure_unit=SharedPreUtils.getString(mContext,"pressure unit");
        // The average is parsed again for each test and each add; a non-numeric value throws
        // NumberFormatException.
        for (int j = 0; j < deviceWeatherList.size(); j++) {
            // Negative averages are omitted entirely.
            if(Float.valueOf(deviceWeatherList.get(j).getAtmosAvgValue(air_pressure_unit))<0){
                continue;
            }

            // A zero average is kept as a hidden point (show false), so its x slot exists but
            // nothing is drawn; positive averages are shown.
            if(Float.valueOf(deviceWeatherList.get(j).getAtmosAvgValue(air_pressure_unit))==0){
                isshow = false;
                dataList.add(new Entry(deviceWeatherList.get(j).getUnixTime(), Float.valueOf(deviceWeatherList.get(j).getAtmosAvgValue(air_pressure_unit)), isshow));
            }else{
                isshow = true;
                dataList.add(new Entry(deviceWeatherList.get(j).getUnixTime(), Float.valueOf(deviceWeatherList.get(j).getAtmosAvgValue(air_pressure_unit)), isshow));
            }
        }

        return dataList;
    }

    /*

        最高温度更新

     */
    public static ArrayList<Entry> initHistoryWeekMaxEntry(List<DeviceWeather> deviceWeatherList, long startTime, long endTime,Boolean tempUnit) {
        // Gives exactly one point per UTC day from startDay to endDay inclusive, e.g. startTime 0
        // and endTime 172,800,000 give days 0, 1 and 2; x is the day number, not milliseconds.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        long startDay = TimeUnit.MILLISECONDS.toDays(startTime);
        long endDay = TimeUnit.MILLISECONDS.toDays(endTime);
        long currentDay=startDay;

        while(currentDay<=endDay){
            // -999 marks a day with no record; maxShowVal stays -999 when no record falls on
            // currentDay.
            float max = -999;//求当天的最大值
            int maxShowVal = -999;
            for(int i=0;i<deviceWeatherList.size();i++){
                 // Day numbers come from raw epoch milliseconds divided into 24-hour blocks, so
                 // day boundaries are UTC midnight with no local offset.
                 if(TimeUnit.MILLISECONDS.toDays(deviceWeatherList.get(i).getTime()) == currentDay){//根据时间确定天数
                     //最高温度等于 最高温度数据的最高值
                    for(int n=0;n<deviceWeatherList.get(i).getSensorDatas().size();n++){
                        SensorDatas sensorData = deviceWeatherList.get(i).getSensorDatas().get(n);
                        // Takes the high value of every sensor row of the record, whatever its
                        // type or channel.
                        if(max<sensorData.getHihgVal()){
                            max=sensorData.getHihgVal();
                        }
                    }

                     // max is truncated to int before any conversion (23.7 becomes 23); later
                     // records on the same day recompute this from the running max, so the last
                     // assignment reflects all of them.
                     maxShowVal=tempUnit?TemperatureUtils.fahrenheitToCentigrade((int)max):(int)max;
                     LogUtils.d(TimeUtils.millis2String(deviceWeatherList.get(i).getTime(),"yyyy-MM-dd")+":",maxShowVal);
                }
            }

            /**
             * 没数据时 不显示
             */
            if(maxShowVal==-999){
                // Days without data still get a hidden point at y = 0, so the x axis keeps one
                // slot per day.
                yVals.add(new Entry(currentDay, 0, false));
            }else{
                yVals.add(new Entry(currentDay, maxShowVal, true));
            }
            currentDay++;
        }

        return yVals;
    }

    /*

        最低温度更新

     */
    public static ArrayList<Entry> initHistoryWeekMinEntry(List<DeviceWeather> deviceWeatherList, long startTime, long endTime,Boolean tempUnit) {
        // Mirrors initHistoryWeekMaxEntry, reducing each UTC day to the smallest low value instead
        // of the largest high.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        long startDay = TimeUnit.MILLISECONDS.toDays(startTime);
        long endDay = TimeUnit.MILLISECONDS.toDays(endTime);
        long currentDay=startDay;

        while(currentDay<=endDay){
            // 999 starts the search above any expected low; minShowVal stays -999 only when no
            // record falls on that day.
            float min = 999;//求当天的最小值
            int minShowVal =-999;
            for(int k=0;k<deviceWeatherList.size();k++){

                if(TimeUnit.MILLISECONDS.toDays(deviceWeatherList.get(k).getTime()) == currentDay){//根据时间确定天数
                    //最低温度等于  最低温度数据中最低
                    for(int k1=0;k1<deviceWeatherList.get(k).getSensorDatas().size();k1++){
                        SensorDatas sensorData1 = deviceWeatherList.get(k).getSensorDatas().get(k1);
                        if(min>sensorData1.getLowVal()){
                            min=sensorData1.getLowVal();
                        }
                    }

                    // min is truncated to int before any conversion, e.g. -3.6 becomes -3.
                    minShowVal=tempUnit?TemperatureUtils.fahrenheitToCentigrade((int)min):(int)min;
                }
            }

            /**
             * 没数据时 不显示
             */
            if(minShowVal ==-999){
                // Empty days get a hidden zero point so that the week axis keeps every day.
                yVals.add(new Entry(currentDay, 0, false));
            }else{
                yVals.add(new Entry(currentDay, minShowVal, true));
            }

            currentDay++;
        }
        return yVals;
    }

    /**
     * Returns the axis top for line data: 100 for an empty list; otherwise the truncated largest Y
     * among entries that are shown or non-zero, or a channel default when there are none.
     */
    public static int getYmax(ArrayList<Entry> datas, int channel) {
        int max = 0;
        float maxS = 0f;
        boolean isZero = false;

        if (datas.size() == 0) {
            return 100;
        }

        // Seeds the running maximum with the first shown Y; with no shown entry the seed stays 0,
        // so negative values never lower it.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getShow()) {
                maxS = datas.get(i).getY();
                break;
            }
        }

        for (int i = 0; i < datas.size(); i++) {
            // isZero becomes true as soon as any entry is shown or has a non-zero Y; e.g. shown Y
            // values 12.8 and 30.4 return 30.
            if (datas.get(i).getY() != 0 || datas.get(i).getShow()) {
                isZero = true;
                if (datas.get(i).getY() > maxS) {
                    maxS = datas.get(i).getY();
                }
            }
        }

        max = (int) maxS;

        if (isZero) {
            return max;
        } else {
            // Fallback tops when nothing qualifies: 100 for channels 1 and 2, 1200 for 7, 1000
            // otherwise.
            if (channel == 1 || channel == 2) {
                return 100;
            } else if(channel == 7){
                return 1200;
            }else {
                return 1000;
            }
        }
    }

    /**
     * Same scan as getYmax for bars, but adds headroom: 20 for channel 7 and 10 otherwise, e.g. a
     * maximum of 8.6 gives (int) 18.6 = 18.
     */
    public static int getYmaxForBar(ArrayList<BarEntry> datas, int channel) {
        float maxS=0f;
        boolean isZero = false;

        if (datas.size() == 0) {
            return 100;
        }

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getShow()) {
                maxS= datas.get(i).getY();
                break;
            }
        }

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getY() != 0 || datas.get(i).getShow()) {
                isZero = true;
                if (datas.get(i).getY() > maxS) {
                    maxS = datas.get(i).getY();
                }
            }
        }


        if (isZero) {
            return (int) (maxS+(channel==7?20:10));
        } else {
            // Fallbacks here are only 100 for channels 1 and 2 and 1000 for the rest.
            if (channel == 1 || channel == 2) {
                return 100;
            }else{
                return 1000;
            }

        }
    }

    /**
     * Returns the axis bottom as the smallest qualifying Y minus 10, truncated toward zero; an
     * empty list or no qualifying entries gives (int) of the seed.
     */
    public static int getYmin(ArrayList<Entry> datas) {
        if (datas.size() == 0) {
            return 0;
        }

        Boolean isZero = false;
        float min=0f;
        float minS = 0f;

        // Seeds with the first shown Y; with no shown entry the seed is 0, so hidden positive
        // values give -10.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getShow()) {
                minS = datas.get(i).getY();
                break;
            }
        }

        for (int i = 0; i < datas.size(); i++) {
            // The comparison uses the truncated Y but stores the exact one: shown 5.0 and 3.7 give
            // a minimum of 3.7, then (int)(3.7 - 10) = -6.
            float truncated = (int) datas.get(i).getY();
            if (truncated != 0 || datas.get(i).getShow()) {
                isZero = true;
                if (truncated < minS) {
                    minS = datas.get(i).getY();
                }
            }
        }
        min=minS;
        if (isZero) {
            return (int) (min-10);
        } else {
            return (int) min;
        }
    }

    /**
     * Bar version of getYmin with the same seed, truncated comparison and offset of 10.
     */
    public static int getYminForBar(ArrayList<BarEntry> datas) {
        if (datas.size() == 0) {
            return 0;
        }

        Boolean isZero = false;
        float min=0f;
        float minS = 0f;

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getShow()) {
                minS = datas.get(i).getY();
                break;
            }
        }

        for (int i = 0; i < datas.size(); i++) {
            // As in getYmin, truncation only decides whether an entry counts and whether it is
            // lower; the stored minimum keeps its fraction.
            float truncated = (int) datas.get(i).getY();
            if (truncated != 0 || datas.get(i).getShow()) {
                isZero = true;
                if (truncated < minS) {
                    minS = datas.get(i).getY();
                }
            }
        }
        min=minS;

        if (isZero) {
            return (int) (min-10);
        } else {
            return (int) min;
        }
    }


    /**
     * Reduces a flat list of sensor rows to the largest value per local day, choosing the field by
     * channel: wind speed for 3, current value for 7, high value otherwise.
     */
    public static ArrayList<Entry> initHistoryMonthMaxEntry(Context mContext,List<SensorDatas> deviceWeatherList, long startTime, long endTime,Boolean tempUnit,int channel) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // The range ends come from unshifted times, while each sample's day below is shifted to
        // local time before comparison.
        long startDay = TimeUnit.MILLISECONDS.toDays(startTime);
        long endDay = TimeUnit.MILLISECONDS.toDays(endTime);
        long currentDay=startDay;

        Boolean windSpeedSwitch;
        while(currentDay<=endDay){

            float max = -999f;//求当天的最大值

            for(int k=0;k<deviceWeatherList.size();k++){
                SensorDatas sensorData=deviceWeatherList.get(k);

                //按本地时区换算天数
                long contvertTime=sensorData.getTime()+timezoneToTime();
                long currentday= TimeUnit.MILLISECONDS.toDays(contvertTime);
                if(currentDay==currentday){//根据时间确定天数
                    //风速单位切换
                    if(channel==3){
                        // Only the 65535 sentinel is filtered for wind; rows without a wind record
                        // are skipped.
                        if(sensorData.getDevWindVal()!=null&&sensorData.getDevWindVal().getHourWindSpeed()!=65535f){
                            windSpeedSwitch=SharedPreUtils.getBoolean(mContext,"wind speed",true);
                            if(windSpeedSwitch){
                                if((max)<sensorData.getDevWindVal().getHourWindSpeed()){
                                    max= sensorData.getDevWindVal().getHourWindSpeed();
                                }
                            }else{//mph 保存kmh 显示时转化
                                if((max) < HomeUtil.kmhToMph(sensorData.getDevWindVal().getHourWindSpeed())){
                                    max = HomeUtil.kmhToMph(sensorData.getDevWindVal().getHourWindSpeed());
                                }
                            }
                        }
                    }else if(channel==7){
                        // Pressure ignores the 65535 and 255 sentinels.
                        if(sensorData.getCurVal()!=65535f&&sensorData.getCurVal()!=255f){
                            if((max) < sensorData.getCurVal()) {
                                max = sensorData.getCurVal();
                            }
                        }
                    }else{
                        if(sensorData.getHihgVal()!=65535f&&sensorData.getHihgVal()!=255f){
                            if((max)<sensorData.getHihgVal()){
                                max=sensorData.getHihgVal();
                            }
                        }
                    }


                }
            }

            // The conversion is chosen by tempUnit alone, whatever the channel.
            float maxCache=tempUnit?TemperatureUtils.fahrenheitToCentigrade1(mContext,max):HistoryUtil.oneDecimal(max);
            /**
             * 没数据或为0时 不显示
             */
            if(max==-999f||max==0){//默认是-999

            }else{
                if(channel==3){
                    yVals.add(new Entry(currentDay, maxCache, true));
                }else{
                    yVals.add(new Entry(currentDay, maxCache, true));
                }
            }
            currentDay++;
        }

        return yVals;
    }

    /**
     * @return 时区偏移（ms）
     */
    private static long timezoneToTime() {
        // The "Z" pattern gives the offset as sign, two hour digits and two minute digits, for
        // example +0530 or -0300.
        String timezone = TimeUtils.date2String(new Date(), "Z");
        long cut = 0L;
        if (timezone.startsWith("+")) {//如 +0800 取小时与分钟部分
            try {
                // +0530 gives (5 × 60 + 30) × 60 × 1000 = 19,800,000 ms.
                cut = (Integer.parseInt(timezone.substring(1, 3)) * 60 + Integer.parseInt(timezone.substring(3, 5))) * 60 * 1000L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (timezone.startsWith("-")) {
            try {
                // -0300 gives -10,800,000 ms; the offset is the one in effect now and is applied
                // to samples from any date.
                cut = -(Integer.parseInt(timezone.substring(1, 3)) * 60 + Integer.parseInt(timezone.substring(3, 5))) * 60 * 1000L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any other prefix or a parse failure leaves the offset at 0.
        return cut;
    }

    /**
     * Returns a copy of origin rotated by alpha degrees, or null for null input; the caller must
     * not use origin afterwards unless it was returned.
     */
    private static Bitmap rotateBitmap(Bitmap origin, float alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap can hand back the source itself, for example at a rotation of 0, and
        // recycling it then would break the returned bitmap.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * Per local day, sums hourly rainfall for channel 4 and takes the highest UV for any other
     * channel, emitting one bar per day that ends with a non-zero value.
     */
    public static ArrayList<BarEntry> initHistoryMonthMaxBarEntry(List<SensorDatas> deviceWeatherList,Context mContext, long startTime, long endTime, Boolean tempUnit, int channel) {
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long startDay = TimeUnit.MILLISECONDS.toDays(startTime);
        long endDay = TimeUnit.MILLISECONDS.toDays(endTime);
        long currentDay=startDay;

        while(currentDay<=endDay){
            Log.d("AvgUtils","initHistoryMonthMaxBarEntry 。。。。。 ----------------------------- ");
            // Starts at 0, so it serves both as the rain sum and as the UV maximum; values below
            // zero never count.
            float max=0f;
            for(int k=0;k<deviceWeatherList.size();k++){
                SensorDatas sensorData=deviceWeatherList.get(k);

                //按本地时区换算天数
                long contvertTime=sensorData.getTime()+timezoneToTime();
                long currentday= TimeUnit.MILLISECONDS.toDays(contvertTime);
                if(currentDay==currentday){//根据时间确定天数
                    if(channel==4){
                        //计算天的降雨量总和
                        if(sensorData.getDevRainfullVals()!=null){
                            // Filters the 65535, 255 and -99 sentinels before adding; e.g. hourly
                            // 0.2, 0.5 and 65535 sum to 0.7.
                            if(sensorData.getDevRainfullVals().getHourRainfall()!=65535f&&sensorData.getDevRainfullVals().getHourRainfall()!=255&&sensorData.getDevRainfullVals().getHourRainfall()!=-99f){
                                String rain_unit=SharedPreUtils.getString(mContext,"rain volume");
                                // The unit setting is read and converted per sample, so the day
                                // total is a sum of converted values.
                                max+=mContext.getString(R.string.mmh).equals(rain_unit)?HomeUtil.inchToMmh(sensorData.getDevRainfullVals().getHourRainfall()):sensorData.getDevRainfullVals().getHourRainfall();
                            }
                        }
                    }else{
                        if(sensorData.getDevLightVals()!=null){
                            // Zero UV is excluded along with the sentinels.
                            if(sensorData.getDevLightVals().getCurrUltraviolet()!=65535f&&sensorData.getDevLightVals().getCurrUltraviolet()!=255f&&sensorData.getDevLightVals().getCurrUltraviolet()!=-99f&&sensorData.getDevLightVals().getCurrUltraviolet()!=0){//过滤异常数据
                                if(max<sensorData.getDevLightVals().getCurrUltraviolet()){
                                    max=sensorData.getDevLightVals().getCurrUltraviolet();
                                }
                            }
                        }
                    }


                }
            }

            // With tempUnit true the value is cast to int before conversion.
            float maxCache=tempUnit?TemperatureUtils.fahrenheitToCentigrade1(mContext,(int)max):max;

            // Days whose total or maximum is 0 produce no bar.
            if(max==-999f||max==0f){//无数据 不显示
            }else{
                yVals.add(new BarEntry(currentDay, maxCache, true));
            }

            currentDay++;
        }

        System.out.println(yVals);
        return yVals;
    }

    /**
     * Reduces sensor rows to the smallest value per local day, by channel: wind speed for 3,
     * current value for 7, low value otherwise.
     */
    public static ArrayList<Entry> initHistoryMonthMinEntry(Context mContext, List<SensorDatas> deviceWeatherList, long startTime, long endTime, Boolean tempUnit, int channel) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        long startDay = TimeUnit.MILLISECONDS.toDays(startTime);
        long endDay = TimeUnit.MILLISECONDS.toDays(endTime);
        long currentDay=startDay;

        Boolean windSpeedSwitch;
        while(currentDay<=endDay){
            float min = 999f;//求当天的最小值
            // Holds the wind direction of the sample that set the current minimum, so the arrow
            // matches the plotted speed.
            float direction=0f;
            for(int k=0;k<deviceWeatherList.size();k++){
                SensorDatas sensorData1=deviceWeatherList.get(k);

                //按本地时区换算天数
                long contvertTime=sensorData1.getTime()+timezoneToTime();
                long currentday= TimeUnit.MILLISECONDS.toDays(contvertTime);
                if(currentDay==currentday){//根据时间确定天数

                    //风速单位切换
                    if(channel==3){
                        // Zero wind speed is skipped here, so calm hours never become the day's
                        // minimum.
                        if(sensorData1.getDevWindVal()!=null&&sensorData1.getDevWindVal().getHourWindSpeed()!=65535f&&sensorData1.getDevWindVal().getHourWindSpeed()!=0f){
                            windSpeedSwitch=SharedPreUtils.getBoolean(mContext,"wind speed",true);
                            if(windSpeedSwitch){
                                if((min)>sensorData1.getDevWindVal().getHourWindSpeed()){
                                    min= sensorData1.getDevWindVal().getHourWindSpeed();
                                    direction=sensorData1.getDevWindVal().getWindDirection();
                                }
                            }else{//mph 保存kmh 显示时转化
                                if((min) >HomeUtil.kmhToMph(sensorData1.getDevWindVal().getHourWindSpeed())) {
                                    min = HomeUtil.kmhToMph(sensorData1.getDevWindVal().getHourWindSpeed());
                                    direction=sensorData1.getDevWindVal().getWindDirection();
                                }
                            }
                        }
                    }else if(channel==7){
                        // Pressure takes any current value, with no sentinel check.
                        if(min>sensorData1.getCurVal()){
                            min=sensorData1.getCurVal();
                        }
                    }else{
                        // Zero low values are ignored for the other channels.
                        if(sensorData1.getLowVal()!=0){
                            if((min)>sensorData1.getLowVal()){
                                min=sensorData1.getLowVal();
                            }
                        }
                    }


                }
            }

            float minCache=tempUnit?TemperatureUtils.fahrenheitToCentigrade1(mContext,min):HistoryUtil.oneDecimal(min);
            /**
             * 没数据或为0时 不显示
             */
            if(min==999f||min==0f){
            }else{
                if(channel==3){//风速附带风向图标
                    Bitmap va = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.fx);
                    Bitmap bitmap = rotateBitmap(va, direction);
                    BitmapDrawable bd = new BitmapDrawable(mContext.getResources(), bitmap);
                    // Wind points carry the rotated arrow drawable and the direction as a float.
                    yVals.add(new Entry(currentDay, minCache, bd, (float) direction));
                }else{
                    yVals.add(new Entry(currentDay, minCache, true));
                }
            }

            currentDay++;
        }
        return yVals;
    }

    /**
     * Finds the lowest non-zero UV per local day; rain rows are skipped, so channel 4 always
     * yields an empty list.
     */
    public static ArrayList<BarEntry> initHistoryMonthMinBarEntry(List<SensorDatas> deviceWeatherList, Context mContext, long startTime, long endTime, Boolean tempUnit, int channel) {
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        long startDay = TimeUnit.MILLISECONDS.toDays(startTime);
        long endDay = TimeUnit.MILLISECONDS.toDays(endTime);
        long currentDay=startDay;

        while(currentDay<=endDay){
            float min = 999;//求当天的最小值
            for(int k=0;k<deviceWeatherList.size();k++){
                SensorDatas sensorData1=deviceWeatherList.get(k);

                //按本地时区换算天数
                long contvertTime=sensorData1.getTime()+timezoneToTime();
                long currentday= TimeUnit.MILLISECONDS.toDays(contvertTime);
                if(currentDay==currentday){//根据时间确定天数

                    if(channel==4){
                        // Skipping leaves min at 999, which the no-data check below then drops.
                        continue;
                    }else{
                        // Filters the 65535, 255 and -99 sentinels, and zero readings just below.
                        if(sensorData1.getDevLightVals()!=null&&sensorData1.getDevLightVals().getCurrUltraviolet()!=65535f&&sensorData1.getDevLightVals().getCurrUltraviolet()!=255&&sensorData1.getDevLightVals().getCurrUltraviolet()!=-99f){
                            if(sensorData1.getDevLightVals().getCurrUltraviolet()!=0) {
                                if ((min) > sensorData1.getDevLightVals().getCurrUltraviolet()) {
                                    min = sensorData1.getDevLightVals().getCurrUltraviolet();
                                }
                            }
                        }
                    }
                }
            }

            // The minimum is truncated to int for the bar, e.g. 3.8 becomes 3.
            int minCache=tempUnit?TemperatureUtils.fahrenheitToCentigrade((int)min):(int)min;
            /**
             * 没数据时 不显示
             */
            if(min==999f){
            }else{
                yVals.add(new BarEntry(currentDay, minCache, true));
            }

            currentDay++;
        }
        System.out.println("initHistoryMonthMinBarEntry yVals = " + yVals);
        return yVals;
    }


}
