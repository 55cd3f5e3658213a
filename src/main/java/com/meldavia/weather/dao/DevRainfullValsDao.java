/*
 * Maps DevRainfullVals objects to rows of a six-column greenDAO table: four rainfall figures
 * (current, hourly, daily, yesterday) stored as REAL, the text ID key and the SENSOR_DATAS_ID link
 * to a sensor reading. createTable and dropTable shape the schema; the AbstractDao base class
 * calls the rest to bind rows for insert and update and to build or refresh objects from a cursor.
 * Every method indexes columns by the same fixed order, so a change to one must be made in all.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.DevRainfullVals;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_RAINFULL_VALS".
*/
public class DevRainfullValsDao extends AbstractDao<DevRainfullVals, String> {

    /**
     * Must equal the quoted table name that createTable and dropTable repeat as literals.
     */
    public static final String TABLENAME = "DEV_RAINFULL_VALS";

    /**
     * Properties of entity DevRainfullVals.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key; each ordinal is also the cursor offset
         * used by readEntity.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CurrRainfall = new Property(1, float.class, "currRainfall", false, "CURR_RAINFALL");
        public final static Property HourRainfall = new Property(2, float.class, "hourRainfall", false, "HOUR_RAINFALL");
        public final static Property DayRainfall = new Property(3, float.class, "dayRainfall", false, "DAY_RAINFALL");
        public final static Property YestRainfall = new Property(4, float.class, "yestRainfall", false, "YEST_RAINFALL");
        public final static Property SensorDatasId = new Property(5, String.class, "sensorDatasId", false, "SENSOR_DATAS_ID");
    }


    public DevRainfullValsDao(DaoConfig config) {
        super(config);
    }
    
    public DevRainfullValsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is empty when ifNotExists is false, giving a plain CREATE TABLE that fails if
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_RAINFULL_VALS\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CURR_RAINFALL\" REAL NOT NULL ," + // 1: currRainfall
                "\"HOUR_RAINFALL\" REAL NOT NULL ," + // 2: hourRainfall
                "\"DAY_RAINFALL\" REAL NOT NULL ," + // 3: dayRainfall
                "\"YEST_RAINFALL\" REAL NOT NULL ," + // 4: yestRainfall
                "\"SENSOR_DATAS_ID\" TEXT);"); // 5: sensorDatasId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_RAINFULL_VALS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevRainfullVals entity) {
        // Clearing first matters because nullable values are bound only when present; without it a
        // null sensorDatasId would keep the prior row's link.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Bind indexes are 1-based: currRainfall at 2 matches cursor offset+1 in readEntity.
        stmt.bindDouble(2, entity.getCurrRainfall());
        stmt.bindDouble(3, entity.getHourRainfall());
        stmt.bindDouble(4, entity.getDayRainfall());
        stmt.bindDouble(5, entity.getYestRainfall());
 
        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(6, sensorDatasId);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for android.database.sqlite.SQLiteStatement; keep
     * both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevRainfullVals entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getCurrRainfall());
        stmt.bindDouble(3, entity.getHourRainfall());
        stmt.bindDouble(4, entity.getDayRainfall());
        stmt.bindDouble(5, entity.getYestRainfall());
 
        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(6, sensorDatasId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DevRainfullVals readEntity(Cursor cursor, int offset) {
        // DaoHadle reads "DEV_RAINFULL_VALS.*" rows with this at offset 0, so the order is the table's.
        DevRainfullVals entity = new DevRainfullVals( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getFloat(offset + 1), // currRainfall
            cursor.getFloat(offset + 2), // hourRainfall
            cursor.getFloat(offset + 3), // dayRainfall
            cursor.getFloat(offset + 4), // yestRainfall
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // sensorDatasId
        );
        // The four floats were bound as doubles and are narrowed back by getFloat, which returns
        // the same float that was stored.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DevRainfullVals entity, int offset) {
        // Fills a given object in place instead of allocating one, setting every field so nothing
        // from its prior state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrRainfall(cursor.getFloat(offset + 1));
        entity.setHourRainfall(cursor.getFloat(offset + 2));
        entity.setDayRainfall(cursor.getFloat(offset + 3));
        entity.setYestRainfall(cursor.getFloat(offset + 4));
        entity.setSensorDatasId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DevRainfullVals entity, long rowId) {
        // ID is text, so SQLite's rowId says nothing about the key; the id the object already has
        // is returned.
        return entity.getId();
    }
    
    @Override
    public String getKey(DevRainfullVals entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevRainfullVals entity) {
        // True only when an id is set; a null entity throws here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update and refresh these objects in place.
        return true;
    }
    
}
