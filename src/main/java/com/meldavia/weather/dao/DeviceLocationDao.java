/*
 * Persists DeviceLocation objects in the DEVICE_LOCATION table through greenDAO: a nullable Long
 * id, two required doubles lat and lng, and optional city and country strings. Writes go through
 * bindValues, and reads go through readKey and the two readEntity methods. All of them rely on the
 * column order in Properties, where ordinal n is cursor offset plus n and statement parameter n
 * plus 1. Changing a column therefore means editing createTable, Properties, both bindValues
 * methods and both readEntity methods together.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.DeviceLocation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_LOCATION".
*/
public class DeviceLocationDao extends AbstractDao<DeviceLocation, Long> {

    public static final String TABLENAME = "DEVICE_LOCATION";

    /**
     * Properties of entity DeviceLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as primitive double, so the column is REAL NOT NULL and the reads below never
         * check for NULL.
         */
        public final static Property Lat = new Property(1, double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(2, double.class, "lng", false, "LNG");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
    }


    public DeviceLocationDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only lat and lng carry NOT NULL; city and country may hold NULL, which matches their
        // null checks on write and read.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_LOCATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LAT\" REAL NOT NULL ," + // 1: lat
                "\"LNG\" REAL NOT NULL ," + // 2: lng
                "\"CITY\" TEXT," + // 3: city
                "\"COUNTRY\" TEXT);"); // 4: country
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceLocation entity) {
        // The parameters skipped below end up NULL only because every binding is cleared here
        // first.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The coordinates are always bound, since primitives cannot be null.
        stmt.bindDouble(2, entity.getLat());
        stmt.bindDouble(3, entity.getLng());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload above, for Android's own statement
     * type; the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceLocation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLat());
        stmt.bindDouble(3, entity.getLng());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceLocation readEntity(Cursor cursor, int offset) {
        // Offsets are relative: with offset 3, lat is read from cursor column 4 and country from
        // column 7.
        DeviceLocation entity = new DeviceLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // lat
            cursor.getDouble(offset + 2), // lng
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // country
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceLocation entity, int offset) {
        // Overwrites every field of an existing instance from the row, so nothing from its earlier
        // state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLat(cursor.getDouble(offset + 1));
        entity.setLng(cursor.getDouble(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceLocation entity, long rowId) {
        // Because "_id" aliases the rowid, the row id of the insert is the key; setting it here
        // lets later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceLocation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceLocation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
