/*
 * Persists DevWindVal objects in a six-column greenDAO table of four wind figures, current, hourly
 * and daily speed and direction, as REAL, with a text ID key and a SENSOR_DATAS_ID link back to a
 * sensor reading. Rows go in through bindValues and come out through readEntity; both use the
 * fixed column order of createTable, offset by one, since statement indexes start at 1 and cursor
 * columns at 0. The id is supplied by the object, never generated, and a null sensorDatasId is
 * stored as NULL.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.DevWindVal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_WIND_VAL".
*/
public class DevWindValDao extends AbstractDao<DevWindVal, String> {

    public static final String TABLENAME = "DEV_WIND_VAL";

    /**
     * Properties of entity DevWindVal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument, true, marks Id as the primary key; the last is the exact column
         * name used in SQL.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CurrWindSpeed = new Property(1, float.class, "currWindSpeed", false, "CURR_WIND_SPEED");
        public final static Property HourWindSpeed = new Property(2, float.class, "hourWindSpeed", false, "HOUR_WIND_SPEED");
        public final static Property DayWindSpeed = new Property(3, float.class, "dayWindSpeed", false, "DAY_WIND_SPEED");
        /**
         * Ordinal 4: bind index 5 in bindValues and cursor offset+4 in readEntity.
         */
        public final static Property WindDirection = new Property(4, float.class, "windDirection", false, "WIND_DIRECTION");
        public final static Property SensorDatasId = new Property(5, String.class, "sensorDatasId", false, "SENSOR_DATAS_ID");
    }


    public DevWindValDao(DaoConfig config) {
        super(config);
    }
    
    public DevWindValDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the layout every other method relies on; a new column must also
        // be added to Properties, both bindValues and both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_WIND_VAL\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CURR_WIND_SPEED\" REAL NOT NULL ," + // 1: currWindSpeed
                "\"HOUR_WIND_SPEED\" REAL NOT NULL ," + // 2: hourWindSpeed
                "\"DAY_WIND_SPEED\" REAL NOT NULL ," + // 3: dayWindSpeed
                "\"WIND_DIRECTION\" REAL NOT NULL ," + // 4: windDirection
                "\"SENSOR_DATAS_ID\" TEXT);"); // 5: sensorDatasId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true lets the drop run when the table is absent; false throws then.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_WIND_VAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevWindVal entity) {
        // Clearing first is what lets the null checks below simply skip a bind: unbound parameters
        // then write NULL, not the last row's values.
        stmt.clearBindings();
 
        // A null id is not bound, so ID would be NULL and the NOT NULL primary key makes the
        // insert fail.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getCurrWindSpeed());
        stmt.bindDouble(3, entity.getHourWindSpeed());
        stmt.bindDouble(4, entity.getDayWindSpeed());
        stmt.bindDouble(5, entity.getWindDirection());
 
        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(6, sensorDatasId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DevWindVal entity) {
        // Same six bindings as the DatabaseStatement overload, for a raw SQLiteStatement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getCurrWindSpeed());
        stmt.bindDouble(3, entity.getHourWindSpeed());
        stmt.bindDouble(4, entity.getDayWindSpeed());
        stmt.bindDouble(5, entity.getWindDirection());
 
        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(6, sensorDatasId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, so callers can fetch an id without building the whole object.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DevWindVal readEntity(Cursor cursor, int offset) {
        // DaoHadle reads "DEV_WIND_VAL.*" rows with this at offset 0, so the order is the table's.
        DevWindVal entity = new DevWindVal( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getFloat(offset + 1), // currWindSpeed
            cursor.getFloat(offset + 2), // hourWindSpeed
            cursor.getFloat(offset + 3), // dayWindSpeed
            cursor.getFloat(offset + 4), // windDirection
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // sensorDatasId
        );
        // A new object each call; the three-argument readEntity below instead fills an existing
        // one.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DevWindVal entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrWindSpeed(cursor.getFloat(offset + 1));
        entity.setHourWindSpeed(cursor.getFloat(offset + 2));
        entity.setDayWindSpeed(cursor.getFloat(offset + 3));
        entity.setWindDirection(cursor.getFloat(offset + 4));
        entity.setSensorDatasId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DevWindVal entity, long rowId) {
        // The text key is already on the object, so rowId is not needed.
        return entity.getId();
    }
    
    @Override
    public String getKey(DevWindVal entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevWindVal entity) {
        // Reads entity without a null check, so the caller must pass a real object.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks these objects as updatable in place by the base class.
        return true;
    }
    
}
