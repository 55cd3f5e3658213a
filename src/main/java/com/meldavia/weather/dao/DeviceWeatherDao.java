/*
 * Maps DeviceWeather readings to the DEVICE_WEATHER table for greenDAO. Unlike the other DAOs
 * here, it keeps the DaoSession so that each entity it attaches can be linked back to it. The key
 * is a primitive long, so it is always written and read without null checks. The table has 14
 * columns, and their ordinals in Properties drive every cursor offset and statement index below.
 * AbstractDao calls bindValues to write, readEntity to build or refresh entities,
 * updateKeyAfterInsert after inserts, and attachEntity when an entity is attached.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.DeviceWeather;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_WEATHER".
*/
public class DeviceWeatherDao extends AbstractDao<DeviceWeather, Long> {

    public static final String TABLENAME = "DEVICE_WEATHER";

    /**
     * Properties of entity DeviceWeather.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Lowercase long: this key cannot be null, unlike the Long keys of the other tables.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Day = new Property(1, String.class, "day", false, "DAY");
        public final static Property Week = new Property(2, int.class, "week", false, "WEEK");
        public final static Property Year = new Property(3, String.class, "year", false, "YEAR");
        public final static Property Hour = new Property(4, String.class, "hour", false, "HOUR");
        public final static Property Month = new Property(5, String.class, "month", false, "MONTH");
        /**
         * A nullable text column with no index or unique constraint, so several rows may share the
         * same value.
         */
        public final static Property DeviceMac = new Property(6, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property DevTimezone = new Property(7, int.class, "devTimezone", false, "DEV_TIMEZONE");
        public final static Property DevTime = new Property(8, String.class, "devTime", false, "DEV_TIME");
        public final static Property Atmos = new Property(9, float.class, "atmos", false, "ATMOS");
        public final static Property WirelessStatus = new Property(10, int.class, "wirelessStatus", false, "WIRELESS_STATUS");
        public final static Property PowerStatus = new Property(11, int.class, "powerStatus", false, "POWER_STATUS");
        public final static Property WeatherStatus = new Property(12, int.class, "weatherStatus", false, "WEATHER_STATUS");
        public final static Property UpdateTime = new Property(13, String.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity hands entities a null session.
     */
    private DaoSession daoSession;


    public DeviceWeatherDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceWeatherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // The base class also receives the session; this copy is what attachEntity reads.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets createTable run without error on a database that already has the
        // table; it does not change the columns of an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, a rowid alias, so the id bound on insert becomes the row
        // number itself. A second insert with an id already present fails the key constraint
        // unless a replacing statement is used.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_WEATHER\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DAY\" TEXT," + // 1: day
                "\"WEEK\" INTEGER NOT NULL ," + // 2: week
                "\"YEAR\" TEXT," + // 3: year
                "\"HOUR\" TEXT," + // 4: hour
                "\"MONTH\" TEXT," + // 5: month
                "\"DEVICE_MAC\" TEXT," + // 6: deviceMac
                "\"DEV_TIMEZONE\" INTEGER NOT NULL ," + // 7: devTimezone
                "\"DEV_TIME\" TEXT," + // 8: devTime
                "\"ATMOS\" REAL NOT NULL ," + // 9: atmos
                "\"WIRELESS_STATUS\" INTEGER NOT NULL ," + // 10: wirelessStatus
                "\"POWER_STATUS\" INTEGER NOT NULL ," + // 11: powerStatus
                "\"WEATHER_STATUS\" INTEGER NOT NULL ," + // 12: weatherStatus
                "\"UPDATE_TIME\" TEXT);"); // 13: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_WEATHER\"";
        // Dropping removes every stored reading; with ifExists false, SQLite raises an error if
        // the table is absent.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceWeather entity) {
        // Clearing matters for the six nullable strings: any of them that is null is skipped and
        // must not keep the value from the previous row written with this statement.
        stmt.clearBindings();
        // Always bound, even when the id is still 0, so 0 is stored as a real key and is never
        // replaced by an automatic row number.
        stmt.bindLong(1, entity.getId());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        // The primitive int columns (week, devTimezone and the three statuses) are always bound
        // and are never NULL.
        stmt.bindLong(3, entity.getWeek());
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(4, year);
        }
 
        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(5, hour);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(6, month);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(7, deviceMac);
        }
        stmt.bindLong(8, entity.getDevTimezone());
 
        String devTime = entity.getDevTime();
        if (devTime != null) {
            stmt.bindString(9, devTime);
        }
        // atmos is a float widened to double for the REAL column; readEntity narrows it back with
        // getFloat, so 1013.25f comes back unchanged.
        stmt.bindDouble(10, entity.getAtmos());
        stmt.bindLong(11, entity.getWirelessStatus());
        stmt.bindLong(12, entity.getPowerStatus());
        stmt.bindLong(13, entity.getWeatherStatus());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(14, updateTime);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload above index for index; an edit to one must be copied
     * to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceWeather entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        stmt.bindLong(3, entity.getWeek());
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(4, year);
        }
 
        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(5, hour);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(6, month);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(7, deviceMac);
        }
        stmt.bindLong(8, entity.getDevTimezone());
 
        String devTime = entity.getDevTime();
        if (devTime != null) {
            stmt.bindString(9, devTime);
        }
        stmt.bindDouble(10, entity.getAtmos());
        stmt.bindLong(11, entity.getWirelessStatus());
        stmt.bindLong(12, entity.getPowerStatus());
        stmt.bindLong(13, entity.getWeatherStatus());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(14, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No NULL check is made: the column is NOT NULL and the key type is primitive.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceWeather readEntity(Cursor cursor, int offset) {
        // DaoHadle reads "DEVICE_WEATHER.*" rows with this at offset 0, so the order is the table's.
        DeviceWeather entity = new DeviceWeather( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // day
            cursor.getInt(offset + 2), // week
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // year
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hour
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // month
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceMac
            cursor.getInt(offset + 7), // devTimezone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // devTime
            cursor.getFloat(offset + 9), // atmos
            cursor.getInt(offset + 10), // wirelessStatus
            cursor.getInt(offset + 11), // powerStatus
            cursor.getInt(offset + 12), // weatherStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceWeather entity, int offset) {
        // Refreshes an existing instance in place with all 14 columns, in the same order and with
        // the same null handling as the constructor call above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeek(cursor.getInt(offset + 2));
        entity.setYear(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHour(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMonth(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDevTimezone(cursor.getInt(offset + 7));
        entity.setDevTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAtmos(cursor.getFloat(offset + 9));
        entity.setWirelessStatus(cursor.getInt(offset + 10));
        entity.setPowerStatus(cursor.getInt(offset + 11));
        entity.setWeatherStatus(cursor.getInt(offset + 12));
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceWeather entity, long rowId) {
        // The rowId that SQLite reports equals the bound id here, because "_id" aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceWeather entity) {
        // The id is returned boxed; since the field is primitive, the result is never null for a
        // non-null entity, even before insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceWeather entity) {
        // A primitive id has no null to test, so this method throws; save, which asks hasKey,
        // would throw here too.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(DeviceWeather entity) {
        super.attachEntity(entity);
        // Gives the entity its session, for its delete, refresh and update calls.
        entity.__setDaoSession(daoSession);
    }
    
}
