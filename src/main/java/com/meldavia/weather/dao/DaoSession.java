/*
 * Holds one DAO per entity table for a single unit of work on the database, each with its own
 * identity scope. The constructor copies every DAO configuration from the map built by DaoMaster
 * and sets its identity scope to the requested type. It then builds each DAO over that copy and
 * this session, and registers it under its entity class so the session's generic entity calls can
 * find it. clear empties these scopes, and the getters hand out the DAOs for queries and writes.
 */
package com.meldavia.weather.dao;

import com.meldavia.weather.bean.DevLightVals;
import com.meldavia.weather.bean.DevNoiseVals;
import com.meldavia.weather.bean.DevRainfullVals;
import com.meldavia.weather.bean.DevWindVal;
import com.meldavia.weather.bean.Device;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.DeviceName;
import com.meldavia.weather.bean.DeviceWeather;
import com.meldavia.weather.bean.SensorDatas;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.yahoo.YahooForecast;
import com.meldavia.weather.bean.yahoo.YahooForecasts;
import com.meldavia.weather.bean.yahoo.YahooLocation;
import com.meldavia.weather.bean.yahoo.YahooRealtime;
import com.meldavia.weather.bean.yahoo.YahooWeather;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One configuration per table, copied from DaoMaster's map so the identity scope inside it
     * belongs to this session alone.
     */
    private final DaoConfig devLightValsDaoConfig;
    private final DaoConfig devNoiseValsDaoConfig;
    private final DaoConfig devRainfullValsDaoConfig;
    private final DaoConfig devWindValDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig deviceLocationDaoConfig;
    private final DaoConfig deviceNameDaoConfig;
    private final DaoConfig deviceWeatherDaoConfig;
    private final DaoConfig sensorDatasDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig yahooForecastDaoConfig;
    private final DaoConfig yahooForecastsDaoConfig;
    private final DaoConfig yahooLocationDaoConfig;
    private final DaoConfig yahooRealtimeDaoConfig;
    private final DaoConfig yahooWeatherDaoConfig;

    /**
     * Each DAO is built over the matching configuration above and this session, and stays fixed
     * for the session's lifetime.
     */
    private final DevLightValsDao devLightValsDao;
    private final DevNoiseValsDao devNoiseValsDao;
    private final DevRainfullValsDao devRainfullValsDao;
    private final DevWindValDao devWindValDao;
    private final DeviceDao deviceDao;
    private final DeviceLocationDao deviceLocationDao;
    private final DeviceNameDao deviceNameDao;
    private final DeviceWeatherDao deviceWeatherDao;
    private final SensorDatasDao sensorDatasDao;
    private final UserDao userDao;
    private final YahooForecastDao yahooForecastDao;
    private final YahooForecastsDao yahooForecastsDao;
    private final YahooLocationDao yahooLocationDao;
    private final YahooRealtimeDao yahooRealtimeDao;
    private final YahooWeatherDao yahooWeatherDao;

    /**
     * daoConfigMap must contain every DAO class used below, as DaoMaster's constructor arranges; a
     * missing key yields a null that fails at clone.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database handle that every DAO below reaches through this
        // session.
        super(db);

        // initIdentityScope below changes only this copy, so the master's entry stays untouched
        // for the next newSession call.
        devLightValsDaoConfig = daoConfigMap.get(DevLightValsDao.class).clone();
        // With IdentityScopeType.Session, which newSession uses by default, loading the same row
        // twice in this session returns the same object; None keeps no cache.
        devLightValsDaoConfig.initIdentityScope(type);

        devNoiseValsDaoConfig = daoConfigMap.get(DevNoiseValsDao.class).clone();
        devNoiseValsDaoConfig.initIdentityScope(type);

        devRainfullValsDaoConfig = daoConfigMap.get(DevRainfullValsDao.class).clone();
        devRainfullValsDaoConfig.initIdentityScope(type);

        devWindValDaoConfig = daoConfigMap.get(DevWindValDao.class).clone();
        devWindValDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        deviceLocationDaoConfig = daoConfigMap.get(DeviceLocationDao.class).clone();
        deviceLocationDaoConfig.initIdentityScope(type);

        deviceNameDaoConfig = daoConfigMap.get(DeviceNameDao.class).clone();
        deviceNameDaoConfig.initIdentityScope(type);

        deviceWeatherDaoConfig = daoConfigMap.get(DeviceWeatherDao.class).clone();
        deviceWeatherDaoConfig.initIdentityScope(type);

        sensorDatasDaoConfig = daoConfigMap.get(SensorDatasDao.class).clone();
        sensorDatasDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        yahooForecastDaoConfig = daoConfigMap.get(YahooForecastDao.class).clone();
        yahooForecastDaoConfig.initIdentityScope(type);

        yahooForecastsDaoConfig = daoConfigMap.get(YahooForecastsDao.class).clone();
        yahooForecastsDaoConfig.initIdentityScope(type);

        yahooLocationDaoConfig = daoConfigMap.get(YahooLocationDao.class).clone();
        yahooLocationDaoConfig.initIdentityScope(type);

        yahooRealtimeDaoConfig = daoConfigMap.get(YahooRealtimeDao.class).clone();
        yahooRealtimeDaoConfig.initIdentityScope(type);

        yahooWeatherDaoConfig = daoConfigMap.get(YahooWeatherDao.class).clone();
        yahooWeatherDaoConfig.initIdentityScope(type);

        // The DAOs are created only once every configuration is ready, and before registration,
        // because registerDao takes the finished instance.
        devLightValsDao = new DevLightValsDao(devLightValsDaoConfig, this);
        devNoiseValsDao = new DevNoiseValsDao(devNoiseValsDaoConfig, this);
        devRainfullValsDao = new DevRainfullValsDao(devRainfullValsDaoConfig, this);
        devWindValDao = new DevWindValDao(devWindValDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        deviceLocationDao = new DeviceLocationDao(deviceLocationDaoConfig, this);
        deviceNameDao = new DeviceNameDao(deviceNameDaoConfig, this);
        deviceWeatherDao = new DeviceWeatherDao(deviceWeatherDaoConfig, this);
        sensorDatasDao = new SensorDatasDao(sensorDatasDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        yahooForecastDao = new YahooForecastDao(yahooForecastDaoConfig, this);
        yahooForecastsDao = new YahooForecastsDao(yahooForecastsDaoConfig, this);
        yahooLocationDao = new YahooLocationDao(yahooLocationDaoConfig, this);
        yahooRealtimeDao = new YahooRealtimeDao(yahooRealtimeDaoConfig, this);
        yahooWeatherDao = new YahooWeatherDao(yahooWeatherDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls such as insert or load by
        // entity class pick the right DAO.
        registerDao(DevLightVals.class, devLightValsDao);
        registerDao(DevNoiseVals.class, devNoiseValsDao);
        registerDao(DevRainfullVals.class, devRainfullValsDao);
        registerDao(DevWindVal.class, devWindValDao);
        registerDao(Device.class, deviceDao);
        registerDao(DeviceLocation.class, deviceLocationDao);
        registerDao(DeviceName.class, deviceNameDao);
        registerDao(DeviceWeather.class, deviceWeatherDao);
        registerDao(SensorDatas.class, sensorDatasDao);
        registerDao(User.class, userDao);
        registerDao(YahooForecast.class, yahooForecastDao);
        registerDao(YahooForecasts.class, yahooForecastsDao);
        registerDao(YahooLocation.class, yahooLocationDao);
        registerDao(YahooRealtime.class, yahooRealtimeDao);
        registerDao(YahooWeather.class, yahooWeatherDao);
    }

    /**
     * Empties the cached entities of every DAO in this session without touching the database;
     * later loads read rows fresh from the tables.
     */
    public void clear() {
        devLightValsDaoConfig.clearIdentityScope();
        devNoiseValsDaoConfig.clearIdentityScope();
        devRainfullValsDaoConfig.clearIdentityScope();
        devWindValDaoConfig.clearIdentityScope();
        deviceDaoConfig.clearIdentityScope();
        deviceLocationDaoConfig.clearIdentityScope();
        deviceNameDaoConfig.clearIdentityScope();
        deviceWeatherDaoConfig.clearIdentityScope();
        sensorDatasDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        yahooForecastDaoConfig.clearIdentityScope();
        yahooForecastsDaoConfig.clearIdentityScope();
        yahooLocationDaoConfig.clearIdentityScope();
        yahooRealtimeDaoConfig.clearIdentityScope();
        yahooWeatherDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the DAO built in the constructor, so repeated calls within one session
     * share one identity scope per table.
     */
    public DevLightValsDao getDevLightValsDao() {
        return devLightValsDao;
    }

    public DevNoiseValsDao getDevNoiseValsDao() {
        return devNoiseValsDao;
    }

    public DevRainfullValsDao getDevRainfullValsDao() {
        return devRainfullValsDao;
    }

    public DevWindValDao getDevWindValDao() {
        return devWindValDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DeviceLocationDao getDeviceLocationDao() {
        return deviceLocationDao;
    }

    public DeviceNameDao getDeviceNameDao() {
        return deviceNameDao;
    }

    public DeviceWeatherDao getDeviceWeatherDao() {
        return deviceWeatherDao;
    }

    public SensorDatasDao getSensorDatasDao() {
        return sensorDatasDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public YahooForecastDao getYahooForecastDao() {
        return yahooForecastDao;
    }

    public YahooForecastsDao getYahooForecastsDao() {
        return yahooForecastsDao;
    }

    public YahooLocationDao getYahooLocationDao() {
        return yahooLocationDao;
    }

    public YahooRealtimeDao getYahooRealtimeDao() {
        return yahooRealtimeDao;
    }

    public YahooWeatherDao getYahooWeatherDao() {
        return yahooWeatherDao;
    }

}
