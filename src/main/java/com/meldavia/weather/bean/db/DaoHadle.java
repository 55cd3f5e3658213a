/*
 * Stores and reads a weather station's data through the app's greenDAO session, or its raw
 * SQLiteDatabase for joins. The data covers a single latest snapshot, a history of timed
 * snapshots, an online forecast cache and channel names. Each snapshot has per-sensor rows with
 * optional wind, rainfall and light child rows. The latest snapshot always uses DeviceWeather id
 * 321, and the history readers exclude that id, so both share one table. Writers link each child
 * to its sensor through sensorDatasId, and readers rebuild the object graph by matching that
 * field, either per row or through SQL joins. Most methods first call isDbSafe, and the date
 * filters compare the yyyyMMdd and yyyy.MM strings that insertHistoryWeather derives from each
 * snapshot's time.
 */
package com.meldavia.weather.bean.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.bean.DevLightVals;
import com.meldavia.weather.bean.DevRainfullVals;
import com.meldavia.weather.bean.DevWindVal;
import com.meldavia.weather.bean.Device;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.DeviceName;
import com.meldavia.weather.bean.DeviceWeather;
import com.meldavia.weather.bean.MyDeviceName;
import com.meldavia.weather.bean.SensorDatas;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.yahoo.YahooForecast;
import com.meldavia.weather.bean.yahoo.YahooForecasts;
import com.meldavia.weather.bean.yahoo.YahooLocation;
import com.meldavia.weather.bean.yahoo.YahooRealtime;
import com.meldavia.weather.bean.yahoo.YahooWeather;
import com.meldavia.weather.dao.DevLightValsDao;
import com.meldavia.weather.dao.DevRainfullValsDao;
import com.meldavia.weather.dao.DevWindValDao;
import com.meldavia.weather.dao.DeviceNameDao;
import com.meldavia.weather.dao.DeviceWeatherDao;
import com.meldavia.weather.dao.SensorDatasDao;
import com.meldavia.weather.dao.YahooForecastDao;
import com.meldavia.weather.dao.YahooForecastsDao;
import com.meldavia.weather.dao.YahooLocationDao;
import com.meldavia.weather.dao.YahooRealtimeDao;
import com.meldavia.weather.dao.YahooWeatherDao;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds no fields of its own; all shared state lives in the database and in BaseApplication, so
 * every method is a static entry point.
 */
public class DaoHadle {
	
	/**
	 * 判断数据库锁状态
	 */
	private static void isDbSafe(){
		// Polls every 10 ms while the application, its database and a lock held by the calling
		// thread are all present. It returns at once if the application or the database is null.
		// An interrupt is only printed and the loop keeps waiting, so the method returns only once
		// the lock check is false.
		while (BaseApplication.getApplication() != null
				&& BaseApplication.getApplication().getDb() != null
				&& BaseApplication.getApplication().getDb().isDbLockedByCurrentThread()) {
			System.out.println("db is locked by other or current threads!");
			try {
				Thread.sleep(10);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取用户信息
	 */
	public static User getUser(){
		
		// The query has no filter and expects at most one user row; it returns that row, or null
		// when the table is empty.
		isDbSafe();
		return BaseApplication.getApplication().getDaoSession().getUserDao().queryBuilder().unique();
	}
	
	/**
	 * 获取设备
	 */
	public static Device getDevice(){
		
		isDbSafe();
		// The device is stored under the fixed key 1, so only one device is ever read back.
		return  BaseApplication.getApplication().getDaoSession().getDeviceDao().load(1L);
	}
	
	/**
	 * 插入最新的数据
	 */
	public static void insertLastWeather(DeviceWeather deviceWeather){
		
		isDbSafe();
		// Id 321 marks the one latest snapshot: insertOrReplace overwrites the previous snapshot
		// instead of adding a row, and the history readers skip this id.
		DeviceWeatherDao dao = BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao();
		deviceWeather.setId(321L);
		dao.insertOrReplace(deviceWeather);
		SensorDatasDao sensorDatasDao = BaseApplication.getApplication().getDaoSession().getSensorDatasDao();
		// The previous snapshot's sensors are loaded first. Their wind, rainfall and light
		// children are removed by sensorDatasId, and only then the sensors themselves, so no child
		// row is left pointing at a deleted sensor.
		List<SensorDatas> oldSensorDatas = sensorDatasDao.queryBuilder().where(SensorDatasDao.Properties.DeviceWeatherId.eq(deviceWeather.getId())).list();
		for (SensorDatas oldSensorData : oldSensorDatas) {
			BaseApplication.getApplication().getDaoSession().getDevWindValDao().queryBuilder().where(DevWindValDao.Properties.SensorDatasId.eq(oldSensorData.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
			BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao().queryBuilder().where(DevRainfullValsDao.Properties.SensorDatasId.eq(oldSensorData.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
			BaseApplication.getApplication().getDaoSession().getDevLightValsDao().queryBuilder().where(DevLightValsDao.Properties.SensorDatasId.eq(oldSensorData.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
		}
		sensorDatasDao.deleteInTx(oldSensorDatas);
		// The caller's list is changed in place: each sensor gets a position-based id and the
		// snapshot's id. The list must not be null, because its size is read directly.
		List<SensorDatas> sensorDatas = deviceWeather.getSensorDatas();
		for (int i = 0; i < sensorDatas.size(); i++) {
			
			// Sensor ids come from list position, so the third sensor gets "2L". The earlier
			// snapshot's rows and their children are removed before the new ones are written.
			sensorDatas.get(i).setId(i+"L");
			// deviceWeatherId is what getLastWeather filters on to find these sensors again.
			sensorDatas.get(i).setDeviceWeatherId(deviceWeather.getId());
			DevWindVal devWindVal = sensorDatas.get(i).getDevWindVal();
			if(devWindVal != null){
				// Child rows take their sensor's id and are found again through sensorDatasId, not
				// through this id.
				devWindVal.setId(sensorDatas.get(i).getId());
				devWindVal.setSensorDatasId(sensorDatas.get(i).getId());
				// Each child is written as soon as its sensor id is known; the sensors themselves
				// follow in one batch after the loop.
				BaseApplication.getApplication().getDaoSession().getDevWindValDao().insertOrReplaceInTx(devWindVal);
			}
			DevRainfullVals devRainfullVals = sensorDatas.get(i).getDevRainfullVals();
			if(devRainfullVals != null){
				devRainfullVals.setId(sensorDatas.get(i).getId());
				devRainfullVals.setSensorDatasId(sensorDatas.get(i).getId());
				BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao().insertOrReplaceInTx(devRainfullVals);
			}
			DevLightVals devLightVals = sensorDatas.get(i).getDevLightVals();
			if(devLightVals!= null){
				devLightVals.setId(sensorDatas.get(i).getId());
				devLightVals.setSensorDatasId(sensorDatas.get(i).getId());
				BaseApplication.getApplication().getDaoSession().getDevLightValsDao().insertOrReplaceInTx(devLightVals);
			}
		}
		BaseApplication.getApplication().getDaoSession().getSensorDatasDao().insertOrReplaceInTx(sensorDatas);
	}
	
	/**
	 * 获取上次数据
	 */
	public static DeviceWeather getLastWeather(){

		isDbSafe();
		// Rebuilds the latest snapshot: row 321 first, then its sensors, then for each sensor one
		// wind, one rainfall and one light child looked up by sensorDatasId. A missing child stays
		// null, and the method returns null if no snapshot was ever stored.
		DeviceWeather weather =  BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().load(321L);
		SensorDatasDao sensorDatasDao = BaseApplication.getApplication().getDaoSession().getSensorDatasDao();
		DevWindValDao devWindValDao = BaseApplication.getApplication().getDaoSession().getDevWindValDao();
		DevRainfullValsDao devRainfullValsDao = BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao();
		DevLightValsDao devLightValsDao = BaseApplication.getApplication().getDaoSession().getDevLightValsDao();
		if(weather != null){
			// The sensor list is replaced by a fresh query, so the returned object reflects the
			// database rather than any earlier in-memory list.
			List<SensorDatas> list = sensorDatasDao.queryBuilder().where(SensorDatasDao.Properties.DeviceWeatherId.eq(weather.getId())).list();
			for (int i = 0; i < list.size(); i++) {
				DevWindVal devWindVal = devWindValDao.queryBuilder().where(DevWindValDao.Properties.SensorDatasId.eq(list.get(i).getId())).unique();
				list.get(i).setDevWindVal(devWindVal);
				DevRainfullVals devRainfullVals = devRainfullValsDao.queryBuilder().where(DevRainfullValsDao.Properties.SensorDatasId.eq(list.get(i).getId())).unique();
				list.get(i).setDevRainfullVals(devRainfullVals);
				DevLightVals devLightVals = devLightValsDao.queryBuilder().where(DevLightValsDao.Properties.SensorDatasId.eq(list.get(i).getId())).unique();
				list.get(i).setDevLightVals(devLightVals);
			}
			weather.setSensorDatas(list);
			return weather;
		}
		return null;
	}
	
	/**
	 * 删除数据
	 */
	public static void cleanData(){
		
		isDbSafe();
		// Clears the user, device, location, names and every weather table, including the latest
		// snapshot; the Yahoo tables are left as they are.
		BaseApplication.getApplication().getDaoSession().getUserDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceLocationDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceNameDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getSensorDatasDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getSensorDatasDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevWindValDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevLightValsDao().deleteAll();
        BaseApplication.getApplication().getDaoSession().getDevNoiseValsDao().deleteAll();
	}
	
	/**
	 * 删除数据
	 */
	public static void deleteData(){
		
		isDbSafe();
		// Clears the same tables as cleanData except the user, so the user row survives while
		// device, name and weather data are dropped.
		BaseApplication.getApplication().getDaoSession().getDeviceDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceLocationDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceNameDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getSensorDatasDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevWindValDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevLightValsDao().deleteAll();
        BaseApplication.getApplication().getDaoSession().getDevNoiseValsDao().deleteAll();
	}
	
	/**
	 * 删除数据
	 */
	public static void deleteUserData(){
		
		// Unlike the other deletes, this one does not wait on isDbSafe first.
		BaseApplication.getApplication().getDaoSession().getUserDao().deleteAll();
	}
	
	/**
	 * 删除历史数据
	 */
	public static void deleteHistoryData(){
		
		isDbSafe();
		// Removes every snapshot, including the latest one with id 321, together with all sensor
		// and child rows; device, user, names and Yahoo data stay.
		BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getSensorDatasDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevWindValDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevLightValsDao().deleteAll();
        BaseApplication.getApplication().getDaoSession().getDevNoiseValsDao().deleteAll();
	}
	
	/**
	 * 写入雅虎数据
	 */
	public static void InsertYahooData(YahooWeather yahooWeather){
		
		isDbSafe();
		// Location, realtime and forecast must all be non-null: forecast is dereferenced for its
		// list before anything is written, and the other two are given ids.
		YahooLocation yahooLocation = yahooWeather.location;
		YahooRealtime yahooRealtime = yahooWeather.realtime;
		YahooForecast yahooForecast = yahooWeather.forecast;
		List<YahooForecasts> yahooForecasts = yahooForecast.forecasts;
		
		YahooWeatherDao yahooWeatherDao = BaseApplication.getApplication().getDaoSession().getYahooWeatherDao();
		// All four parts share key 1, so each call replaces the single cached forecast, and
		// getYahooData can load every part with that one id.
		yahooWeather.setId(1L);
		yahooWeatherDao.insertOrReplace(yahooWeather);
		YahooLocationDao yahooLocationDao = BaseApplication.getApplication().getDaoSession().getYahooLocationDao();
		yahooLocation.setId(yahooWeather.getId());
		yahooLocationDao.insertOrReplace(yahooLocation);
		YahooRealtimeDao yahooRealtimeDao = BaseApplication.getApplication().getDaoSession().getYahooRealtimeDao();
		yahooRealtime.setId(yahooWeather.getId());
		yahooRealtimeDao.insertOrReplace(yahooRealtime);
		YahooForecastDao yahooForecastDao = BaseApplication.getApplication().getDaoSession().getYahooForecastDao();
		yahooForecast.setId(yahooWeather.getId());
		yahooForecastDao.insertOrReplace(yahooForecast);
		YahooForecastsDao yahooForecastsDao = BaseApplication.getApplication().getDaoSession().getYahooForecastsDao();
		// A null list keeps the old daily forecasts; a non-null list, even an empty one, replaces
		// them all. Ids follow list position, so three days get ids 0, 1 and 2.
		if(null != yahooForecasts){
			 yahooForecastsDao.deleteAll();
			 for (int i = 0; i < yahooForecasts.size(); i++) {
				 yahooForecasts.get(i).setId(i);
				 yahooForecastsDao.insertOrReplace(yahooForecasts.get(i)); 
			 }
		}
	}
	
	/** 插入历史天气数据 */
	public static void insertHistoryWeather(List<DeviceWeather> deviceWeathers){
		
		isDbSafe();
		// The list and each snapshot's sensor list must be non-null; their sizes are read without
		// a check.
		System.out.println("dbg climate 插入历史数据 size:"+deviceWeathers.size());
		for (int i = 0; i < deviceWeathers.size(); i++) {
			
			// Derives the text keys that the period queries filter on: hour as HH:mm, day as
			// yyyyMMdd, month as yyyy.MM and year as yyyy. These fixed-width strings sort in time
			// order, which the BETWEEN and >= / <= filters rely on.
			deviceWeathers.get(i).setHour(TimeUtils.millis2String(deviceWeathers.get(i).getTime(), "HH:mm"));
			deviceWeathers.get(i).setDay(TimeUtils.millis2String(deviceWeathers.get(i).getTime(), "yyyyMMdd"));
			deviceWeathers.get(i).setWeek(TimeUtils.getWeekOfYear(deviceWeathers.get(i).getTime()));
			deviceWeathers.get(i).setMonth(TimeUtils.millis2String(deviceWeathers.get(i).getTime(), "yyyy.MM"));
			deviceWeathers.get(i).setYear(TimeUtils.millis2String(deviceWeathers.get(i).getTime(), "yyyy"));
			List<SensorDatas> sensorDatas = deviceWeathers.get(i).getSensorDatas();
			DevWindValDao devWindValDao = BaseApplication.getApplication().getDaoSession().getDevWindValDao();
			DevRainfullValsDao devRainfullValsDao = BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao();
			DevLightValsDao devLightValsDao = BaseApplication.getApplication().getDaoSession().getDevLightValsDao();
			// sensorCount is decremented together with each removal, so the loop bound shrinks
			// with the list.
			int sensorCount = sensorDatas.size();
			for (int j = 0; j < sensorCount; j++) {
				
				// 无效值(65535、255)的传感器数据直接移除
				if(sensorDatas.get(j).getCurVal() == 65535 || sensorDatas.get(j).getCurVal() == 255){
					sensorDatas.remove(j);
					sensorCount --;
					j--;
					continue;
				}
				// A non-zero reading from a type 7 sensor is copied onto the snapshot as atmos; if
				// several such sensors are present, the last one wins.
				if(sensorDatas.get(j).getType() == 7 && sensorDatas.get(j).getCurVal() != 0){
					deviceWeathers.get(i).setAtmos(sensorDatas.get(j).getCurVal());
				}
				if(sensorDatas.size()>0){
					// History sensors and their children get random UUIDs, so importing the same
					// data again adds new sensor and child rows instead of replacing them. The
					// snapshot's own id comes from the input and is not assigned here.
					sensorDatas.get(j).setId(UUID.randomUUID().toString());
					// Time and day are copied from the snapshot so that sensors can be filtered by
					// day without joining their snapshot.
					sensorDatas.get(j).setTime(deviceWeathers.get(i).getTime());
					sensorDatas.get(j).setDay(deviceWeathers.get(i).getDay());
					sensorDatas.get(j).setDeviceWeatherId(deviceWeathers.get(i).getId());
				}
				DevWindVal devWindVal = sensorDatas.get(j).getDevWindVal();
				if(devWindVal != null){
					devWindVal.setId(UUID.randomUUID().toString());
					devWindVal.setSensorDatasId(sensorDatas.get(j).getId());
					devWindValDao.insertOrReplaceInTx(devWindVal);
				}
				DevRainfullVals devRainfullVals = sensorDatas.get(j).getDevRainfullVals();
				if(devRainfullVals != null){
					devRainfullVals.setId(UUID.randomUUID().toString());
					devRainfullVals.setSensorDatasId(sensorDatas.get(j).getId());
					devRainfullValsDao.insertOrReplaceInTx(devRainfullVals);
				}
				DevLightVals devLightVals = sensorDatas.get(j).getDevLightVals();
				if(devLightVals!= null){
					devLightVals.setId(UUID.randomUUID().toString());
					devLightVals.setSensorDatasId(sensorDatas.get(j).getId());
					devLightValsDao.insertOrReplaceInTx(devLightVals);
				}
			}
			// Sensors are written per snapshot after their children; the snapshots themselves are
			// written together after the outer loop.
			BaseApplication.getApplication().getDaoSession().getSensorDatasDao().insertOrReplaceInTx(sensorDatas);
		}
		// Only this final batch is guarded: a failure while writing sensors or children still
		// propagates to the caller.
		try {
			BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().insertOrReplaceInTx(deviceWeathers);
		} catch (Exception e) {
			System.out.println("dbg climate 插入历史数据 exception:");
			e.printStackTrace();
		}
	}
	
	/** 查询历史数据表长度 */
	public static long getHistoryWeatherListSize(){

        isDbSafe();
        // isDbSafe tolerates a missing application, so these checks decide the result before the
        // database exists; both cases report 0.
        if(BaseApplication.getApplication() == null){
        	System.out.println("getHistoryWeatherListSize BaseApplication.getApplication() == null");
        	return 0;
		}
		if(BaseApplication.getApplication().getDaoSession() == null){
        	System.out.println("getHistoryWeatherListSize BaseApplication.getApplication().getDaoSession()");
			return 0;
		}
        // Counts every stored snapshot except the latest-value row 321.
        return  BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().queryBuilder().where(DeviceWeatherDao.Properties.Id.notEq(321)).count();
    }
	
	/** 查询历史天气数据 */
	public static List<DeviceWeather> getHistoryWeatherList(String startTime,String endTime,QueryListener listener){

        isDbSafe();
        // startTime and endTime are yyyyMMdd strings. BETWEEN is inclusive at both ends, and it
        // works as a date range because these strings sort chronologically; for example "20210301"
        // to "20210307" covers seven days.
        List<DeviceWeather> deviceWeatherList =  BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().queryBuilder()
                .where(DeviceWeatherDao.Properties.Id.notEq(321), DeviceWeatherDao.Properties.Day.between(startTime, endTime))
                .list();

        // Sensors are selected by their own copied day field rather than through their snapshot,
        // and are matched to snapshots in memory further down.
        List<SensorDatas> sensorDatasList=  BaseApplication.getApplication().getDaoSession().getSensorDatasDao().queryBuilder()
                .where(SensorDatasDao.Properties.Day.between(startTime, endTime)).list();


        DevWindValDao devWindValDao = BaseApplication.getApplication().getDaoSession().getDevWindValDao();

        List<DevWindVal> devWindValList = new ArrayList<>();

        try {
            // The join limits wind rows to sensors within the requested days. readEntity at offset
            // 0 works because the select returns only DEV_WIND_VAL columns.
            String devWindvalsSql = "SELECT DEV_WIND_VAL.* FROM DEV_WIND_VAL,SENSOR_DATAS WHERE SENSOR_DATAS.day BETWEEN ? AND ? AND DEV_WIND_VAL.SENSOR_DATAS_ID = SENSOR_DATAS.id;";
	        Cursor devWindValCursor = devWindValDao.getDatabase()
					.rawQuery(devWindvalsSql,new String[]{startTime, endTime});
	        while (devWindValCursor.moveToNext()){
	            DevWindVal devWindValEntity = devWindValDao.readEntity(devWindValCursor, 0);
	            devWindValList.add(devWindValEntity);
            }
	        devWindValCursor.close();
        } catch (Exception e) {
            // If a child query fails, the failure is only printed and that child list stays empty
            // or partial; the snapshots are still returned, just without those children.
            e.printStackTrace();
        }


	    DevRainfullValsDao devRainfullValsDao = BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao();
        List<DevRainfullVals> devRainfullValsList = new ArrayList<>();

        try {
            // Same pattern as the wind query, for rainfall rows.
            String devRainfullValsSql = "SELECT DEV_RAINFULL_VALS.* FROM DEV_RAINFULL_VALS,SENSOR_DATAS WHERE SENSOR_DATAS.day BETWEEN ? AND ? AND DEV_RAINFULL_VALS.SENSOR_DATAS_ID = SENSOR_DATAS.id;";
            Cursor rainfullValsCursor = devRainfullValsDao.getDatabase()
                    .rawQuery(devRainfullValsSql,new String[]{startTime, endTime});
            while (rainfullValsCursor.moveToNext()){
                DevRainfullVals devRainfullVals = devRainfullValsDao.readEntity(rainfullValsCursor, 0);
                devRainfullValsList.add(devRainfullVals);
            }
            rainfullValsCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        DevLightValsDao devLightValsDao = BaseApplication.getApplication().getDaoSession().getDevLightValsDao();
        List<DevLightVals> devLightValsList = new ArrayList<>();

        try {
            // Same pattern again, for light rows.
            String devLightValsSql = "SELECT DEV_LIGHT_VALS.* FROM DEV_LIGHT_VALS,SENSOR_DATAS WHERE SENSOR_DATAS.day BETWEEN ? AND ? AND DEV_LIGHT_VALS.SENSOR_DATAS_ID = SENSOR_DATAS.id;";
            Cursor devLightValscCursor = devLightValsDao.getDatabase()
                    .rawQuery(devLightValsSql,new String[]{startTime, endTime});
            while (devLightValscCursor.moveToNext()){
                DevLightVals devLightVals = devLightValsDao.readEntity(devLightValscCursor, 0);
                devLightValsList.add(devLightVals);
            }
            devLightValscCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Builds the graph with nested scans. For each snapshot it takes every sensor whose
        // deviceWeatherId matches, and for each such sensor every child whose sensorDatasId
        // matches. If several children match, the last one is kept, and the work grows with
        // snapshots × sensors × children.
        if (deviceWeatherList !=null && deviceWeatherList.size() >0) {
            for (int i = 0; i < deviceWeatherList.size(); i++) {

                DeviceWeather deviceWeather = deviceWeatherList.get(i);

                List<SensorDatas> deviceSensorDatas = new ArrayList<>();
                for (int j = 0; j < sensorDatasList.size(); j++) {
                    // The unboxed comparison needs every fetched sensor to carry a
                    // deviceWeatherId.
                    if(sensorDatasList.get(j).getDeviceWeatherId().longValue() == deviceWeather.getId()){

                        for (int k = 0; k < devWindValList.size(); k++) {
                            if (devWindValList.get(k).getSensorDatasId().equals(sensorDatasList.get(j).getId())){
                                sensorDatasList.get(j).setDevWindVal(devWindValList.get(k));
                            }
                        }

                        for (int k = 0; k < devRainfullValsList.size(); k++) {
                            if (devRainfullValsList.get(k).getSensorDatasId().equals(sensorDatasList.get(j).getId())){
                                sensorDatasList.get(j).setDevRainfullVals(devRainfullValsList.get(k));
                            }
                        }

                        for (int k = 0; k < devLightValsList.size(); k++) {
                            if (devLightValsList.get(k).getSensorDatasId().equals(sensorDatasList.get(j).getId())){
                                sensorDatasList.get(j).setDevLightVals(devLightValsList.get(k));
                            }
                        }
                        deviceSensorDatas.add(sensorDatasList.get(j));
                    }
                }
                deviceWeather.setSensorDatas(deviceSensorDatas);
                deviceWeatherList.set(i, deviceWeather);
                //回调进度
                if (listener!=null){
                    // Progress is reported after each snapshot as i/size, so four snapshots give
                    // 0, 0.25, 0.5 and 0.75. An empty result reports 1.0 once instead.
                    listener.queryProgress((float) (i*1.0/deviceWeatherList.size()));
                }
            }
        }else {
            if (listener!=null){
                listener.queryProgress(1.0f);
            }
        }
        return deviceWeatherList;
    }
	
	/** 查询雅虎数据 */
	public static YahooWeather getYahooData(){
		
		isDbSafe();
		// Reads back the single cached forecast written by InsertYahooData under key 1, or returns
		// null if none was stored.
		YahooWeather yahooWeather = BaseApplication.getApplication().getDaoSession().getYahooWeatherDao().load(1L);
		if(yahooWeather != null){
			
			YahooLocationDao locationDao = BaseApplication.getApplication().getDaoSession().getYahooLocationDao();
			YahooRealtimeDao realtimeDao = BaseApplication.getApplication().getDaoSession().getYahooRealtimeDao();
			YahooForecastDao yahooForecastDao = BaseApplication.getApplication().getDaoSession().getYahooForecastDao();
			YahooForecastsDao yahooForecastsDao = BaseApplication.getApplication().getDaoSession().getYahooForecastsDao();
			
			YahooLocation yahooLocation = locationDao.load(yahooWeather.getId());
			YahooRealtime yahooRealtime = realtimeDao.load(yahooWeather.getId());
			
			// The forecast row is expected whenever the weather row exists, because
			// InsertYahooData writes both together. The daily list is every row of its table,
			// since those rows carry no parent key.
			YahooForecast yahooForecast = yahooForecastDao.load(yahooWeather.getId());
			List<YahooForecasts> forecasts = yahooForecastsDao.loadAll();
			yahooForecast.setForecasts(forecasts);
			yahooWeather.setForecast(yahooForecast);
			yahooWeather.setLocation(yahooLocation);
			yahooWeather.setRealtime(yahooRealtime);
		}
		return yahooWeather;
	}
	
	/** 查询位置 */
	public static DeviceLocation getDeviceLocation(){
		
		isDbSafe();
		// The location, like the device, uses the fixed key 1.
		return BaseApplication.getApplication().getDaoSession().getDeviceLocationDao().load(1L);
	}
	
	/** 获取天气(日) */
	public static List<DeviceWeather> getDayWeather(String time) {
		
		isDbSafe();
		DeviceWeatherDao deviceWeatherDao = BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao();
		List<DeviceWeather> deviceWeatherList = new ArrayList<>();
		try {
			// Joins the snapshots of one yyyyMMdd day to their sensors and keeps one row per
			// update_time. UnitTime is the time of one sensor in each group, chosen by SQLite, and
			// is copied onto the snapshot as unixTime.
			Cursor deviceWeatherCursor = deviceWeatherDao.getDatabase().rawQuery("select device_weather.*,sensor_datas.time as UnitTime from device_weather , sensor_datas where device_weather.day = ? and device_weather._id = sensor_datas.device_weather_id group by device_weather.update_time",new String[]{time});
		    while (deviceWeatherCursor.moveToNext()) {
		    	// readEntity at offset 0 reads the DEVICE_WEATHER columns, which come first in the
		    	// select; the extra UnitTime column is read separately.
		    	DeviceWeather weather = deviceWeatherDao.readEntity(deviceWeatherCursor, 0);
		    	weather.setUnixTime(deviceWeatherCursor.getLong(deviceWeatherCursor.getColumnIndex("UnitTime")));
		    	deviceWeatherList.add(weather);
		    }
		    deviceWeatherCursor.close();
		} catch (Exception e) {
			// Any failure ends the read, and the rows collected so far are returned.
			e.getMessage();
		}
		return deviceWeatherList;
	}
	
	/** 获取风向数据(日) */
	public static List<DevWindVal> getDayDevWindVal() {
		
		isDbSafe();
		DevWindValDao devWindValDao = BaseApplication.getApplication().getDaoSession().getDevWindValDao();
		// No day filter is applied here; every wind row is returned, and callers match the rows to
		// sensors through sensorDatasId.
		return devWindValDao.queryBuilder().list();
	}
	
	/** 获取传感器(日) */
	public static List<SensorDatas> getDaySensorDatas(String time) {
		
		isDbSafe();
		SensorDatasDao datasDao = BaseApplication.getApplication().getDaoSession().getSensorDatasDao();
		// The day string must match exactly, so time must be given in yyyyMMdd form to find any
		// rows.
		return datasDao.queryBuilder().where(SensorDatasDao.Properties.Day.eq(time)).list();
	}
	
	/** 获取雨量数据(日) */
	public static List<DevRainfullVals> getDayDevRainfullVals() {
		
		isDbSafe();
		DevRainfullValsDao devRainfullValsDao = BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao();
		// Returns every rainfall row without a day filter.
		return devRainfullValsDao.queryBuilder().list();
	}
	
	/** 获取光照数据(日) */
	public static List<DevLightVals> getDayDevLightVals() {
		
		isDbSafe();
		DevLightValsDao devLightValsDao = BaseApplication.getApplication().getDaoSession().getDevLightValsDao();
		// Returns every light row without a day filter.
		return devLightValsDao.queryBuilder().list();
	}
	
	/** 获取天气(周) */
	public static List<DeviceWeather> getWeekWeather(long startTime, long endTime,int channel, int type) {
		
		isDbSafe();
		// The millisecond bounds become inclusive yyyyMMdd strings, so a range that ends mid-day
		// still covers the whole end day.
		String day = TimeUtils.millis2String(startTime, "yyyyMMdd");
		String endDay = TimeUtils.millis2String(endTime, "yyyyMMdd");
		DeviceWeatherDao deviceWeatherDao = BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao();
		List<DeviceWeather> deviceWeatherList = new ArrayList<>();
		try {
			// Grouping by sensor time gives one row per distinct reading time, ordered by
			// update_time. The snapshot's ATMOS column is also copied into avgAtoms.
			Cursor deviceWeatherCursor = deviceWeatherDao.getDatabase().rawQuery("select DEVICE_WEATHER.*,SENSOR_DATAS.time as UnitTime from DEVICE_WEATHER,SENSOR_DATAS  where  DEVICE_WEATHER.day between ? and ? and SENSOR_DATAS.DEVICE_WEATHER_ID = DEVICE_WEATHER._id group by SENSOR_DATAS.time order by update_time ",new String[]{day,endDay});
		    while (deviceWeatherCursor.moveToNext()) {
		    	DeviceWeather weather = deviceWeatherDao.readEntity(deviceWeatherCursor, 0);
		    	weather.setUnixTime(deviceWeatherCursor.getLong(deviceWeatherCursor.getColumnIndex("UnitTime")));
		    	weather.setAvgAtoms(deviceWeatherCursor.getFloat(deviceWeatherCursor.getColumnIndex("ATMOS")));
		    	deviceWeatherList.add(weather);
		    }
		    deviceWeatherCursor.close();
		} catch (Exception e) {
			e.getMessage();
		}
		return deviceWeatherList;
	}
	
	/** 获取天气(月) */
	public static List<DeviceWeather> getMonthWeather(long startTime, long endTime,int channel, int type) {
		
		isDbSafe();
		// Only the month of startTime is used, as a yyyy.MM string that matches the month value
		// stored by insertHistoryWeather.
		String month = TimeUtils.millis2String(startTime, "yyyy.MM");
		DeviceWeatherDao deviceWeatherDao = BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao();
		List<DeviceWeather> deviceWeatherList = new ArrayList<>();
		try {
			Cursor deviceWeatherCursor = deviceWeatherDao.getDatabase().rawQuery("select DEVICE_WEATHER.*,SENSOR_DATAS.time as UnitTime from DEVICE_WEATHER,SENSOR_DATAS  where  DEVICE_WEATHER.month = ? and SENSOR_DATAS.DEVICE_WEATHER_ID = DEVICE_WEATHER._id group by SENSOR_DATAS.time order by update_time",new String[]{month});
		    while (deviceWeatherCursor.moveToNext()) {
		    	DeviceWeather weather = deviceWeatherDao.readEntity(deviceWeatherCursor, 0);
		    	weather.setUnixTime(deviceWeatherCursor.getLong(deviceWeatherCursor.getColumnIndex("UnitTime")));
		    	weather.setAvgAtoms(deviceWeatherCursor.getFloat(deviceWeatherCursor.getColumnIndex("ATMOS")));
		    	deviceWeatherList.add(weather);
		    }
		    deviceWeatherCursor.close();
		} catch (Exception e) {
			e.getMessage();
		}
		return deviceWeatherList;
	}
	
	/** 按时间周期查询传感器数据(雨量、风向、光照附带对应的值) */
	public static List<SensorDatas> getMontheather(long startTime, long endTime,int channel, int type) {
		
		isDbSafe();
		// type selects the child table to join: 4 for rainfall, 3 for wind, 6 for light; any other
		// type returns sensors without children. Day bounds are inclusive yyyyMMdd strings, and
		// channel and type are bound as text, so channel 2 and type 4 become "2" and "4".
		String day = TimeUtils.millis2String(startTime, "yyyyMMdd");
		String endDay = TimeUtils.millis2String(endTime, "yyyyMMdd");
		Log.i("DaoHadle","dbg 数据库按时间周期查询 startTime："+day+",endTime:"+endDay+",channel:"+channel+",type:"+type);
		// The raw SQLiteDatabase is used here because rows are built by hand from a joined cursor
		// rather than read through a DAO.
		SQLiteDatabase sdb = BaseApplication.getApplication().getDb();
		List<SensorDatas> datas = new ArrayList<>();
		if (type == 4) {
			try {
				// The left join keeps sensors that have no rainfall row. Both tables have an ID
				// column, so the two ids are aliased as S_ID and C_ID and read by those aliases
				// instead of by "ID".
				Cursor c = sdb.rawQuery("SELECT *, s.ID AS S_ID, c.ID AS C_ID FROM SENSOR_DATAS s left join DEV_RAINFULL_VALS c on c.SENSOR_DATAS_ID = s.id  where s.channel = ? and s.type = ? AND s.day >= ? AND s.day <= ?", new String[] {channel+"",type+"",day,endDay});
			    while (c.moveToNext()) {
			    	// The sensor is built from named columns, so these names must match the stored
			    	// column names exactly.
			    	SensorDatas data = new SensorDatas(c.getString(c.getColumnIndex("S_ID")),c.getInt(c.getColumnIndex("TYPE")),c.getLong(c.getColumnIndex("CHANNEL")),c.getFloat(c.getColumnIndex("CUR_VAL")),c.getFloat(c.getColumnIndex("HIHG_VAL")),
											 c.getFloat(c.getColumnIndex("LOW_VAL")),c.getLong(c.getColumnIndex("DEVICE_WEATHER_ID")),c.getInt(c.getColumnIndex("POWER")),c.getString(c.getColumnIndex("DAY")),c.getLong(c.getColumnIndex("TIME")));
			    	// A rainfall object is attached even when the join found no rainfall row; its
			    	// fields are then read from null columns.
			    	DevRainfullVals devRainfullVals = new DevRainfullVals();
			    	devRainfullVals.setId(c.getString(c.getColumnIndex("C_ID")));
			    	devRainfullVals.setHourRainfall(c.getFloat(c.getColumnIndex("HOUR_RAINFALL")));
			    	devRainfullVals.setHourRainfall(c.getFloat(c.getColumnIndex("HOUR_RAINFALL")));
			    	devRainfullVals.setDayRainfall(c.getFloat(c.getColumnIndex("DAY_RAINFALL")));
			    	devRainfullVals.setYestRainfall(c.getFloat(c.getColumnIndex("YEST_RAINFALL")));
			    	devRainfullVals.setSensorDatasId(c.getString(c.getColumnIndex("SENSOR_DATAS_ID")));
			    	data.setDevRainfullVals(devRainfullVals);
			    	datas.add(data);
			    }
			    c.close();
			} catch (Exception e) {
				e.getMessage();
			}
		}
		else if(type == 3){
			try {
				Cursor c = sdb.rawQuery("SELECT *, s.ID AS S_ID, c.ID AS C_ID FROM SENSOR_DATAS s left join DEV_WIND_VAL c on c.SENSOR_DATAS_ID = s.id  where s.channel = ? and s.type = ? AND s.day >= ? AND s.day <= ?", new String[] {channel+"",type+"",day,endDay});
				while (c.moveToNext()) {
					// Same column mapping as the rainfall branch, with wind fields for the child.
					SensorDatas data = new SensorDatas(c.getString(c.getColumnIndex("S_ID")),c.getInt(c.getColumnIndex("TYPE")),c.getLong(c.getColumnIndex("CHANNEL")),c.getFloat(c.getColumnIndex("CUR_VAL")),c.getFloat(c.getColumnIndex("HIHG_VAL")),
							c.getFloat(c.getColumnIndex("LOW_VAL")),c.getLong(c.getColumnIndex("DEVICE_WEATHER_ID")),c.getInt(c.getColumnIndex("POWER")),c.getString(c.getColumnIndex("DAY")),c.getLong(c.getColumnIndex("TIME")));
					DevWindVal devWindVal = new DevWindVal();
					devWindVal.setId(c.getString(c.getColumnIndex("C_ID")));
					devWindVal.setCurrWindSpeed(c.getFloat(c.getColumnIndex("CURR_WIND_SPEED")));
					devWindVal.setHourWindSpeed(c.getFloat(c.getColumnIndex("HOUR_WIND_SPEED")));
					devWindVal.setDayWindSpeed(c.getFloat(c.getColumnIndex("DAY_WIND_SPEED")));
					devWindVal.setWindDirection(c.getFloat(c.getColumnIndex("WIND_DIRECTION")));
					devWindVal.setSensorDatasId(c.getString(c.getColumnIndex("SENSOR_DATAS_ID")));
					data.setDevWindVal(devWindVal);
					datas.add(data);
				}
				c.close();
			} catch (Exception e) {
				e.getMessage();
			}
		}
		else if(type == 6){
			try {
				Cursor c = sdb.rawQuery("SELECT *, s.ID AS S_ID, c.ID AS C_ID FROM SENSOR_DATAS s left join DEV_LIGHT_VALS c on c.SENSOR_DATAS_ID = s.id  where s.channel = ? and s.type = ? AND s.day >= ? AND s.day <= ?", new String[] {channel+"",type+"",day,endDay});
				while (c.moveToNext()) {
					// Same column mapping again, with light intensity and ultraviolet for the
					// child.
					SensorDatas data = new SensorDatas(c.getString(c.getColumnIndex("S_ID")),c.getInt(c.getColumnIndex("TYPE")),c.getLong(c.getColumnIndex("CHANNEL")),c.getFloat(c.getColumnIndex("CUR_VAL")),c.getFloat(c.getColumnIndex("HIHG_VAL")),
							c.getFloat(c.getColumnIndex("LOW_VAL")),c.getLong(c.getColumnIndex("DEVICE_WEATHER_ID")),c.getInt(c.getColumnIndex("POWER")),c.getString(c.getColumnIndex("DAY")),c.getLong(c.getColumnIndex("TIME")));
					DevLightVals devLightVals = new DevLightVals();
					devLightVals.setId(c.getString(c.getColumnIndex("C_ID")));
					devLightVals.setCurrLightIntensity(c.getFloat(c.getColumnIndex("CURR_LIGHT_INTENSITY")));
					devLightVals.setCurrUltraviolet(c.getFloat(c.getColumnIndex("CURR_ULTRAVIOLET")));
					devLightVals.setSensorDatasId(c.getString(c.getColumnIndex("SENSOR_DATAS_ID")));
					data.setDevLightVals(devLightVals);
					datas.add(data);
				}
				c.close();
			} catch (Exception e) {
				e.getMessage();
			}
		}else{
			try {
				// The default branch still joins the rainfall table but reads only the sensor
				// columns, so no child is attached.
				Cursor c = sdb.rawQuery("SELECT *, s.ID AS S_ID, c.ID AS C_ID FROM SENSOR_DATAS s left join DEV_RAINFULL_VALS c on c.SENSOR_DATAS_ID = s.id  where s.channel = ? and s.type = ? AND s.day >= ? AND s.day <= ?", new String[] {channel+"",type+"",day,endDay});
			    while (c.moveToNext()) {
			    	 SensorDatas data = new SensorDatas(c.getString(c.getColumnIndex("S_ID")),c.getInt(c.getColumnIndex("TYPE")),c.getLong(c.getColumnIndex("CHANNEL")),c.getFloat(c.getColumnIndex("CUR_VAL")),c.getFloat(c.getColumnIndex("HIHG_VAL")),
					 c.getFloat(c.getColumnIndex("LOW_VAL")),c.getLong(c.getColumnIndex("DEVICE_WEATHER_ID")),c.getInt(c.getColumnIndex("POWER")),c.getString(c.getColumnIndex("DAY")),c.getLong(c.getColumnIndex("TIME")));
					 datas.add(data);
			    }
			    c.close();
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return datas;
	}
	
	/** 获取气候类型 */
	public static List<String> getClimateType(Context context){
		
		// Always returns the six type codes "1" to "6" in that order; the context is not read.
		List<String> typeList = new ArrayList<>();
		String type = "";
		for (int i = 0; i < 6; i++) {
			if (i == 0) {
				type = "1";
			}
			if (i == 1) {
				type = "2";
			}
			if (i == 2) {
				type = "3";
			}
			if (i == 3) {
				type = "4";
			}
			if (i == 4) {
				type = "5";
			}
			if (i == 5) {
				type = "6";
			}
			typeList.add(type);
		}
		return typeList;
	}
	
	/** 获取气候设备名称 ,通道 */
	public static List<DeviceName>getClimateDeviceName(Context context){

		// Names come from a JSON list stored in shared preferences under "device_name". List
		// positions 0 to 4 supply the names for channels 0, 1, 2, 3 and 99.
		String deviceNameDB = "device_name";
		Gson gson = new Gson();
		List<DeviceName> clDeviceNames = new ArrayList<>();
		List<MyDeviceName> deviceNameList = null;
		String json = SharedPreUtils.getString(context, deviceNameDB, "");
		System.out.println("获取的deviceName 列表"+json);
		if(!TextUtils.isEmpty(json)){
			deviceNameList = gson.fromJson(json, new TypeToken<List<MyDeviceName>>(){}.getType());
		}
		String nameCh0 = null;
		String nameCh1 = null;
		String nameCh2 = null;
		String nameCh3 = null;
		String nameCh99 = null;
		// With no stored JSON the list stays null and every name stays null, so the loops below
		// fall back to the default strings, the same result as for a short list.
		if (deviceNameList !=null) {
			if(deviceNameList.size() > 0){
				nameCh0 = deviceNameList.get(0).getDeivceName();
			}else {
				nameCh0 = context.getString(R.string.Master);//主机
			}
			if (deviceNameList.size() > 1) {
				nameCh1 = deviceNameList.get(1).getDeivceName();
			}else {
				nameCh1 = context.getString(R.string.defualt_ch1);
			}
			if(deviceNameList.size() > 2){
				nameCh2 = deviceNameList.get(2).getDeivceName();
			}else {
				nameCh2 = context.getString(R.string.defualt_ch2);
			}
			if (deviceNameList.size() > 3) {
				nameCh3 = deviceNameList.get(3).getDeivceName();
			}else {
				nameCh3 = context.getString(R.string.defualt_ch3);
			}
			if (deviceNameList.size() > 4) {
				nameCh99 = deviceNameList.get(4).getDeivceName();
			}else {
				nameCh99 = context.getString(R.string.defualt_outdoor);
			}
		}

		// bind_serial defaults to 1 when unset. With value 1 the result has four entries for
		// channels 0 to 3; otherwise it has five, ordered 0, 99, 1, 2, 3.
		boolean isSim = SharedPreUtils.getInt(context, "bind_serial", 1) == 1;
		if(isSim){
			for (int i = 0; i < 4; i++) {
				DeviceName deviceName = new DeviceName();
				deviceName.setId((long) i);
				deviceName.setChanel(i);
				if (i == 0) {
					// A stored name that is null or empty is replaced by the default string for
					// its channel.
					deviceName.setName(TextUtils.isEmpty(nameCh0)?context.getString(R.string.Master):nameCh0);
				}
				if (i == 1) {
					deviceName.setName(TextUtils.isEmpty(nameCh1)?context.getString(R.string.defualt_ch1):nameCh1);
				}
				if (i == 2) {
					deviceName.setName(TextUtils.isEmpty(nameCh2)?context.getString(R.string.defualt_ch2):nameCh2);
				}
				if (i == 3) {
					deviceName.setName(TextUtils.isEmpty(nameCh3)?context.getString(R.string.defualt_ch3):nameCh3);
				}
				clDeviceNames.add(deviceName);
			}
		}else {
			for (int i = 0; i < 5; i++) {
				DeviceName deviceName = new DeviceName();
				deviceName.setId((long) i);
				// In this branch id and channel differ: the id follows list position while the
				// channel follows the order 0, 99, 1, 2, 3, so id 1 is channel 99.
				if (i == 0) {
					deviceName.setChanel(0);
					deviceName.setName(TextUtils.isEmpty(nameCh0)?context.getString(R.string.Master):nameCh0);
				}
				if (i == 1) {
					deviceName.setChanel(99);
					deviceName.setName(TextUtils.isEmpty(nameCh99)?context.getString(R.string.defualt_outdoor):nameCh99);
				}
				if (i == 2) {
					deviceName.setChanel(1);
					deviceName.setName(TextUtils.isEmpty(nameCh1)?context.getString(R.string.defualt_ch1):nameCh1);
				}
				if (i == 3) {
					deviceName.setChanel(2);
					deviceName.setName(TextUtils.isEmpty(nameCh2)?context.getString(R.string.defualt_ch2):nameCh2);
				}
				if (i == 4) {
					deviceName.setChanel(3);
					deviceName.setName(TextUtils.isEmpty(nameCh3)?context.getString(R.string.defualt_ch3):nameCh3);
				}
				clDeviceNames.add(deviceName);
			}
		}
		return clDeviceNames;
	}
	
	/** 获取设备名称 ,通道 */
	public static List<DeviceName> getDeviceName(Context context){
		
		isDbSafe();
		DeviceNameDao deviceNameDao = BaseApplication.getApplication().getDaoSession().getDeviceNameDao();
		List<DeviceName> deviceNames = deviceNameDao.loadAll();
		// An empty table and a table with exactly four rows are both reset to the five defaults,
		// channels 0 to 3 plus 99; any other count is returned unchanged. For example, four stored
		// names are all replaced, custom text included.
		if (deviceNames.size() == 0 || deviceNames.size() == 4) {
			
			deviceNameDao.deleteAll();
			deviceNames.clear();
			for (int i = 0; i < 5; i++) {
				DeviceName deviceName = new DeviceName();
				deviceName.setId((long) i);
				deviceName.setChanel(i);
				if (i == 0) {
					deviceName.setName(context.getString(R.string.defualt_master_name));
				}
				if (i == 1) {
					deviceName.setName(context.getString(R.string.defualt_ch1));
				}
				if (i == 2) {
					deviceName.setName(context.getString(R.string.defualt_ch2));
				}
				if (i == 3) {
					deviceName.setName(context.getString(R.string.defualt_ch3));
				}
				if (i == 4) {
					// The fifth entry keeps id 4 but is given channel 99.
					deviceName.setChanel(99);
					deviceName.setName(context.getString(R.string.outdoor));
				}
				deviceNames.add(deviceName);
			}
			// A plain insert is enough here because deleteAll has just emptied the table, so ids 0
			// to 4 are free.
			deviceNameDao.insertInTx(deviceNames);
		}
		return deviceNames;
	}
	
	/**
	 * 查询（历史数据）的监听器
	 */
	public interface QueryListener{
	    /**
	     * Receives the fractions that getHistoryWeatherList reports while it assembles results, on
	     * whatever thread runs that query.
	     */
	    void queryProgress(float progress);
    }
}
