/*
 * Defines the SQLite schema, at version 14, for fifteen greenDAO entity tables and opens sessions
 * on it. createAllTables and dropAllTables run each DAO's table statement in a fixed order.
 * OpenHelper creates the tables when the database is first made, and DevOpenHelper wipes and
 * recreates them on an upgrade. The constructor registers every DAO class, so newSession can hand
 * the collected configurations to a DaoSession.
 */
package com.meldavia.weather.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 14): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base master; raising it makes DevOpenHelper drop and
     * recreate every table on the next open, losing the stored rows.
     */
    public static final int SCHEMA_VERSION = 14;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Adding an entity means adding its DAO here, in dropAllTables, in the constructor and in
        // DaoSession. With ifNotExists false, a table that already exists makes its create
        // statement fail.
        DevLightValsDao.createTable(db, ifNotExists);
        DevNoiseValsDao.createTable(db, ifNotExists);
        DevRainfullValsDao.createTable(db, ifNotExists);
        DevWindValDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        DeviceLocationDao.createTable(db, ifNotExists);
        DeviceNameDao.createTable(db, ifNotExists);
        DeviceWeatherDao.createTable(db, ifNotExists);
        SensorDatasDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        YahooForecastDao.createTable(db, ifNotExists);
        YahooForecastsDao.createTable(db, ifNotExists);
        YahooLocationDao.createTable(db, ifNotExists);
        YahooRealtimeDao.createTable(db, ifNotExists);
        YahooWeatherDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DevLightValsDao.dropTable(db, ifExists);
        DevNoiseValsDao.dropTable(db, ifExists);
        DevRainfullValsDao.dropTable(db, ifExists);
        DevWindValDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        DeviceLocationDao.dropTable(db, ifExists);
        DeviceNameDao.dropTable(db, ifExists);
        DeviceWeatherDao.dropTable(db, ifExists);
        SensorDatasDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        YahooForecastDao.dropTable(db, ifExists);
        YahooForecastsDao.dropTable(db, ifExists);
        YahooLocationDao.dropTable(db, ifExists);
        YahooRealtimeDao.dropTable(db, ifExists);
        YahooWeatherDao.dropTable(db, ifExists);
    }

    /**
     * Opens or creates the named database through DevOpenHelper, so a schema version change there
     * drops the data; it returns a session with the per-session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop pass over tables missing from the older schema before
            // onCreate rebuilds them all.
            dropAllTables(db, true);
            onCreate(db);
        }
    }


    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registration fills daoConfigMap, which newSession reads; a DAO left out here makes
     * DaoSession fail when it looks up that class.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DevLightValsDao.class);
        registerDaoClass(DevNoiseValsDao.class);
        registerDaoClass(DevRainfullValsDao.class);
        registerDaoClass(DevWindValDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DeviceLocationDao.class);
        registerDaoClass(DeviceNameDao.class);
        registerDaoClass(DeviceWeatherDao.class);
        registerDaoClass(SensorDatasDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(YahooForecastDao.class);
        registerDaoClass(YahooForecastsDao.class);
        registerDaoClass(YahooLocationDao.class);
        registerDaoClass(YahooRealtimeDao.class);
        registerDaoClass(YahooWeatherDao.class);
    }

    /**
     * Each call builds a separate session whose entity caches are not shared with other sessions.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
}
