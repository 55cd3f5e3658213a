/*
 * Maps DevNoiseVals objects to a six-column SQLite table through greenDAO: four noise figures,
 * hourly and daily maximum and average, as REAL, and two TEXT columns, the own ID key and the
 * SENSOR_DATAS_ID link to a reading. Rows are written by bindValues and read back by the
 * readEntity methods, which must agree with createTable on column order; adding a column means
 * changing Properties, the CREATE statement, both bindValues and both readEntity methods together.
 * The key never comes from the database, so each object needs its id before insert.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.DevNoiseVals;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_NOISE_VALS".
*/
public class DevNoiseValsDao extends AbstractDao<DevNoiseVals, String> {

    public static final String TABLENAME = "DEV_NOISE_VALS";

    /**
     * Properties of entity DevNoiseVals.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal, column order and cursor offset agree, and bind indexes run one higher:
         * DayNoiseAvg is ordinal 4, cursor offset+4, bind index 5.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property HourNoiseMax = new Property(1, float.class, "hourNoiseMax", false, "HOUR_NOISE_MAX");
        public final static Property HourNoiseAvg = new Property(2, float.class, "hourNoiseAvg", false, "HOUR_NOISE_AVG");
        public final static Property DayNoiseMax = new Property(3, float.class, "dayNoiseMax", false, "DAY_NOISE_MAX");
        public final static Property DayNoiseAvg = new Property(4, float.class, "dayNoiseAvg", false, "DAY_NOISE_AVG");
        public final static Property SensorDatasId = new Property(5, String.class, "sensorDatasId", false, "SENSOR_DATAS_ID");
    }


    public DevNoiseValsDao(DaoConfig config) {
        super(config);
    }
    
    public DevNoiseValsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but SENSOR_DATAS_ID is NOT NULL; the REAL ones map primitive floats, which
        // always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_NOISE_VALS\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"HOUR_NOISE_MAX\" REAL NOT NULL ," + // 1: hourNoiseMax
                "\"HOUR_NOISE_AVG\" REAL NOT NULL ," + // 2: hourNoiseAvg
                "\"DAY_NOISE_MAX\" REAL NOT NULL ," + // 3: dayNoiseMax
                "\"DAY_NOISE_AVG\" REAL NOT NULL ," + // 4: dayNoiseAvg
                "\"SENSOR_DATAS_ID\" TEXT);"); // 5: sensorDatasId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws, so callers unsure of the schema
        // pass true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_NOISE_VALS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevNoiseVals entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getHourNoiseMax());
        stmt.bindDouble(3, entity.getHourNoiseAvg());
        stmt.bindDouble(4, entity.getDayNoiseMax());
        stmt.bindDouble(5, entity.getDayNoiseAvg());
 
        // A null link leaves index 6 unbound, and since clearBindings ran first it is written as
        // NULL.
        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(6, sensorDatasId);
        }
    }

    /**
     * Twin of the DatabaseStatement overload for the raw Android statement; both bind the same six
     * values in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevNoiseVals entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getHourNoiseMax());
        stmt.bindDouble(3, entity.getHourNoiseAvg());
        stmt.bindDouble(4, entity.getDayNoiseMax());
        stmt.bindDouble(5, entity.getDayNoiseAvg());
 
        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(6, sensorDatasId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the ID at offset+0, so it works when the row starts partway through a wider
        // joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DevNoiseVals readEntity(Cursor cursor, int offset) {
        // offset lets the row sit anywhere in the cursor: with offset 2, id is read from column 2
        // and sensorDatasId from column 7.
        DevNoiseVals entity = new DevNoiseVals( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getFloat(offset + 1), // hourNoiseMax
            cursor.getFloat(offset + 2), // hourNoiseAvg
            cursor.getFloat(offset + 3), // dayNoiseMax
            cursor.getFloat(offset + 4), // dayNoiseAvg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // sensorDatasId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DevNoiseVals entity, int offset) {
        // Overwrites every field of an existing object from the cursor, the in-place form used
        // when an object is refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHourNoiseMax(cursor.getFloat(offset + 1));
        entity.setHourNoiseAvg(cursor.getFloat(offset + 2));
        entity.setDayNoiseMax(cursor.getFloat(offset + 3));
        entity.setDayNoiseAvg(cursor.getFloat(offset + 4));
        entity.setSensorDatasId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DevNoiseVals entity, long rowId) {
        // Returns the id already on the entity, ignoring SQLite's rowId, since the key is text.
        return entity.getId();
    }
    
    @Override
    public String getKey(DevNoiseVals entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevNoiseVals entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
